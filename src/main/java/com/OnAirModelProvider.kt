package com

import ru.belrolia.radioSp21.data.onair.IOnAirModel

/**
 * Gives the on-air schedule as it is loaded.
 */
interface OnAirModelProvider {
    val observable: ObservableResult<IOnAirModel>
}
