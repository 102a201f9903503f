package com

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The index on complex_comment_id is not unique, so several rows may share a value.
 */
@Entity(
        indices = [Index("complex_comment_id")],
        tableName = "comment_reaction_data")
/**
 * Pass id as null on insert so that Room generates it.
 */
data class ReactionsCommentEntity(
		@PrimaryKey(autoGenerate = true)
		var id: Long?,
		@ColumnInfo(name = "complex_comment_id")
		val complexCommentId: String,
		@ColumnInfo(name = "issuer")
		var issuer: String,
		@ColumnInfo(name = "article_id")
		var articleId: String,
		@ColumnInfo(name = "comment_id")
		var commentId: String,
		@ColumnInfo(name = "selected_reactions")
		var selectedReaction: Int,
		@ColumnInfo(name = "last_update")
		var lastUpdate: Long
)
