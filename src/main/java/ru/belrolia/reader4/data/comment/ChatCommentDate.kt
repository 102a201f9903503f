/*
 * Holds a chat comment's timestamp as two numbers, sec and usec, read from JSON and parcelled as a
 * long followed by an int. The Parcel constructor reads them in that same order, so changing one
 * side without the other shifts the bytes.
 */
package ru.belrolia.reader4.data.comment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChatCommentDate(

    @Expose
    @SerializedName("sec")
    val sec: Long,

    @Expose
    @SerializedName("usec")
    val usec: Int

) : Parcelable, Serializable {

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(sec)
        parcel.writeInt(usec)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatCommentDate> {
        override fun createFromParcel(parcel: Parcel): ChatCommentDate {
            return ChatCommentDate(parcel)
        }

        override fun newArray(size: Int): Array<ChatCommentDate?> {
            return arrayOfNulls(size)
        }
    }
}
