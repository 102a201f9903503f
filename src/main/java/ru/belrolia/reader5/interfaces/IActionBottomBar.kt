/*
 * Callbacks for the four bottom navigation tabs, one per tab.
 */
package ru.belrolia.reader5.interfaces

interface IActionBottomBar {
    fun onSelectedNews();
    fun onSelectedProgram();
    fun onSelectedOnAir();
    fun onSelectedMore();
}
