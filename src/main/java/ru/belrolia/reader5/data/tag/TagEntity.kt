package ru.belrolia.reader5.data.tag

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A tag (list member) seen in an article, kept in table tag; the id is the list member's id.
 */
@Entity(tableName = "tag")
data class TagEntity(
    @PrimaryKey
    @ColumnInfo(name = "tag_id")
    val id: String,
    @ColumnInfo(name = "issuer")
    val issuer: String,
    @ColumnInfo(name = "type")
    val type: String?,
    @ColumnInfo(name = "title")
    val title: String?,
    @ColumnInfo(name = "subtitle")
    val subtitle: String?,
    @ColumnInfo(name = "tag_group")
    val group: String?,
    @ColumnInfo(name = "url")
    val url: String
)
