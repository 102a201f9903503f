/*
 * Models one chat comment as Gson reads it from JSON, with each property bound to the key in its
 * SerializedName, and lets it cross Android component boundaries as a Parcelable. writeToParcel
 * flattens the scalar fields and the three nested objects in a fixed order. The Parcel
 * constructor, reached through CREATOR, reads them back by position, so the two lists must stay in
 * step.
 */
package ru.belrolia.reader4.data.comment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChatComment(

    @Expose
    @SerializedName("id")
    var id: String,

    @Expose
    @SerializedName("type")
    var type: String,

    @Expose
    @SerializedName("message_id")
    var messageId: String,

    @Expose
    @SerializedName("article_id")
    var articleId: String,

    @Expose
    @SerializedName("escaped_text")
    var body: String?,

    @Expose
    @SerializedName("user_id")
    var userId: String,

    @Expose
    @SerializedName("avatar")
    var avatar: String?,

    @Expose
    @SerializedName("nickname")
    var nickname: String?,

    @Expose
    @SerializedName("date")
    val date: ChatCommentDate?,

    @Expose
    @SerializedName("parent_id")
    var parentId: String,

    @Expose
    @SerializedName("parent_comment")
    val parent: ChatCommentParent?,

    @Expose
    @SerializedName("emotions")
    val emotions: ChatCommentEmotion?

) : Parcelable, IComment {

    /**
     * A missing string for the non-null fields becomes an empty string instead of failing, while
     * body, avatar and nickname may stay null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(ChatCommentDate::class.java.classLoader),
        parcel.readString() ?: "",
        parcel.readParcelable(ChatCommentParent::class.java.classLoader),
        parcel.readParcelable(ChatCommentEmotion::class.java.classLoader)
    )

    /**
     * Returns 10 for every instance, whatever the type string holds.
     */
    override fun getIntType(): Int
        = 10

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(messageId)
        parcel.writeString(articleId)
        parcel.writeString(body)
        parcel.writeString(userId)
        parcel.writeString(avatar)
        parcel.writeString(nickname)
        // A null date, parent or emotions writes a null marker, so the reading side gets null
        // back.
        parcel.writeParcelable(date, flags)
        parcel.writeString(parentId)
        parcel.writeParcelable(parent, flags)
        parcel.writeParcelable(emotions, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the platform finds it as the static field it uses to rebuild instances and
     * arrays.
     */
    companion object CREATOR : Parcelable.Creator<ChatComment> {
        override fun createFromParcel(parcel: Parcel): ChatComment {
            return ChatComment(parcel)
        }

        override fun newArray(size: Int): Array<ChatComment?> {
            return arrayOfNulls(size)
        }
    }
}
