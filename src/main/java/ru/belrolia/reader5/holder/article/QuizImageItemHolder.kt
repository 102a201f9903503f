/*
 * Binds a quiz body item into one of two lazily inflated layouts. One is a start card with a
 * launch button and a cover image; the other is a best-result card, used when a stored result
 * exists for the quiz. Each of the two ViewStubs is inflated at most once per holder, and later
 * binds only switch which inflated view is visible. The card's text falls back to the article
 * headline found among the surrounding body items, and that headline's article URL is passed to
 * both the quiz launcher and the result view.
 */
package ru.belrolia.reader5.holder.article

import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import com.BaseBodyViewHolder
import com.DisplayUtils
import com.QuizLauncher
import com.nostra13.universalimageloader.core.ImageLoader
import ru.belrolia.radioSp21.textview.SemiBoldTextView
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.IBodyItem
import ru.belrolia.reader4.data.article.Quiz
import ru.belrolia.reader4.data.article.body.HeadlineBodyItem
import ru.belrolia.reader5.listener.imageloader.ExternalImageLoadingListener
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.settings.getQuizResult
import ru.belrolia.reader5.settings.isLoadingImage
import ru.belrolia.reader5.ui.quiz.QuizActivityAdapter
import ru.belrolia.reader5.ui.view.RoundedImageView
import ru.belrolia.reader5.util.getQuizImgUrl
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper

class QuizImageItemHolder(val view: View) : BaseBodyViewHolder(view) {

    private var viewStub: ViewStub? = null
    private var viewResStub: ViewStub? = null
    private var viewInflated: View? = null
    private var viewStartInflated: View? = null
    private var viewResInflated: View? = null

    override fun setupScheme() {}

    /**
     * Does nothing unless the quiz has a cover with a non-empty id, so without one neither the
     * title nor the image is set. The text passed in is shown as the title, and the screen's width
     * and height are passed to the loading listener.
     */
    private fun setImageAndTitle(view: View, quiz: Quiz, articleUrl: String) {
        val imageView = view.findViewById<RoundedImageView>(R.id.bgImageView)
        val context = imageView.context
        quiz.cover?.let { image ->
            if (!image.id.isNullOrEmpty()) {
                view.findViewById<SemiBoldTextView>(R.id.quizTitleText).let {
                    it.text = articleUrl
                    applyScaledFont(it, R.style.header_1_m)
                }
                val width = DisplayUtils.getScreenWidth(context)
                val height = DisplayUtils.getScreenHeight(context)
                val imgUrl = image.getQuizImgUrl()
                // When image loading is turned off, a fixed address is displayed in place of the
                // cover URL, while the listener is still built with imgUrl.
                val stub = if (isLoadingImage()) imgUrl else "https://127.0.0.1"
                val imageLoadingListener = ExternalImageLoadingListener(
                    CornerType.TopRounded, imgUrl, height, width, height
                )
                ImageLoader.getInstance().displayImage(
                    stub,
                    view.findViewById<RoundedImageView>(R.id.bgImageView),
                    ImageLoaderHelper.getInstance().getConfigQuizImage(), imageLoadingListener
                )
            }
        }
    }

    /**
     * Takes the first HeadlineBodyItem in the list and returns null when there is none;
     * articleTitle below uses the same lookup.
     */
    private fun articleUrl(fullData: ArrayList<IBodyItem>) =
        fullData.firstOrNull { it is HeadlineBodyItem }?.let { bodyItem ->
            (bodyItem as HeadlineBodyItem).articleUrl
        }

    private fun articleTitle(fullData: ArrayList<IBodyItem>) =
        fullData.firstOrNull { it is HeadlineBodyItem }?.let { bodyItem ->
            (bodyItem as HeadlineBodyItem).title
        }

    fun onBind(pData: Quiz, fullData: ArrayList<IBodyItem>) {

        val quizId = pData.id
        val result = getQuizResult(quizId)
        // A stored result of -1 selects the start layout, while a result of 0 or above selects the
        // result layout.
        val isShowResult = result >= 0

        val layoutResId = if (isShowResult) R.layout.quiz_best_result else R.layout.item_body_best_quiz


        var inflateStub: ViewStub? = null

        // Each stub is looked up and inflated only on the first bind in its mode; later binds
        // reuse the view inflated for that mode.
        if (isShowResult) {
            if (viewResStub == null) {
                viewResStub = view.findViewById<View>(R.id.quizResultViewStub) as ViewStub
                inflateStub = viewResStub
            }
            viewStartInflated?.visibility = View.GONE
            viewResInflated?.visibility = View.VISIBLE
        } else {
            if (viewStub == null) {
                viewStub = view.findViewById<View>(R.id.quizViewStub) as ViewStub
                inflateStub = viewStub
            }
            viewResInflated?.visibility = View.GONE
            viewStartInflated?.visibility = View.VISIBLE
        }

        // layoutResource has to be set before inflate(), and only a stub found on this bind is
        // inflated, because a ViewStub can be inflated just once.
        inflateStub?.let {
            it.layoutResource = layoutResId
            if (isShowResult) viewResInflated = it.inflate() else viewStartInflated = it.inflate()
        }
        viewInflated = if (isShowResult) viewResInflated else viewStartInflated

        val articleUrl = articleUrl(fullData)
        viewInflated?.let {

            if (isShowResult) {
                QuizActivityAdapter.initializeResultView(it, pData, articleUrl, result)
            } else {
                with(it.findViewById(ru.belrolia.reader.R.id.quizStartButton) as TextView) {
                    setText(R.string.quiz_cell_title)
                    applyScaledFont(this, R.style.paragraph_1_r)
                    setOnClickListener {
                        QuizLauncher.startQuiz(pData, articleUrl)
                    }
                }

                // The quiz's own title is used first, then the headline title, and an empty string
                // if neither is present.
                var title = ""
                if (!TextUtils.isEmpty(pData.title)) {
                    title = pData.title ?: ""
                } else if (!TextUtils.isEmpty(articleTitle(fullData))) {
                    title = articleTitle(fullData) ?: ""
                }

                setImageAndTitle(it, pData, title)
            }
        }

    }
}
