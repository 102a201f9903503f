/*
 * Models one comment with its author, text, timestamps, reactions and the comment it replies to,
 * mapped from JSON by Gson. Parcelling writes seven constructor fields in order and the Parcel
 * constructor reads them back the same way; the reply target is nested as a whole Comment, so a
 * reply chain is parcelled recursively.
 */
package ru.belrolia.reader4.data.comment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ru.belrolia.reader4.data.article.body.ReactionsBodyItem

data class Comment (
    @Expose
    @SerializedName("id")
    var id: String,
    @Expose
    @SerializedName("isActive")
    val isActive: Boolean?,
    @Expose
    @SerializedName("user")
    val user: User?,
    @Expose
    @SerializedName("body")
    var body: String?,
    @Expose
    @SerializedName("publishedAt")
    val publishedAt: String?,
    @Expose
    @SerializedName("publishedAtMicroTime")
    val publishedAtMicroTime: String?,
    @Expose
    @SerializedName("inReplayToMessage")
    val parent: Comment?,
    val state: CommentState = CommentState.SEND_OK
) : IComment, Parcelable {
    /**
     * Declared in the body, so it is left out of equals, hashCode, toString and copy, and it is
     * not parcelled: a Comment rebuilt from a Parcel has null reactions and the default SEND_OK
     * state.
     */
    @Expose
    @SerializedName("reactions")
    var reactions: ReactionsBodyItem? = null
    companion object CREATOR : Parcelable.Creator<Comment> {
        override fun createFromParcel(parcel: Parcel): Comment {
            return Comment(parcel)
        }

        override fun newArray(size: Int): Array<Comment?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readParcelable(User::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(Comment::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // writeValue keeps a null isActive distinct from false, and the Parcel constructor's
        // readValue returns it as null again.
        parcel.writeValue(isActive)
        parcel.writeParcelable(user, flags)
        parcel.writeString(body)
        parcel.writeString(publishedAt)
        parcel.writeString(publishedAtMicroTime)
        parcel.writeParcelable(parent, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getIntType(): Int {
        return 10
    }
}
