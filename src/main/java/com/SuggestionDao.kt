/*
 * Room data access for search suggestions: insert or replace one, read all, look one up by its
 * query, delete all.
 */
package com

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SuggestionDao {
    /**
     * A row that conflicts with an existing one replaces it, so inserting the same suggestion
     * again does not fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(suggestion: SearchSuggestion)

    @Query("SELECT * from search_suggestion_data")
    fun getAllSuggestions(): List<SearchSuggestion>

    /**
     * Gives null when no row has this query; LIMIT 1 keeps at most one row.
     */
    @Query("SELECT * from search_suggestion_data WHERE search_query = :query LIMIT 1")
    fun findByQuery(query: String?): SearchSuggestion?

    @Query("DELETE from search_suggestion_data")
    fun deleteAll()
}
