package com

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A search query kept as a suggestion (search_suggestion_data). id stays null until the row is
 * first inserted.
 */
@Entity(tableName = "search_suggestion_data")
data class SearchSuggestion(
		@PrimaryKey(autoGenerate = true)
		var id: Int?,
		@ColumnInfo(name = "search_query")
		var searchQuery: String?
)
