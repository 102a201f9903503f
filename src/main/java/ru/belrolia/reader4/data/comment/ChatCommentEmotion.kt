/*
 * Holds six reaction counts for a chat comment, mapped from the JSON keys s1 to s6, and parcels
 * them as six ints whose positions alone identify each count.
 */
package ru.belrolia.reader4.data.comment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChatCommentEmotion(

    @Expose
    @SerializedName("s1")
    val like: Int,

    @Expose
    @SerializedName("s2")
    val haha: Int,

    @Expose
    @SerializedName("s3")
    val wow: Int,

    @Expose
    @SerializedName("s4")
    val sad: Int,

    @Expose
    @SerializedName("s5")
    val angry: Int,

    @Expose
    @SerializedName("s6")
    val dislike: Int

) : Parcelable, Serializable {

    /**
     * Reads the ints by position in write order; if writeToParcel swapped like and haha, a comment
     * with like 3 and haha 1 would come back as like 1 and haha 3.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(like)
        parcel.writeInt(haha)
        parcel.writeInt(wow)
        parcel.writeInt(sad)
        parcel.writeInt(angry)
        parcel.writeInt(dislike)
    }

    /**
     * Zero, since no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatCommentEmotion> {
        override fun createFromParcel(parcel: Parcel): ChatCommentEmotion {
            return ChatCommentEmotion(parcel)
        }

        override fun newArray(size: Int): Array<ChatCommentEmotion?> {
            return arrayOfNulls(size)
        }
    }
}
