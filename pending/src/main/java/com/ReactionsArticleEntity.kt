package com

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The reactions of one article as last answered by the server (reactions_json) and the reaction the
 * user chose (selected_reactions), keyed by complex_article_id (issuer + id). id stays null until
 * the row is first inserted.
 */
@Entity(
        indices = [Index("complex_article_id")],
        tableName = "reaction_data")
data class ReactionsArticleEntity(
		@PrimaryKey(autoGenerate = true)
		var id: Long?,
		@ColumnInfo(name = "complex_article_id")
		val complexArticleId: String?,
		@ColumnInfo(name = "article_id")
		var articleId: String?,
		@ColumnInfo(name = "issuer")
		var issuer: String?,
		@ColumnInfo(name = "article_url")
		var articleUrl: String?,
		@ColumnInfo(name = "reactions_json")
		var reactionsJson: String?,
		@ColumnInfo(name = "selected_reactions")
		var selectedReactions: Int,
		@ColumnInfo(name = "last_update")
		var lastUpdate: Long
)
