package com

import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Keeps serializable objects in files of the app's cache directory, one file per key. A key that
 * was never saved, or whose file can't be read, reads as null.
 */
object CacheStorage {
    private val TAG = CacheStorage::class.java.simpleName
    private const val DIR_NAME = "cache_storage"

    private fun fileFor(key: String): File? {
        val app = AppHolder.getInstance() ?: return null
        val dir = File(app.cacheDir, DIR_NAME)
        if (!dir.exists()) dir.mkdirs()
        return File(dir, key)
    }

    @Synchronized
    fun get(key: String): Any? {
        val file = fileFor(key) ?: return null
        if (!file.exists()) return null
        return try {
            FileInputStream(file).use { ObjectInputStream(it).readObject() }
        } catch (e: Exception) {
            Log.w(TAG, "can't read $key", e)
            null
        }
    }

    @Synchronized
    fun save(value: Serializable, key: String) {
        val file = fileFor(key) ?: return
        try {
            ObjectOutputStream(FileOutputStream(file)).use { it.writeObject(value) }
        } catch (e: Exception) {
            Log.w(TAG, "can't write $key", e)
        }
    }
}
