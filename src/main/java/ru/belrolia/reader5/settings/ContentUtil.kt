package ru.belrolia.reader5.settings

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import java.io.ByteArrayOutputStream
import java.io.File
import ru.belrolia.reader4.ReaderApp

/**
 * Turns a picked image's URI into a file the avatar upload can send.
 */
object ContentUtil {

    /**
     * The file path of a file or content URI: the media store's path where it has one, otherwise
     * a copy of the content in the cache dir named after the URI's last segment. Null when the
     * content cannot be read.
     */
    fun getPath(uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            return uri.path
        }
        val resolver = ReaderApp.getInstance().contentResolver
        try {
            resolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                val column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (column >= 0 && cursor.moveToFirst()) {
                    val path = cursor.getString(column)
                    if (!path.isNullOrEmpty() && File(path).canRead()) {
                        return path
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return try {
            val name = uri.lastPathSegment?.substringAfterLast('/')?.takeIf { it.contains('.') } ?: "avatar.jpg"
            val file = File(ReaderApp.getInstance().cacheDir, name)
            resolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { output -> input.copyTo(output) }
            } ?: return null
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}

/**
 * The bitmap as JPEG bytes, or null when it cannot be compressed.
 */
fun Bitmap.asBytes(): ByteArray? {
    val stream = ByteArrayOutputStream()
    return if (compress(Bitmap.CompressFormat.JPEG, 90, stream)) stream.toByteArray() else null
}
