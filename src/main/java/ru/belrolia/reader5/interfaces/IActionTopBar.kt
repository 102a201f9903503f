/*
 * A single callback, fired with the name of the chosen top tab.
 */
package ru.belrolia.reader5.interfaces

interface IActionTopBar {
    fun onTopTabAction(tabName: String);
}
