/*
 * Holds optional online, breaking and media parts of an informer in a Serializable object. Two
 * models are equal when all three fields match, and a null field matches only null. The hash takes
 * each null as 0 and folds the three fields in with the 31 multiplier, in the order that equals
 * checks them.
 */
package ru.belrolia.reader5.data

import java.io.Serializable

import ru.belrolia.radioSp21.audio.StorageMediaWrapper
import ru.belrolia.reader5.data.informer.Breaking
import ru.belrolia.reader5.data.informer.Online

class InformerModel() : Serializable {
    var online: Online? = null
    var breaking: Breaking? = null
    var media: StorageMediaWrapper? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InformerModel) return false

        if (online != other.online) return false
        if (breaking != other.breaking) return false
        if (media != other.media) return false

        return true
    }

    override fun hashCode(): Int {
        var result = online?.hashCode() ?: 0
        result = 31 * result + (breaking?.hashCode() ?: 0)
        result = 31 * result + (media?.hashCode() ?: 0)
        return result
    }
}
