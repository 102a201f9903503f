/*
 * A Runnable whose run does nothing, for places that require one.
 */
package com

internal class EmptyRunnable : Runnable {
    override fun run() {
    }
}
