package com

import ru.belrolia.radioSp21.data.onair.IOnAirModel

/**
 * Source of the on-air schedule.
 */
interface IOnAirRepo {
    /**
     * Loads the schedule; blocks, so call it off the main thread. Throws when it can't be had.
     */
    @Throws(Exception::class)
    fun loadOnAirModel(): IOnAirModel
}
