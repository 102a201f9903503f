/*
 * Reads, writes and deletes Java-serialized objects in the app's private file storage reached
 * through ReaderApp; read and write exceptions are swallowed.
 */
package ru.belrolia.reader5.util

import android.content.Context
import ru.belrolia.reader4.ReaderApp
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

object SerializableManager {
    /**
     * Returns null on a missing file or any exception; the cast to T is unchecked, so a wrong type
     * shows up only where the caller uses the result.
     */
    fun <T : Serializable> readSerializable(fileName: String?): T? {
        var result: T? = null
        try {
            ReaderApp.getInstance().openFileInput(fileName).use { fis ->
                val ois = ObjectInputStream(fis)
                result = ois.readObject() as T
                ois.close()
            }
        } catch (e: Exception) {
        }

        return result
    }

    fun <T : Serializable> saveSerializableSync(objectToSave: T, fileName: String?) {
        try {
            // MODE_PRIVATE overwrites any existing file of that name.
            ReaderApp.getInstance().openFileOutput(fileName, Context.MODE_PRIVATE).use { fos ->
                val ois = ObjectOutputStream(fos)
                ois.writeObject(objectToSave)
                ois.close()
            }
        } catch (e: Exception) {
        }

    }

    fun removeSerializable(fileName: String?) {
        ReaderApp.getInstance().deleteFile(fileName)
    }
}
