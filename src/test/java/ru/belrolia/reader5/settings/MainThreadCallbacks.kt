package ru.belrolia.reader5.settings

import android.os.Handler
import android.os.Looper
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * On a device Retrofit hands its callbacks to the main thread; on the JVM it finds no Android
 * platform and calls back on OkHttp's thread. The app's own Retrofit (its base URL, client and
 * converter) gets the main-thread executor that Android's platform would give it.
 */
object MainThreadCallbacks {
    @JvmStatic
    fun install() {
        val koin = GlobalContext.get()
        val retrofit = koin.get<Retrofit>().newBuilder()
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
        koin.loadModules(listOf(module(override = true) { single { retrofit } }))
    }
}
