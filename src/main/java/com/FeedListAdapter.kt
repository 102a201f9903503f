/*
 * Lists the feeds a widget can show and marks with an icon the one saved as selected for widget
 * appWidgetId. The feed list is fetched once at construction, while the selection is read again on
 * every bind, so redrawn rows pick up a changed choice. A tap on a row saves that row's position
 * as the widget's selection, redraws all rows and broadcasts FEED_SELECTED to NewsWidgetProvider
 * with the widget id.
 */
package com

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.belrolia.widget.data.BaseData
import ru.belrolia.widget.data.FeedData
import ru.belrolia.widget.data.WidgetDataManager
import ru.belrolia.reader.R

class FeedListAdapter(var appWidgetId: Int) : RecyclerView.Adapter<FeedListAdapter.FeedViewHolder>() {

    /**
     * Read once when the adapter is built; getItemCount and onBindViewHolder need it non-null.
     */
    private val feedItems: ArrayList<FeedData>? = WidgetDataManager.fetchFeeds()

    companion object {
        private const val TAG = "CustomAdapter"
    }

    override fun getItemCount(): Int {
        return this.feedItems!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.widget_settings_feed_list_item, parent, false)
        return FeedViewHolder(view)
    }

    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
        val f = feedItems!![position]!!
        holder.titleView.text = f.title
        // A feed counts as selected only when its id equals the stored selection's id.
        val selectedFeedName: BaseData = WidgetDataManager.getSelectedFeed(appWidgetId)!!
        val feedIsSelected = selectedFeedName.id == f.id
        holder.selectedIconView.visibility = if (feedIsSelected) View.VISIBLE else View.GONE
    }

    private fun sendFeedSelected(context: Context, appWidgetId: Int) {
        val intent = Intent(context, NewsWidgetProvider::class.java)
        intent.action = "android.appwidget.action.FEED_SELECTED"
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        context.sendBroadcast(intent)
    }
    inner class FeedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var titleView: TextView = itemView.findViewById(R.id.feed_name_text_view)
        var selectedIconView: ImageView = itemView.findViewById(R.id.feed_selected_icon)

        init {
            view.setOnClickListener { v -> handleClick(v, this@FeedListAdapter) }
        }

        /**
         * Saves the row position, not the feed id, so it relies on positions matching feedItems
         * order; the full refresh clears the old icon and shows the new one.
         */
        private fun handleClick(view: View, this1: FeedListAdapter) {
            val context = view.context
            WidgetDataManager.saveSelectedFeed(adapterPosition, this1.appWidgetId)
            this1.notifyDataSetChanged()
            val appWidgetId = this1.appWidgetId
            this1.sendFeedSelected(context, appWidgetId)
        }
    }
}
