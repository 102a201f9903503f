/*
 * Wraps a private SharedPreferences file obtained from ReaderApp with typed helpers: getValue and
 * putValue pick the matching getter or setter by type, and lists are kept as one comma-joined
 * string that getIntList and getStringList split back.
 */
package com

import android.content.Context
import android.content.SharedPreferences
import ru.belrolia.reader4.ReaderApp

fun getPrivatePreferences(): SharedPreferences
    {
        return ReaderApp.getInstance().getSharedPreferences(
            "rian_private_cache",
            Context.MODE_PRIVATE
        )
    }

/**
 * Returns defValue when the key is missing or blank; otherwise splits on commas, so "a,b" gives
 * [a, b].
 */
fun SharedPreferences.getStringList(key: String, defValue: List<String>?): List<String>? {
    val jStr = getString(key, null)
    if (jStr.isNullOrBlank()) {
        return defValue
    }
    return jStr.split(",").map { it.toString() }
}

fun SharedPreferences.getIntList(key: String, defValue: List<Int>?): List<Int>? {
    val jStr = getString(key, null)
    if (jStr.isNullOrBlank()) {
        return defValue
    }
    // Each piece goes through Integer.parseInt, so "1,2" gives [1, 2] and a non-numeric piece
    // throws NumberFormatException.
    return jStr.split(",").map { Integer.parseInt(it) }
}

/**
 * Runs block on a new Editor and then calls apply, which updates memory at once and writes to disk
 * asynchronously.
 */
inline fun SharedPreferences.edit(block: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    block.invoke(editor)
    editor.apply()
}

@Suppress("UNCHECKED_CAST")
inline fun <reified T : Any> SharedPreferences.getValue(key: String, defaultValue: T): T {
    // Chooses the typed getter from the reified class of T and passes defaultValue as that
    // getter's default.
    when (T::class) {
        String::class -> {
            val v = defaultValue as? String
            return getString(key, v.orEmpty()) as T
        }
        Int::class -> {
            val v = defaultValue as? Int
            return getInt(key, v ?: 0) as T
        }
        Boolean::class -> {
            val v = defaultValue as? Boolean
            return getBoolean(key, v ?: false) as T
        }
        Float::class -> {
            val v = defaultValue as? Float
            return getFloat(key, v ?: -1f) as T
        }
        Long::class -> {
            val v = defaultValue as? Long
            return getLong(key, v ?: -1L) as T
        }
        ArrayList::class -> {
            // Only ArrayList defaults reach here; an empty default, or one whose first element is
            // not an Int, is read as a string list.
            val def = defaultValue as ArrayList<*>
            return if (def.isNotEmpty() && def[0] is Int) {
                getIntList(key, def as? List<Int>) as T
            } else {
                getStringList(key, def as? List<String>) as T
            }
        }
        else -> {
            throw UnsupportedOperationException("Not yet implemented")
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun SharedPreferences.putValue(key: String, value: Any?) {
    when (value) {
        // A null value is written as a null string, which SharedPreferences treats as removing the
        // key.
        null, is String -> {
            val v = value as? String
            edit {
                putString(key, v)
            }
        }
        is Int -> {
            edit {
                putInt(key, value.toInt())
            }
        }
        is Boolean -> {
            edit {
                putBoolean(key, value)
            }
        }
        is Float -> {
            edit {
                putFloat(key, value.toFloat())
            }
        }
        is Long -> {
            edit {
                putLong(key, value.toLong())
            }
        }
        is List<*> -> {
            edit {
                // An empty list writes nothing, so the old value stays; the element type is judged
                // from the first element alone.
                if (value.size > 0) {
                    if (value[0] is Int) {
                        this.putIntList(key, value as List<Int>)
                    } else {
                        this.putStringList(key, value as List<String>)
                    }
                }
            }
        }
        else -> {
            throw UnsupportedOperationException("Not yet implemented")
        }
    }
}

fun SharedPreferences.Editor.putIntList(key: String, list: List<Int>?) : SharedPreferences.Editor {
    // A null list is stored as an empty string, which the list getters then read back as their
    // default.
    val joinList = list?.joinToString(separator = ",") ?: ""
    putString(key, joinList)
    return this
}

fun SharedPreferences.Editor.putStringList(key: String, list: List<String>?) : SharedPreferences.Editor {
    val joinList = list?.joinToString(separator = ",") ?: ""
    putString(key, joinList)
    return this
}

@JvmName("getValueOf")
inline fun <reified T : Any> getValue(prefs: SharedPreferences, key: String, defaultValue: T): T = prefs.getValue(key, defaultValue)

/**
 * Top-level form taking the preferences explicitly; JvmName gives it a distinct JVM name.
 */
@JvmName("putValueOf")
fun putValue(prefs: SharedPreferences, key: String, value: Any?) = prefs.putValue(key, value)
