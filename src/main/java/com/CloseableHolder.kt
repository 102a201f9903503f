package com

/**
 * A view holder that holds something to release (a player, a web view) when its list is closed.
 */
interface CloseableHolder {
    fun close()
}
