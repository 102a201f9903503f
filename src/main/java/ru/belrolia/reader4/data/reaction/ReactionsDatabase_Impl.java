/*
 * Builds the SQLite helper that creates, drops and empties the reaction tables, and hands out the
 * reaction DAO. createOpenHelper wraps a RoomOpenHelper delegate for schema version 4 in the
 * helper made by the configured factory. createInvalidationTracker lists the same three tables so
 * Room can report changes to them, and getReactionDao builds one DAO lazily on its first call.
 */
package ru.belrolia.reader4.data.reaction;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ReactionDao;
import com.ReactionDao_Impl;

import ru.belrolia.reader5.data.tag.TagEntityDao;

/**
 * What Room generates for ReactionsDatabase (Room.databaseBuilder looks it up by this name): the
 * schema of its three entities, version 4, and the reaction DAO (ReactionDao_Impl). The tags are read
 * through TagEntityDatabase; nothing reads them through this database.
 */
public final class ReactionsDatabase_Impl extends ReactionsDatabase {

    /**
     * Volatile so that a DAO set inside the synchronized block of getReactionDao is seen by
     * threads that read it outside the lock.
     */
    private volatile ReactionDao reactionDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // complex_article_id is indexed but not unique, so the schema itself allows
                // several rows for one article.
                db.execSQL("CREATE TABLE IF NOT EXISTS `reaction_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `complex_article_id` TEXT, `article_id` TEXT, `issuer` TEXT, `article_url` TEXT, `reactions_json` TEXT, `selected_reactions` INTEGER NOT NULL, `last_update` INTEGER NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_reaction_data_complex_article_id` ON `reaction_data` (`complex_article_id`)");
                // Every text column is NOT NULL here, so inserting a comment reaction with a null
                // id, issuer or article id fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS `comment_reaction_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `complex_comment_id` TEXT NOT NULL, `issuer` TEXT NOT NULL, `article_id` TEXT NOT NULL, `comment_id` TEXT NOT NULL, `selected_reactions` INTEGER NOT NULL, `last_update` INTEGER NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_comment_reaction_data_complex_comment_id` ON `comment_reaction_data` (`complex_comment_id`)");
                // tag_id is the primary key, so inserting a second row with the same tag_id breaks
                // the constraint.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tag` (`tag_id` TEXT NOT NULL, `issuer` TEXT NOT NULL, `type` TEXT, `title` TEXT, `subtitle` TEXT, `tag_group` TEXT, `url` TEXT NOT NULL, PRIMARY KEY(`tag_id`))");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `reaction_data`");
                db.execSQL("DROP TABLE IF EXISTS `comment_reaction_data`");
                db.execSQL("DROP TABLE IF EXISTS `tag`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Starts invalidation tracking on each open, so that the tracker from
                // createInvalidationTracker watches the three tables.
                internalInitInvalidationTracker(db);
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "reactions-4", "reactions-4");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "reaction_data", "comment_reaction_data", "tag");
    }

    @Override
    public void clearAllTables() {
        // Each DELETE runs on its own statement, so if one fails, the tables emptied before it
        // stay empty; the table definitions and indexes remain.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        db.execSQL("DELETE FROM `reaction_data`");
        db.execSQL("DELETE FROM `comment_reaction_data`");
        db.execSQL("DELETE FROM `tag`");
    }

    @NonNull
    @Override
    public ReactionDao getReactionDao() {
        // The first check skips the lock once the DAO exists; the second stops two threads that
        // both saw null from each building a DAO.
        if (reactionDao == null) {
            synchronized (this) {
                if (reactionDao == null) {
                    reactionDao = new ReactionDao_Impl(this);
                }
            }
        }
        return reactionDao;
    }

    @NonNull
    @Override
    public TagEntityDao getTagDao() {
        throw new UnsupportedOperationException("the tags are read through TagEntityDatabase");
    }
}
