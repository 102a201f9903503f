/*
 * Room data access for stored reactions on articles and on comments, with separate tables and
 * parallel insert, read-all, lookup and clear operations.
 */
package com

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ReactionDao {
    /**
     * REPLACE overwrites an existing row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertReaction(point: ReactionsArticleEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCommentReaction(point: ReactionsCommentEntity)

    @Query("SELECT * from reaction_data")
    fun getAllReactions(): List<ReactionsArticleEntity>

    @Query("SELECT * from comment_reaction_data")
    fun getAllCommentReactions(): List<ReactionsCommentEntity>

    /**
     * Returns null when no row matches the id; LIMIT 1 takes the first match.
     */
    @Query("SELECT * from reaction_data WHERE complex_article_id = :taskId LIMIT 1")
    fun getReactionByArticleId(taskId: String): ReactionsArticleEntity?

    @Query("SELECT * from comment_reaction_data WHERE complex_comment_id = :taskId LIMIT 1")
    fun getCommentReactionByCommentId(taskId: String): ReactionsCommentEntity?

    @Query("DELETE from reaction_data")
    fun deleteAllReactions()

    @Query("DELETE from comment_reaction_data")
    fun deleteAllCommentReactions()
}
