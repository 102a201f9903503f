package ru.belrolia.reader5.listener

import com.ph3
import com.ufe73ufe73

class YoutubeWebPlayerListener(private val youtubeId: String?) : ufe73ufe73() {

    override fun onReady(youTubePlayer: ph3) {
        // With a null youtubeId the ready player is left untouched.
        val id = youtubeId ?: return

        youTubePlayer.ʽ(id, 0f)
    }

}
