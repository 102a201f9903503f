/*
 * Exposes whether a task is still active and its nullable handle.
 */
package com

interface CancellableTask {

    val isActive: Boolean
    val handle: TaskHandle?
}
