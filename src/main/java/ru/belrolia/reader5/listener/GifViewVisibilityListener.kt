package ru.belrolia.reader5.listener

import com.ViewVisibilityListener
import pl.droidsonroids.gif.GifDrawable
import ru.belrolia.reader5.holder.article.ArticleGifItemHolder

/**
 * Plays a body GIF only while its row is on screen: leaving the screen pauses it through the
 * holder, coming back resumes it.
 */
class GifViewVisibilityListener(
    private val holder: ArticleGifItemHolder,
    private val gifDrawable: GifDrawable?
) : ViewVisibilityListener {

    override fun onVisibleView() {
        if (gifDrawable != null && !gifDrawable.isPlaying) {
            holder.changePlayingState()
        }
    }

    override fun onInvisibleView() {
        if (gifDrawable != null && gifDrawable.isPlaying) {
            holder.changePlayingState()
        }
    }
}
