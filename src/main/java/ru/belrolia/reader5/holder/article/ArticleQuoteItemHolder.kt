/*
 * Binds a quote body item to its view: the quote is rendered from HTML with clickable links, an
 * author block with name, position and avatar is shown or hidden, and the quote's typeface and
 * size are then chosen from its length. The constructor looks up all child views once and keeps
 * them in fields, and each onBind refills them so a recycled holder carries nothing over from its
 * previous item. onBind must end with setupTypefaceSize, because that step reads the text it has
 * just set. setupScheme has an empty body here.
 */
package ru.belrolia.reader5.holder.article

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.BaseBodyViewHolder
import com.TextFormatter2
import com.nostra13.universalimageloader.core.ImageLoader

import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.QuoteItem
import ru.belrolia.reader5.settings.getScaledFontSize
import ru.belrolia.reader5.settings.isLoadingImage
import ru.belrolia.reader5.util.TypefaceHelperKt.black
import ru.belrolia.reader5.util.TypefaceHelperKt.regular
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper

internal class ArticleQuoteItemHolder(private val itemViewQuote: View) : BaseBodyViewHolder(itemViewQuote) {

    private val bodyTextView: TextView
    private val mAuthorGroup: View
    private val mValueGroup: View
    private val mAuthorNameView: TextView
    private val mAuthorPositionView: TextView
    private val mAuthorImageView: ImageView

    init {
        this.bodyTextView = itemViewQuote.findViewById<View>(R.id.quote_view_text_view) as TextView
        mAuthorGroup = itemViewQuote.findViewById<View>(R.id.item_quote_author_group_view)
        mValueGroup = itemViewQuote.findViewById<View>(R.id.item_quote_value_group_view)
        mAuthorNameView = itemViewQuote.findViewById<View>(R.id.item_quote_author_value_text_view) as TextView
        mAuthorPositionView = itemViewQuote.findViewById<View>(R.id.item_quote_author_position_text_view) as TextView
        mAuthorImageView = itemViewQuote.findViewById<View>(R.id.item_quote_author_image_view) as ImageView
        // Line spacing is set only once, at construction, and no bind changes it.
        this.bodyTextView.setLineSpacing(0f, 1.2f)
        setupScheme()
    }

    private fun setupTypefaceSize() {

        var cHeadlineDimenResIdd = -1
        // The length is taken from the formatted text, not the raw HTML. For example, a
        // 300-character quote gets the regular typeface and font_size_quote_1, while a
        // 240-character quote gets the black typeface and font_size_quote_2.
        if (bodyTextView.text.length > SHORT_TEXT_MAX_LENGTH) {
            bodyTextView.typeface = regular()
            cHeadlineDimenResIdd = R.dimen.font_size_quote_1
        } else {
            bodyTextView.typeface = black()
            cHeadlineDimenResIdd = R.dimen.font_size_quote_2
        }

        val cHeadlineSize = ReaderApp
                .getInstance()
                .getResources()
                .getDimensionPixelSize(cHeadlineDimenResIdd)
        // The dimension is in pixels and is scaled by the font setting. It is then passed with
        // COMPLEX_UNIT_PX so the scaled pixel value is not converted a second time.
        val headlineSize = cHeadlineSize.getScaledFontSize()
        bodyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, headlineSize)
    }

    fun onBind(pData: QuoteItem) {
        // A null or empty quote clears the text, so the previous item's quote does not remain on a
        // recycled view.
        if (!TextUtils.isEmpty(pData.quote)) {
            val bodyTextStr = TextFormatter2.fromHtml(pData.quote)
            bodyTextView.text = bodyTextStr
            bodyTextView.linksClickable = true
            // LinkMovementMethod is what makes the link spans produced by fromHtml respond to
            // taps.
            bodyTextView.movementMethod = LinkMovementMethod.getInstance()
        } else {
            bodyTextView.text = ""
        }

        // The author block is shown only when an author exists and has a non-empty name; otherwise
        // the whole group is GONE and its child views are left untouched.
        if (pData.author != null && !TextUtils.isEmpty(pData.author!!.name)) {
            mAuthorGroup.setVisibility(View.VISIBLE)

            if (TextUtils.isEmpty(pData.author!!.name)) {
                mAuthorNameView.setText("")
            } else {
                mAuthorNameView.setText(pData.author!!.name)
            }

            // An empty position is cleared explicitly, so a recycled holder never shows the
            // previous author's position.
            if (TextUtils.isEmpty(pData.author!!.position)) {
                mAuthorPositionView.setText("")
            } else {
                mAuthorPositionView.setText(pData.author!!.position)
            }

            // The URL becomes null when the avatar or its posterUrl is missing or empty, or when
            // image loading is turned off in settings. In either case the placeholder is shown
            // with its background cleared.
            var posterUrl = if (pData.author != null && pData.author!!.avatar != null && !TextUtils.isEmpty(pData.author!!.avatar!!.posterUrl)) pData.author!!.avatar!!.posterUrl else null
            if (!isLoadingImage()) {
                posterUrl = null
            }
            if (TextUtils.isEmpty(posterUrl)) {
                mAuthorImageView.setBackground(null)
                mAuthorImageView.setImageResource(R.drawable.avatart_placeholder_quote)
            } else {
                // Universal Image Loader loads the avatar asynchronously into the view, using the
                // square avatar display options.
                ImageLoader.getInstance().displayImage(posterUrl, mAuthorImageView, ImageLoaderHelper.getInstance().squareAvatarImage)
            }
        } else {
            mAuthorGroup.setVisibility(View.GONE)
        }


        setupScheme()
        // This must follow the text assignment above, since the size choice depends on the bound
        // text's length.
        setupTypefaceSize()
    }


    override fun setupScheme() {
    }

    companion object {

        /**
         * Length threshold used by setupTypefaceSize; texts longer than this are treated as long
         * quotes.
         */
        const val SHORT_TEXT_MAX_LENGTH = 240
        const val SHORT_TEXT_MIDDLE_LENGTH = 143
    }
}
