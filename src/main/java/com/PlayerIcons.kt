package com

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import ru.belrolia.reader.R

/**
 * Icons of the player's play/pause button: a live stream can only be stopped, a recording is
 * paused.
 */
object PlayerIcons {

    fun getPlayDrawable(context: Context): Drawable? =
        ContextCompat.getDrawable(context, R.drawable.ic_radio_sp21_player_play)

    fun getPauseDrawable(context: Context, radioMode: Boolean): Drawable? =
        ContextCompat.getDrawable(
            context,
            if (radioMode) R.drawable.ic_radio_sp21_player_stop else R.drawable.ic_radio_sp21_player_pause
        )
}
