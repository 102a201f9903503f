package com

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

/**
 * A menu list item with an id and a title. Items are equal when their ids are. The adapter's
 * bindViewHolder hands on to [bind].
 */
abstract class BaseItem<VH : RecyclerView.ViewHolder>(val id: String?) : BaseRecyclerAdapter<VH>() {

    var title: String? = null

    /**
     * Puts the item back to its default interaction state: not draggable and not swipeable.
     */
    fun resetState() {
        isDraggable = false
        isSwipeable = false
    }

    fun log(message: String) {
        Log.d(javaClass.simpleName, message)
    }

    abstract fun bind(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: VH?, position: Int, payloads: List<Any>
    )

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: VH?, position: Int, payloads: MutableList<Any>?
    ) {
        bind(adapter, holder, position, payloads ?: emptyList())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        return id == (other as BaseItem<*>).id
    }

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "id=$id, title=$title"
    }

    companion object {
        /** Flags for a plain bind: no payload, nothing to animate. */
        const val DEFAULT_FLAGS = 0
    }
}
