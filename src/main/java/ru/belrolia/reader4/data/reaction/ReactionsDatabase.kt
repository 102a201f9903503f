/*
 * Room database for reaction article and comment entities plus tag entities, exposing a DAO for
 * each group. One shared instance per process is built lazily under a class lock with
 * double-checked locking. Any schema version change wipes stored data rather than migrating it.
 * clearInstance drops the cached reference so the next getDatabase call builds a fresh one.
 */
package ru.belrolia.reader4.data.reaction

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.Database
import com.ReactionDao
import com.ReactionsArticleEntity
import com.ReactionsCommentEntity
import ru.belrolia.reader5.data.tag.TagEntityDao
import ru.belrolia.reader5.data.tag.TagEntity

@Database(
    entities = [ReactionsArticleEntity::class, ReactionsCommentEntity::class, TagEntity::class],
    version = 4,
)
abstract class ReactionsDatabase : RoomDatabase() {
    abstract val reactionDao: ReactionDao
    abstract val tagDao: TagEntityDao

    companion object {
        /**
         * Volatile makes a write by one thread visible to the unlocked first check in other
         * threads.
         */
        @Volatile
        private var instance: ReactionsDatabase? = null

        fun getDatabase(context: Context): ReactionsDatabase? {
            if (instance == null) {
                synchronized(ReactionsDatabase::class) {
                    // The second check inside the lock stops two racing threads from both building
                    // a database.
                    if (instance == null) instance = Room.databaseBuilder(
                            context.applicationContext,
                            ReactionsDatabase::class.java,
                            "reactions.db"
                        )
                        .fallbackToDestructiveMigration()
                        .build()
                }
            }

            return instance
        }

        fun clearInstance() {
            instance = null
        }
    }
}
