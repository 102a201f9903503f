package com

/**
 * Source of the Program tab; answers through the listener on the main thread.
 */
interface IProgramRepo {
    fun getProgram(listener: ProgramLoadListener)
}
