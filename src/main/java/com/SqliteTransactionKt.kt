/*
 * Runs a block in one SQLite transaction and commits it only if the block returns normally.
 */
package com

import android.database.sqlite.SQLiteDatabase

inline fun <T> SQLiteDatabase.runInTransaction(
    exclusive: Boolean = true,
    body: SQLiteDatabase.() -> T
): T {
    if (exclusive) {
        beginTransaction()
    } else {
        beginTransactionNonExclusive()
    }
    try {
        val result = body.invoke(this)
        // When body throws, this is skipped, so endTransaction rolls back and the exception
        // propagates.
        setTransactionSuccessful()
        return result
    } finally {
        endTransaction()
    }
}
