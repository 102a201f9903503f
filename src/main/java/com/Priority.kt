package com

/**
 * Priority levels, from [LOWEST] (0) to [HIGH] (30).
 */
@Retention(AnnotationRetention.SOURCE)
annotation class Priority {
    /**
     * SOURCE retention keeps the annotation out of bytecode; only these constants remain at
     * runtime.
     */
    companion object {
        const val LOWEST: Int = 0
        const val LOW: Int = 10
        const val MEDIUM: Int = 20
        const val HIGH: Int = 30
    }
}
