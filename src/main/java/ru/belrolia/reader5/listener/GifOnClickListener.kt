package ru.belrolia.reader5.listener

import android.view.View
import ru.belrolia.reader5.holder.article.ArticleGifItemHolder

/**
 * A tap on a playing body GIF pauses it (the holder shows its play button again).
 */
class GifOnClickListener(private val holder: ArticleGifItemHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.changePlayingState()
    }
}
