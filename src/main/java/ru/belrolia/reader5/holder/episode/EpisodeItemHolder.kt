/*
 * Shows one podcast episode in a list row. The click listener is attached once, at construction.
 * onBind stores the episode under the episode_tag view tag, fills the title and duration, and
 * styles the row by its listened and playing state.
 */
package ru.belrolia.reader5.holder.episode

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ContextColorResolver
import com.ItemEpisodeBinding

import java.util.concurrent.TimeUnit

import ru.belrolia.reader.R
import ru.belrolia.reader5.data.podcast.Episode
import androidx.core.content.ContextCompat

class EpisodeItemHolder(view: View,
                        episodeListener: View.OnClickListener) : RecyclerView.ViewHolder(view)
{

	private val binding: ItemEpisodeBinding = ItemEpisodeBinding.bind(view)

	init
	{
		itemView.setOnClickListener(episodeListener)
	}

	/**
	 * Hours are not wrapped, so minutes and seconds are remainders. For example, 3725000 ms gives
	 * 1 h, 62 % 60 = 2 min and 3725 % 60 = 5 s, shown as "01:02:05". Under one hour the hours
	 * field is dropped, so 125000 ms shows as "02:05".
	 */
	private fun getShortTimeFromMs(msSeconds: Long): String
	{
		val hours = TimeUnit.MILLISECONDS.toHours(msSeconds)
		val minutes = TimeUnit.MILLISECONDS.toMinutes(msSeconds) % TimeUnit.HOURS.toMinutes(1)
		val seconds = TimeUnit.MILLISECONDS.toSeconds(msSeconds) % TimeUnit.MINUTES.toSeconds(1)
		return when (hours)
		{
			0L   ->
			{
				java.lang.String.format("%02d:%02d", minutes, seconds)
			}

			else ->
			{
				java.lang.String.format("%02d:%02d:%02d", hours, minutes, seconds)
			}
		}
	}

	fun onBind(pEpisode: Episode)
	{
		itemView.setTag(R.id.episode_tag, pEpisode)

		binding.titleView.text = pEpisode.title
		// duration is in seconds and is converted to ms here. A null duration counts as 0 and
		// shows as "00:00".
		binding.durationView.text = getShortTimeFromMs((pEpisode.duration ?: 0) * 1000)
		// Only an episode that was listened to and is not playing gets the secondary colour.
		val color = if (pEpisode.wasListened && !pEpisode.isPlaying)
			ContextColorResolver.resolveColor(itemView.context, R.color.label_secondary)
		else
			ContextColorResolver.resolveColor(itemView.context, R.color.label_primary)
		binding.titleView.setTextColor(color)
		binding.durationView.setTextColor(color)
		// The playing indicator and the duration swap places. INVISIBLE keeps the hidden view's
		// space, so the row layout does not shift.
		if (pEpisode.isPlaying)
		{
			binding.playingView.visibility = View.VISIBLE
			binding.durationView.visibility = View.INVISIBLE
		}
		else
		{
			binding.playingView.visibility = View.INVISIBLE
			binding.durationView.visibility = View.VISIBLE
		}
	}
}
