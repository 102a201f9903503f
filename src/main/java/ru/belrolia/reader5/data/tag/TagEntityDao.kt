/*
 * The Room data-access interface for the tag table has lookups by url or tag_id that return at
 * most one row, or null. Insert replaces any row whose key conflicts.
 */
package ru.belrolia.reader5.data.tag

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TagEntityDao {

    @Query("SELECT * FROM tag")
    fun getAll(): List<TagEntity>

    @Query("SELECT * FROM tag WHERE url = :pUrl LIMIT 1")
    fun findByUrl(pUrl: String): TagEntity?

    @Query("SELECT * FROM tag WHERE tag_id = :pId LIMIT 1")
    fun findById(pId: String): TagEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(articles: TagEntity)

    @Delete
    fun delete(pArticle: TagEntity)
}
