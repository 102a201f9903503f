package ru.belrolia.reader4.data.comment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Copies through a Java serialization round trip. Every object reachable from obj must be
 * Serializable, or writeObject throws. Null returns null.
 */
@Throws(IOException::class, ClassNotFoundException::class)
fun <T:Serializable> deepCopy( obj: T?): T? {
    if (obj == null) {
        return null
    }

    val bos = ByteArrayOutputStream()

    val oos = ObjectOutputStream(bos)

    oos.writeObject(obj)

    oos.close()


    val bais = ByteArrayInputStream(bos.toByteArray())

    val ois = ObjectInputStream(bais)

    @Suppress("UNCHECKED_CAST") return ois.readObject() as T
}

/**
 * One article's comments as the chat service lists them (source 350, "/messages"), and whether
 * new comments may still be posted there.
 */
data class CommentsResponse(
    @Expose
    @SerializedName("comments")
    val comments: List<Comment>?,
    @Expose
    @SerializedName("isCommentingOpen")
    val isCommentingOpen: Boolean
)
