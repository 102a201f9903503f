/*
 * Shows edition entries, where each item's getType picks the row: 1 is an edition, 2 is a region
 * header, 3 is a top decoration, and anything else is an empty view. setEditionItems replaces the
 * whole list and redraws every row. All edition rows share one click listener, and the bound
 * EditionItem is kept in the row view's tag so the listener can tell which edition was tapped.
 */
package ru.belrolia.reader5.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.EditionItemBinding
import com.EditionRegionBinding
import com.EditionRegionViewHolder
import com.EditionViewHolder
import com.EmptyHolder
import com.TopDecorBinding
import com.TopDecorViewHolder
import kotlin.math.abs
import ru.belrolia.sp21.data.edition.EditionItem
import ru.belrolia.sp21.data.edition.EditionRegionItem
import ru.belrolia.sp21.data.edition.IEditionItem

class EditionsAdapter(
    val context: Context,
    val editionClickListener: View.OnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<IEditionItem>()
    /**
     * Last top decoration holder created; each new type 3 holder replaces it.
     */
    var topDecorHolder: TopDecorViewHolder? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // The listener is attached once per holder; onBindViewHolder updates the tag that
            // tells it which item is shown.
            1 -> EditionViewHolder(
                EditionItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ),
                    parent,
                    false
                )
            ).also { it.itemView.setOnClickListener(editionClickListener) }
            2 -> EditionRegionViewHolder(
                EditionRegionBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ),
                    parent,
                    false
                )
            )
            3 -> TopDecorViewHolder(
                TopDecorBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ),
                    parent,
                    false
                )
            ).also { topDecorHolder = it }
            else -> EmptyHolder(View(parent.context))
        }

    /**
     * Top decoration and empty rows get no binding, and an item whose type does not match its
     * holder is skipped.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item is EditionRegionItem) {
            if (holder is EditionRegionViewHolder) {
                holder.bind(item)
            }
        }
        if (item is EditionItem) {
            if (holder is EditionViewHolder) {
                holder.itemView.tag = item
                holder.bind(item)
            }
        }
    }

    /**
     * Uses the absolute item hash, so hashes -42 and 42 give the same id 42. Positions past the
     * list end fall back to the base id.
     */
    override fun getItemId(position: Int): Long {
        return if (items.size > position)
            abs(items[position].hashCode().toLong())
        else
            super.getItemId(position)
    }

    override fun getItemViewType(position: Int) = items[position].getType()

    fun setEditionItems(editionItems: List<IEditionItem>) {
        items.clear()
        items.addAll(editionItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size
}
