/*
 * Room data access for search suggestions stored in search_suggestion_data, where each row holds
 * an id and a query text. Writes run inside their own transaction, which commits only after the
 * statement finishes. Reads run one query and map each row to a SearchSuggestion, turning SQL NULL
 * into Java null. They then close the cursor and return the statement to its pool, even when
 * mapping throws.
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

public final class SearchSuggestionDao implements SuggestionDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<SearchSuggestion> __insertionAdapterOfSearchSuggestion;

  public final SharedSQLiteStatement __deleteAdapter;

  public SearchSuggestionDao(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE makes a row that clashes with an existing key replace the stored row
    // instead of failing.
    this.__insertionAdapterOfSearchSuggestion = new EntityInsertionAdapter<SearchSuggestion>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `search_suggestion_data` (`id`,`search_query`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchSuggestion value) {
        // Null fields bind SQL NULL; bind indexes are 1-based and follow the column order in the
        // query.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getSearchQuery() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSearchQuery());
        }
      }
    };
    this.__deleteAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from search_suggestion_data";
        return _query;
      }
    };
  }

  @Override
  public void insert(SearchSuggestion suggestion) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchSuggestion.insert(suggestion);
      // If endTransaction runs without this call, for example after insert throws, the insert is
      // rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SearchSuggestion> getAllSuggestions() {
    final String _sql = "SELECT `search_suggestion_data`.`id` AS `id`, `search_suggestion_data`.`search_query` AS `search_query` from search_suggestion_data";
    // The query has no parameters, so it is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop, and a missing column throws before any
      // row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSearchQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "search_query");
      // The query has no ORDER BY, so rows come back in no guaranteed order; an empty table gives
      // an empty list, never null.
      final List<SearchSuggestion> _result = new ArrayList<SearchSuggestion>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchSuggestion _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpSearchQuery;
        if (_cursor.isNull(_cursorIndexOfSearchQuery)) {
          _tmpSearchQuery = null;
        } else {
          _tmpSearchQuery = _cursor.getString(_cursorIndexOfSearchQuery);
        }
        _item = new SearchSuggestion(_tmpId,_tmpSearchQuery);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SearchSuggestion findByQuery(String query) {
    final String _sql = "SELECT * from search_suggestion_data WHERE search_query = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null query binds NULL, and search_query = NULL is never true in SQL, so the result is then
    // null.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSearchQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "search_query");
      final SearchSuggestion _result;
      // LIMIT 1 with moveToFirst returns at most one match, or null when there is none.
      if(_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpSearchQuery;
        if (_cursor.isNull(_cursorIndexOfSearchQuery)) {
          _tmpSearchQuery = null;
        } else {
          _tmpSearchQuery = _cursor.getString(_cursorIndexOfSearchQuery);
        }
        _result = new SearchSuggestion(_tmpId,_tmpSearchQuery);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared delete statement is acquired before the transaction and released in finally, so
    // the next call can reuse it.
    final SupportSQLiteStatement _stmt = __deleteAdapter.acquire();
    __db.beginTransaction();
    try {
      _stmt.execute();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAdapter.release(_stmt);
    }
  }

  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
}
