/*
 * Shows podcast episodes in a RecyclerView, using one row layout for all of them and handing each
 * holder the shared click listener. setEpisodes swaps in the full list and redraws every row.
 */
package ru.belrolia.reader5.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.belrolia.reader.R
import ru.belrolia.reader5.data.podcast.Episode
import ru.belrolia.reader5.holder.episode.EpisodeItemHolder

class EpisodeAdapter(
    val context: Context,
    val episodeListener: View.OnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<Episode>()

    /**
     * Other holder types are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EpisodeItemHolder) {
            val item = items[position]
            holder.onBind(item)
        }
    }

    fun setEpisodes(episodes: List<Episode>) {
        items.clear()
        items.addAll(episodes)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates with the adapter's context, not the parent's.
        val v = LayoutInflater.from(context).inflate(
            R.layout.episode_list_item,
            parent, false
        )
        return EpisodeItemHolder(v, episodeListener)
    }
}
