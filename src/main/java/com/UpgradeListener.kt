package com

/**
 * A migration run when the installed version differs from the last one that ran
 * (oldVersion is -1 on a fresh install).
 */
interface UpgradeListener {
    fun onUpgrade(oldVersion: Int, newVersion: Int)
}
