/*
 * Koin logger that passes messages at or above the configured level, INFO by default, on to
 * printMessage.
 */
package com

import org.koin.core.logger.Level
import org.koin.core.logger.Logger as BaseLogger

class KoinLogger(level: Level = Level.INFO): BaseLogger(level) {

    override fun log(level: Level, msg: String) {
        if (this.level <= level) printMessage(msg, level)
    }

    // No output is produced for any level
    private fun printMessage(msg: String, level: Level) {
        when(level) {
            Level.DEBUG -> {}
            Level.INFO -> {}
            Level.ERROR -> {}
            Level.NONE -> {}
        }
    }
}
