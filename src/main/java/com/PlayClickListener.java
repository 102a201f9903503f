package com;

import android.view.View;

/**
 * Set on the GIF view while it plays: a tap toggles playback of the holder's GIF (pauses it and
 * brings the play button back).
 */
public class PlayClickListener implements View.OnClickListener {

    public final ExternalGifBodyViewHolder holder;

    public PlayClickListener(ExternalGifBodyViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.changePlayingState();
    }
}
