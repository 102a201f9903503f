/*
 * Wraps a list of broadcasts for the on-air model interface; equality and hash code depend only on
 * that list.
 */
package ru.belrolia.radioSp21.data.onair

import java.util.ArrayList

import ru.belrolia.reader5.data.broadcast.IBroadcast

class OnAirModel(private val broadcasts: ArrayList<IBroadcast>) :
    IOnAirModel {
    override fun getBroadcasts(): ArrayList<IBroadcast> {
        return broadcasts
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OnAirModel

        // ArrayList equality compares elements in order, so models with equal broadcasts in the
        // same order are equal.
        if (broadcasts != other.broadcasts) return false

        return true
    }

    override fun hashCode(): Int {
        return broadcasts.hashCode()
    }

    override fun toString(): String {
        return "OnAirModel(broadcasts=$broadcasts)"
    }


}
