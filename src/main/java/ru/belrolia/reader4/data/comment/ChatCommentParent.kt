/*
 * Holds the author id, nickname, avatar and escaped text of a chat comment's parent, filled by
 * Gson from the JSON keys named in the annotations. Android parcelling writes and reads the four
 * strings in one fixed order, and the class is also Serializable for Java object streams.
 */
package ru.belrolia.reader4.data.comment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChatCommentParent (
    @Expose
    @SerializedName("user_id")
    var userId: String?,
    @Expose
    @SerializedName("nickname")
    var nickname: String?,
    @Expose
    @SerializedName("avatar")
    var avatar: String?,
    @Expose
    @SerializedName("escaped_text")
    var body: String?
):Parcelable,Serializable {
    /**
     * Reads in the same order writeToParcel writes; swapping two reads would silently assign
     * values to the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(nickname)
        parcel.writeString(avatar)
        parcel.writeString(body)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatCommentParent> {
        override fun createFromParcel(parcel: Parcel): ChatCommentParent {
            return ChatCommentParent(parcel)
        }

        override fun newArray(size: Int): Array<ChatCommentParent?> {
            return arrayOfNulls(size)
        }
    }
}
