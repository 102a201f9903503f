package com

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * JvmOverloads gives Java callers a create(context) overload logging at INFO, and JvmStatic makes
 * it callable statically.
 */
object KoinAndroidStarter {

    /**
     * Creates a Koin application bound to the given Android context and logging at the given level.
     */
    @JvmStatic
    @JvmOverloads
    fun create(context: Context, androidLoggerLevel: Level = Level.INFO): KoinApplication {
        return KoinApplication.init()
            .androidContext(context)
            .androidLogger(androidLoggerLevel)
    }
}
