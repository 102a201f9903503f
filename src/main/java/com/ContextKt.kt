/*
 * Declares a deprecated, empty initContext function that performs no work.
 */
package com

@Deprecated(message = "Better use GlobalContext")
fun initContext() {
}
