/*
 * Maps two SQLite tables to entities: reaction_data rows to ReactionsArticleEntity and
 * comment_reaction_data rows to ReactionsCommentEntity. Writes go through two insertion adapters
 * and two shared DELETE statements, all built once in the constructor on the given database; reads
 * acquire a pooled query, run it through DBUtil, map columns by name into the entity constructors,
 * then close the cursor and release the query. ReactionCommentPostThread uses the comment side: it
 * looks a row up by its joined key, inserts, then looks it up again.
 */
package com;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-style access to reaction_data and comment_reaction_data. Every call blocks the calling
 * thread, and each write runs in its own transaction.
 */
public final class ReactionDao_Impl implements ReactionDao {

    /**
     * Every method asserts against and runs on this database, and all four helpers below are
     * created on it.
     */
    public final RoomDatabase database;
    /**
     * Writes comment_reaction_data rows; used by insertCommentReaction.
     */
    public final EntityInsertionAdapter<ReactionsCommentEntity> commentReactionInserter;
    /**
     * Writes reaction_data rows; used by insertReaction.
     */
    public final EntityInsertionAdapter<ReactionsArticleEntity> reactionDataInserter;
    /**
     * Empties reaction_data; deleteAllReactions acquires it and gives it back on each call.
     */
    public final SharedSQLiteStatement deleteReactionsStatement;
    /**
     * Empties comment_reaction_data; used the same way by deleteAllCommentReactions.
     */
    public final SharedSQLiteStatement deleteCommentReactionsStatement;

    /**
     * Only builds the four helpers; the constructor itself reads and writes no rows.
     */
    public ReactionDao_Impl(final RoomDatabase database) {
        this.database = database;
        // OR REPLACE makes a row that clashes on a primary-key or unique constraint overwrite the
        // stored row instead of failing the insert.
        reactionDataInserter = new EntityInsertionAdapter<ReactionsArticleEntity>(database) {

            // The adapter takes its SQL from here, so a new entity column needs a column name, a
            // placeholder and a bind call added together.
            @Override // com.EntityInsertionAdapter
            public String createQuery() {
                // Placeholder order is fixed by this column list: bind() must use index 1 for id
                // through index 8 for last_update.
                return "INSERT OR REPLACE INTO `reaction_data` (`id`,`complex_article_id`,`article_id`,`issuer`,`article_url`,`reactions_json`,`selected_reactions`,`last_update`) VALUES (?,?,?,?,?,?,?,?)";
            }

            // Every slot from 1 to 8 is bound on each call, with a value or NULL, so nothing from
            // the previous entity stays in the reused statement; an entity with a null articleUrl
            // binds NULL at 5 even if the previous insert bound a URL there.
            @Override // com.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, ReactionsArticleEntity reactionData) {
                // Nullable fields bind SQL NULL explicitly, because bindString and bindLong take
                // no null.
                if (reactionData.getId() == null) {
                    statement.bindNull(1);
                } else {
                    // For an id of 42 this binds 42 at slot 1; longValue unboxes the Long.
                    statement.bindLong(1, reactionData.getId().longValue());
                }
                if (reactionData.getComplexArticleId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, reactionData.getComplexArticleId());
                }
                if (reactionData.getArticleId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, reactionData.getArticleId());
                }
                if (reactionData.getIssuer() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, reactionData.getIssuer());
                }
                if (reactionData.getArticleUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, reactionData.getArticleUrl());
                }
                if (reactionData.getReactionsJson() == null) {
                    statement.bindNull(6);
                } else {
                    // The reactions answer is kept as one JSON string, stored as given and not
                    // parsed here.
                    statement.bindString(6, reactionData.getReactionsJson());
                }
                // These two fields are primitives, so they are always bound with a value and never
                // NULL; the int is widened to long.
                statement.bindLong(7, reactionData.getSelectedReactions());
                statement.bindLong(8, reactionData.getLastUpdate());
            }
        };
        // Built the same way as the article adapter, without the article_url and reactions_json
        // columns and with a comment_id column added.
        commentReactionInserter = new EntityInsertionAdapter<ReactionsCommentEntity>(database) {

            @Override // com.EntityInsertionAdapter
            public String createQuery() {
                // Seven placeholders; bind() below must follow this column order, id at 1 through
                // last_update at 7.
                return "INSERT OR REPLACE INTO `comment_reaction_data` (`id`,`complex_comment_id`,`issuer`,`article_id`,`comment_id`,`selected_reactions`,`last_update`) VALUES (?,?,?,?,?,?,?)";
            }

            // Binds all seven slots on each call, NULL for a null field, so no value carries over
            // from the previous comment.
            @Override // com.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, ReactionsCommentEntity reactionComment) {
                if (reactionComment.getId() == null) {
                    statement.bindNull(1);
                } else {
                    // ReactionCommentPostThread passes the id of the row it found for the same
                    // key, so a repeat reaction on one comment carries that row's id here.
                    statement.bindLong(1, reactionComment.getId().longValue());
                }
                if (reactionComment.getComplexCommentId() == null) {
                    statement.bindNull(2);
                } else {
                    // ReactionCommentPostThread passes issuer + articleId + commentId here; issuer
                    // ab, article 12 and comment 7 give ab127.
                    statement.bindString(2, reactionComment.getComplexCommentId());
                }
                if (reactionComment.getIssuer() == null) {
                    statement.bindNull(3);
                } else {
                    // Issuer, article id and comment id are also stored apart, besides their
                    // joined form in slot 2.
                    statement.bindString(3, reactionComment.getIssuer());
                }
                if (reactionComment.getArticleId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, reactionComment.getArticleId());
                }
                if (reactionComment.getCommentId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, reactionComment.getCommentId());
                }
                // The getter is singular while the column is plural; ReactionCommentPostThread
                // stores the chosen reactionUnit.type in it.
                statement.bindLong(6, reactionComment.getSelectedReaction());
                // ReactionCommentPostThread sets this from System.currentTimeMillis() at the time
                // of the write.
                statement.bindLong(7, reactionComment.getLastUpdate());
            }
        };
        // One compiled statement is shared across calls. Every acquire() needs a matching
        // release(), or the statement stays taken.
        deleteReactionsStatement = new SharedSQLiteStatement(database) {

            @Override // com.SharedSQLiteStatement
            public String createQuery() {
                // No WHERE clause, so every row goes while the table and its schema stay.
                return "DELETE from reaction_data";
            }
        };
        deleteCommentReactionsStatement = new SharedSQLiteStatement(database) {

            @Override // com.SharedSQLiteStatement
            public String createQuery() {
                // Same as above for comment_reaction_data: all rows, no filter.
                return "DELETE from comment_reaction_data";
            }
        };
    }

    /**
     * Writes one article row and commits it before returning; a clash on the table's keys replaces
     * the stored row.
     */
    @Override // com.ReactionDao
    public void insertReaction(final ReactionsArticleEntity reactionData) {
        // Refuses a blocking call made from inside a suspending Room transaction, where it could
        // deadlock.
        database.assertNotSuspendingTransaction();
        // The transaction opens before the insert so the write and its commit form one unit;
        // endTransaction in finally closes it whether or not it was marked successful.
        database.beginTransaction();
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        try {
            reactionDataInserter.insert(reactionData);
            // Reached only when the insert returned, so only a completed write is committed.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * ReactionCommentPostThread calls this between its two getCommentReactionByCommentId lookups,
     * so the second lookup sees this write once it returns.
     */
    @Override // com.ReactionDao
    public void insertCommentReaction(final ReactionsCommentEntity _reactionComment) {
        // Checked before the transaction opens, so a failing check leaves no transaction to end.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            commentReactionInserter.insert(_reactionComment);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Looks up one article row by its joined key; with a stored key ab12, "ab12" returns that row
     * and "ab1" returns null.
     */
    @Override // com.ReactionDao
    public ReactionsArticleEntity getReactionByArticleId(final String complexId) {
        // LIMIT 1 returns at most one row, so a duplicate complex_article_id yields just one of
        // the matches. No match gives null.
        final String _sql = "SELECT * from reaction_data WHERE complex_article_id = ? LIMIT 1";
        // The pooled query has one argument slot; the finally block must release it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null id binds NULL, and "= NULL" never matches in SQL, so a null argument always
        // returns null.
        if (complexId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, complexId);
        }
        // Checked after binding and before the query runs, so a call from inside a suspending
        // transaction fails without opening a cursor.
        database.assertNotSuspendingTransaction();
        ReactionsArticleEntity _result = null;
        // The null argument is the cancellation signal, so this read cannot be cancelled once
        // started.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are resolved by name before reading, so a renamed or missing column
            // throws instead of reading the wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfComplexArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "complex_article_id");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
            final int _cursorIndexOfIssuer = CursorUtil.getColumnIndexOrThrow(_cursor, "issuer");
            final int _cursorIndexOfArticleUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "article_url");
            final int _cursorIndexOfReactionsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "reactions_json");
            final int _cursorIndexOfSelectedReactions = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_reactions");
            final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
            if (_cursor.moveToFirst()) {
                final Long _tmpId;
                // getLong cannot return null, so a NULL id is tested first and kept as null rather
                // than read as a number.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmpComplexArticleId;
                // Each nullable text column gets the same test, so a NULL stays null instead of
                // reaching getString.
                if (_cursor.isNull(_cursorIndexOfComplexArticleId)) {
                    _tmpComplexArticleId = null;
                } else {
                    _tmpComplexArticleId = _cursor.getString(_cursorIndexOfComplexArticleId);
                }
                final String _tmpArticleId;
                if (_cursor.isNull(_cursorIndexOfArticleId)) {
                    _tmpArticleId = null;
                } else {
                    _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
                }
                final String _tmpIssuer;
                if (_cursor.isNull(_cursorIndexOfIssuer)) {
                    _tmpIssuer = null;
                } else {
                    _tmpIssuer = _cursor.getString(_cursorIndexOfIssuer);
                }
                final String _tmpArticleUrl;
                if (_cursor.isNull(_cursorIndexOfArticleUrl)) {
                    _tmpArticleUrl = null;
                } else {
                    _tmpArticleUrl = _cursor.getString(_cursorIndexOfArticleUrl);
                }
                final String _tmpReactionsJson;
                if (_cursor.isNull(_cursorIndexOfReactionsJson)) {
                    _tmpReactionsJson = null;
                } else {
                    _tmpReactionsJson = _cursor.getString(_cursorIndexOfReactionsJson);
                }
                // Read without a null test, as the entity takes a primitive int here.
                final int _tmpSelectedReactions;
                _tmpSelectedReactions = _cursor.getInt(_cursorIndexOfSelectedReactions);
                final long _tmpLastUpdate;
                // Likewise a primitive long with no null test.
                _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
                // Arguments follow the constructor's order: id, complex id, article id, issuer,
                // url, reactions JSON, selected reactions, last update.
                _result = new ReactionsArticleEntity(_tmpId, _tmpComplexArticleId, _tmpArticleId, _tmpIssuer, _tmpArticleUrl, _tmpReactionsJson, _tmpSelectedReactions, _tmpLastUpdate);
            }
        } finally {
            // The cursor is closed and the pooled query released even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    /**
     * ReactionCommentPostThread calls this with its joined comment key, once to find an existing
     * row's id and once after the insert to read the stored row back.
     */
    @Override // com.ReactionDao
    public ReactionsCommentEntity getCommentReactionByCommentId(final String complexId) {
        // LIMIT 1 returns at most one row. A null complexId never matches, so it returns null, as
        // does no match.
        final String _sql = "SELECT * from comment_reaction_data WHERE complex_comment_id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (complexId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, complexId);
        }
        // As in the article lookup, the check comes after binding and before any cursor opens.
        database.assertNotSuspendingTransaction();
        ReactionsCommentEntity _result = null;
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfComplexCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "complex_comment_id");
            final int _cursorIndexOfIssuer = CursorUtil.getColumnIndexOrThrow(_cursor, "issuer");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
            final int _cursorIndexOfCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_id");
            final int _cursorIndexOfSelectedReactions = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_reactions");
            final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
            // Only the first row is mapped; with no row the result stays null.
            if (_cursor.moveToFirst()) {
                final Long _tmpId;
                // A NULL id stays null, not 0, since getLong cannot return null.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmpComplexCommentId;
                if (_cursor.isNull(_cursorIndexOfComplexCommentId)) {
                    _tmpComplexCommentId = null;
                } else {
                    _tmpComplexCommentId = _cursor.getString(_cursorIndexOfComplexCommentId);
                }
                final String _tmpIssuer;
                if (_cursor.isNull(_cursorIndexOfIssuer)) {
                    _tmpIssuer = null;
                } else {
                    _tmpIssuer = _cursor.getString(_cursorIndexOfIssuer);
                }
                final String _tmpArticleId;
                if (_cursor.isNull(_cursorIndexOfArticleId)) {
                    _tmpArticleId = null;
                } else {
                    _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
                }
                final String _tmpCommentId;
                if (_cursor.isNull(_cursorIndexOfCommentId)) {
                    _tmpCommentId = null;
                } else {
                    _tmpCommentId = _cursor.getString(_cursorIndexOfCommentId);
                }
                final int _tmpSelectedReactions;
                _tmpSelectedReactions = _cursor.getInt(_cursorIndexOfSelectedReactions);
                final long _tmpLastUpdate;
                _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
                // Arguments follow this constructor's order: id, complex id, issuer, article id,
                // comment id, selected reactions, last update; issuer comes before article id
                // here, unlike the article entity.
                _result = new ReactionsCommentEntity(_tmpId, _tmpComplexCommentId, _tmpIssuer, _tmpArticleId, _tmpCommentId, _tmpSelectedReactions, _tmpLastUpdate);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        // Null for no match; ReactionCommentPostThread then writes its row with a null id.
        return _result;
    }

    /**
     * Removes every article row in one committed transaction; the table stays, empty.
     */
    @Override // com.ReactionDao
    public void deleteAllReactions() {
        // Checked before the statement is acquired, so a call inside a suspending transaction
        // fails with nothing to give back.
        database.assertNotSuspendingTransaction();
        // The shared statement is taken before the transaction and given back only after it ends,
        // on success and failure alike.
        final SupportSQLiteStatement _stmt = deleteReactionsStatement.acquire();
        database.beginTransaction();
        try {
            // The count of deleted rows is not used.
            _stmt.executeUpdateDelete();
            // Reached only when the delete returned, so a failed delete is rolled back by
            // endTransaction.
            database.setTransactionSuccessful();
        } finally {
            // endTransaction must come before release so the statement is not handed to another
            // caller mid-transaction.
            database.endTransaction();
            deleteReactionsStatement.release(_stmt);
        }
    }

    /**
     * Same steps as deleteAllReactions, for comment_reaction_data.
     */
    @Override // com.ReactionDao
    public void deleteAllCommentReactions() {
        // As in deleteAllReactions, the check precedes acquire, so a failing check leaves the
        // shared statement untouched.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteCommentReactionsStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Given back after endTransaction, in the same order as deleteAllReactions.
            deleteCommentReactionsStatement.release(_stmt);
        }
    }

    /**
     * Reads every article row into a new list, one entity per row, with the same per-row mapping
     * as getReactionByArticleId.
     */
    @Override // com.ReactionDao
    public List<ReactionsArticleEntity> getAllReactions() {
        // Each column is aliased to its bare name so the name lookups below find it.
        final String _sql = "SELECT `reaction_data`.`id` AS `id`, `reaction_data`.`complex_article_id` AS `complex_article_id`, `reaction_data`.`article_id` AS `article_id`, `reaction_data`.`issuer` AS `issuer`, `reaction_data`.`article_url` AS `article_url`, `reaction_data`.`reactions_json` AS `reactions_json`, `reaction_data`.`selected_reactions` AS `selected_reactions`, `reaction_data`.`last_update` AS `last_update` from reaction_data";
        // No arguments, so zero bind slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Indexes are resolved once before the loop and reused for every row.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfComplexArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "complex_article_id");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
            final int _cursorIndexOfIssuer = CursorUtil.getColumnIndexOrThrow(_cursor, "issuer");
            final int _cursorIndexOfArticleUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "article_url");
            final int _cursorIndexOfReactionsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "reactions_json");
            final int _cursorIndexOfSelectedReactions = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_reactions");
            final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
            // Presized to the row count. An empty table gives an empty list, never null.
            final List<ReactionsArticleEntity> _result = new ArrayList<ReactionsArticleEntity>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once, the
            // first included, and returns false after the last.
            while (_cursor.moveToNext()) {
                final ReactionsArticleEntity _item;
                final Long _tmpId;
                // Same null handling as the single-row lookup: a NULL id stays null.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmpComplexArticleId;
                if (_cursor.isNull(_cursorIndexOfComplexArticleId)) {
                    _tmpComplexArticleId = null;
                } else {
                    _tmpComplexArticleId = _cursor.getString(_cursorIndexOfComplexArticleId);
                }
                final String _tmpArticleId;
                if (_cursor.isNull(_cursorIndexOfArticleId)) {
                    _tmpArticleId = null;
                } else {
                    _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
                }
                final String _tmpIssuer;
                if (_cursor.isNull(_cursorIndexOfIssuer)) {
                    _tmpIssuer = null;
                } else {
                    _tmpIssuer = _cursor.getString(_cursorIndexOfIssuer);
                }
                final String _tmpArticleUrl;
                if (_cursor.isNull(_cursorIndexOfArticleUrl)) {
                    _tmpArticleUrl = null;
                } else {
                    _tmpArticleUrl = _cursor.getString(_cursorIndexOfArticleUrl);
                }
                final String _tmpReactionsJson;
                if (_cursor.isNull(_cursorIndexOfReactionsJson)) {
                    _tmpReactionsJson = null;
                } else {
                    _tmpReactionsJson = _cursor.getString(_cursorIndexOfReactionsJson);
                }
                final int _tmpSelectedReactions;
                _tmpSelectedReactions = _cursor.getInt(_cursorIndexOfSelectedReactions);
                final long _tmpLastUpdate;
                _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
                // Built fresh for each row, so no entity in the list is shared with another.
                _item = new ReactionsArticleEntity(_tmpId, _tmpComplexArticleId, _tmpArticleId, _tmpIssuer, _tmpArticleUrl, _tmpReactionsJson, _tmpSelectedReactions, _tmpLastUpdate);
                _result.add(_item);
            }
            // Row order is whatever SQLite returns; the query has no ORDER BY.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads every comment row into a new list, one entity per row, with the same mapping as
     * getCommentReactionByCommentId.
     */
    @Override // com.ReactionDao
    public List<ReactionsCommentEntity> getAllCommentReactions() {
        // Aliases give each column its bare name, which the lookups by name below rely on.
        final String _sql = "SELECT `comment_reaction_data`.`id` AS `id`, `comment_reaction_data`.`complex_comment_id` AS `complex_comment_id`, `comment_reaction_data`.`issuer` AS `issuer`, `comment_reaction_data`.`article_id` AS `article_id`, `comment_reaction_data`.`comment_id` AS `comment_id`, `comment_reaction_data`.`selected_reactions` AS `selected_reactions`, `comment_reaction_data`.`last_update` AS `last_update` from comment_reaction_data";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfComplexCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "complex_comment_id");
            final int _cursorIndexOfIssuer = CursorUtil.getColumnIndexOrThrow(_cursor, "issuer");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
            final int _cursorIndexOfCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_id");
            final int _cursorIndexOfSelectedReactions = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_reactions");
            final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
            // Presized to the row count. An empty table gives an empty list, never null.
            final List<ReactionsCommentEntity> _result = new ArrayList<ReactionsCommentEntity>(_cursor.getCount());
            // Visits each row once from before the first; an empty table skips the loop.
            while (_cursor.moveToNext()) {
                final ReactionsCommentEntity _item;
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmpComplexCommentId;
                if (_cursor.isNull(_cursorIndexOfComplexCommentId)) {
                    _tmpComplexCommentId = null;
                } else {
                    _tmpComplexCommentId = _cursor.getString(_cursorIndexOfComplexCommentId);
                }
                final String _tmpIssuer;
                if (_cursor.isNull(_cursorIndexOfIssuer)) {
                    _tmpIssuer = null;
                } else {
                    _tmpIssuer = _cursor.getString(_cursorIndexOfIssuer);
                }
                final String _tmpArticleId;
                if (_cursor.isNull(_cursorIndexOfArticleId)) {
                    _tmpArticleId = null;
                } else {
                    _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
                }
                final String _tmpCommentId;
                if (_cursor.isNull(_cursorIndexOfCommentId)) {
                    _tmpCommentId = null;
                } else {
                    _tmpCommentId = _cursor.getString(_cursorIndexOfCommentId);
                }
                final int _tmpSelectedReactions;
                _tmpSelectedReactions = _cursor.getInt(_cursorIndexOfSelectedReactions);
                final long _tmpLastUpdate;
                _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
                // Same argument order as the single-row comment lookup, issuer before article id.
                _item = new ReactionsCommentEntity(_tmpId, _tmpComplexCommentId, _tmpIssuer, _tmpArticleId, _tmpCommentId, _tmpSelectedReactions, _tmpLastUpdate);
                _result.add(_item);
            }
            // Returned inside try, so the finally block still closes the cursor and releases the
            // query after the list is built.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * This DAO needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        // Collections.emptyList returns a shared immutable list, so callers must not add to it.
        return Collections.emptyList();
    }
}
