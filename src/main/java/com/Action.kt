/*
 * Declares a single callback that takes no arguments and returns nothing.
 */
package com

interface Action {
    fun invoke()
}
