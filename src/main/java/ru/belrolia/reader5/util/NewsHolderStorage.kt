/*
 * Pool of pre-created view holders grouped by view type, so an adapter can take a ready holder
 * instead of building one. Holders are handed out last in, first out.
 */
package ru.belrolia.reader5.util

import androidx.recyclerview.widget.RecyclerView

object NewsHolderStorage
{
    // isNeedMore turns false once a type holds 28 holders; addHolder does not check this cap.
    private const val MAX_COUNT = 28

    private val holderArraysMap = mutableMapOf<Int, MutableList<RecyclerView.ViewHolder>>()

    @Synchronized
    fun addHolder(type: Int, holder: RecyclerView.ViewHolder)
    {
        val list = holderArraysMap[type] ?: mutableListOf()

        list.add(holder)

        holderArraysMap[type] = list
    }

    @Synchronized
    fun clear()
    {
        holderArraysMap.clear()
    }

    @Synchronized
    fun getHolder(type: Int): RecyclerView.ViewHolder?
    {
        val list = holderArraysMap[type]

        if(list.isNullOrEmpty()) return null

        val i = list.size - 1

        // Removing the holder ensures the same instance is never handed out twice.
        return list.removeAt(i)
    }

    @Synchronized
    fun isNeedMore(type: Int): Boolean
    {
        val list = holderArraysMap[type]

        if(list.isNullOrEmpty()) return true

        return list.size < MAX_COUNT
    }
}
