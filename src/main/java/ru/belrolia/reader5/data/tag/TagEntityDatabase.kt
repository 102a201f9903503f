/*
 * A Room database holding only TagEntity is built lazily as an in-memory singleton, so its rows
 * last only until the process ends. After destroyInstance, the next getInstance builds a fresh,
 * empty database.
 */
package ru.belrolia.reader5.data.tag

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [TagEntity::class], version = 1)
abstract class TagEntityDatabase : RoomDatabase() {

    abstract fun tagDataDao(): TagEntityDao

    companion object {
        @Volatile
        private var INSTANCE: TagEntityDatabase? = null

        fun getInstance(context: Context): TagEntityDatabase? {
            if (INSTANCE == null) {
                synchronized(TagEntityDatabase::class) {
                    // The second null check inside the lock lets only one thread build the
                    // instance. allowMainThreadQueries permits DAO calls from the main thread.
                    if (INSTANCE == null) INSTANCE = Room.inMemoryDatabaseBuilder(context.applicationContext,
                            TagEntityDatabase::class.java)
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build()
                }
            }
            return INSTANCE
        }

        fun destroyInstance() {
            INSTANCE = null
        }
    }
}
