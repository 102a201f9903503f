/*
 * Lists a program catalog of section titles, program cards and radio article rows drawn from one
 * IArticle list. getItemViewTypeBase picks a view type from each item's class, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder fills it and attaches taps. Program cards
 * share feedOnClickListener, while article rows pass their own article to onClickListener.onClick.
 * setProgramItems swaps the list and redraws everything.
 */
package ru.belrolia.reader5.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.BaseViewHolder
import com.EmptyHolder
import com.ItemAdapter
import com.ItemArticleRadioBinding
import com.ItemCatalogProgramBinding
import com.ItemCatalogTitleBinding
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.IArticle
import ru.belrolia.reader4.data.article.NewsBlockTitleItem
import ru.belrolia.reader5.data.broadcast.Program
import ru.belrolia.reader5.holder.news.CatalogProgramHolder
import ru.belrolia.reader5.holder.news.CatalogTitleHolder
import ru.belrolia.reader5.holder.news.ListOfArticlesRadioHolder

/**
 * context must be an Activity for the screen width to be computed; any other context makes init
 * skip it through the caught exception.
 */
class ProgramAdapter (
    val context: Context,
    private val feedOnClickListener: View.OnClickListener,
    private val onClickListener: ArticleClickListener
) : BasePinnedAdapter(), ItemAdapter {
	private val items: MutableList<IArticle> = ArrayList()
	private var mScreenWidth = 0

	init {
		try {
			val display = (context as Activity).getWindowManager().getDefaultDisplay()
			val size = Point()
			if (display != null) {
				display.getRealSize(size)
			}
			val width = size.x
			val height = size.y
			// Shorter side of the real display, for example 1080 for a 2400 by 1080 screen; stays
			// 0 if the metrics cannot be read.
			mScreenWidth = if (width >= height) height else width
		} catch (e: Exception) {
			// screen metrics are optional; keep the default
		}
	}

	/**
	 * Returns the backing list itself, so changes made through it are not announced to
	 * RecyclerView.
	 */
	fun getItems(): MutableList<IArticle> {
		return items;
	}

	// Returns the Item at a given position in the RecyclerView
	override fun getItem(position: Int): IArticle? {
		// Not bounds-checked: an index past the end throws.
		return items[position]
	}

	override fun getItemId(position: Int): Long {
		// Positions past the list fall back to the base id; others use the absolute hash, so
		// hashes of -7 and 7 both give id 7.
		return if (items.size <= position) {
			super.getItemId(position)
		} else Math.abs(items[position].hashCode().toLong())
	}

	override fun getItemViewType(position: Int): Int {
		val item = items[position]
		return getItemViewTypeBase(item, position)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val item = items[position]
		if (holder is CatalogTitleHolder && item is NewsBlockTitleItem) {
			holder.onBind(item as NewsBlockTitleItem)
		} else if (holder is CatalogProgramHolder && item is Program) {
			holder.onBind(item as Program)
			// Every program card gets the same listener, which receives the clicked view rather
			// than the program.
			holder.itemView.setOnClickListener(feedOnClickListener)
		} else if (holder is ListOfArticlesRadioHolder && item is ArticleShort) {
			holder.onBind(item as ArticleShort)
			holder.itemView.setOnClickListener(object : View.OnClickListener {
				override fun onClick(v: View) {
					onClickListener.onClick(item as ArticleShort)
				}
			})
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		var baseViewHolder:BaseViewHolder
		when (viewType) {
			TYPE_ITEM_PROGRAM -> baseViewHolder = CatalogProgramHolder(
				ItemCatalogProgramBinding.inflate(
					LayoutInflater.from(
						parent.getContext()
					)
				)
			)
			TYPE_ITEM_TITLE -> baseViewHolder = CatalogTitleHolder(
				ItemCatalogTitleBinding.inflate(
					LayoutInflater.from(
						parent.getContext()
					)
				)
			)
			TYPE_ITEM_ARTICLE -> baseViewHolder = ListOfArticlesRadioHolder(
				ItemArticleRadioBinding.inflate(
					LayoutInflater.from(parent.context)
				)
			)
			else -> baseViewHolder = EmptyHolder(View(parent.getContext()))
		}
		return baseViewHolder
	}

	override fun getItemCount(): Int {
		return items.size
	}

	/**
	 * Copies the entries in, so later changes to pDataList do not reach the adapter, then rebinds
	 * every row.
	 */
	fun setProgramItems(pDataList: ArrayList<IArticle>) {
		items.clear()
		items.addAll(pDataList)
		notifyDataSetChanged();
	}



	companion object {
		const val TAG: String = "ProgramAdapter"

		const val TYPE_ITEM_UNKNOWN: Int = 0
		const val TYPE_SPAN_GAP: Int = 40
		const val TYPE_ITEM_TITLE: Int = 10
		const val TYPE_ITEM_PROGRAM: Int = 20
		const val TYPE_ITEM_ARTICLE: Int = 30


		/**
		 * Checks run in the order title, article, program; the first match wins, anything else
		 * becomes TYPE_SPAN_GAP, and position is unused.
		 */
		fun getItemViewTypeBase(item: IArticle, position: Int): Int {
			if (item is NewsBlockTitleItem) {
				return TYPE_ITEM_TITLE
			}else if (item is ArticleShort) {
				return TYPE_ITEM_ARTICLE
			} else if (item is Program) {
				return TYPE_ITEM_PROGRAM
			} else {
				return TYPE_SPAN_GAP
			}
		}
	}

}
