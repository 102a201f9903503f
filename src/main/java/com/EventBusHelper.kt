package com

import de.greenrobot.event.EventBus

/**
 * The app's event bus.
 */
object EventBusHelper {
    @JvmStatic
    fun getDefault(): EventBus = EventBus.getDefault()
}
