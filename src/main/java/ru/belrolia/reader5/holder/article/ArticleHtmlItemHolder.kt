/*
 * Renders an article HTML paragraph into a TextView with clickable links. If the hosting activity
 * implements ArticleLinkListener, link taps go through a LinkClickController with an
 * OnLinkClickedImpl interceptor. Otherwise they use the standard LinkMovementMethod. onBind
 * formats the HTML, restyles its URL spans and then passes the raw HTML to the controller.
 */
package ru.belrolia.reader5.holder.article

import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.BaseBodyViewHolder
import com.ArticleLinkListener
import com.ArticleMovementMethod
import com.ContextColorResolver
import ru.belrolia.reader5.ui.gallery.utils.getActivity
import com.FontSizeUtil
import com.LinkClickController
import com.TextFormatter2
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.body.BodyItem
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.util.linkmovement.ClickedLinksRepository
import ru.belrolia.reader5.util.linkmovement.OnLinkClickedImpl
import androidx.core.content.ContextCompat

class ArticleHtmlItemHolder(v: View) : BaseBodyViewHolder(v) {

    private val body: TextView = v.findViewById<TextView>(R.id.item_article_html_value_text_view)
    var interceptor: OnLinkClickedImpl = OnLinkClickedImpl()
    private var clickListener: LinkClickController? = null

    init {
        body.linksClickable = true
        val activity: AppCompatActivity? = getActivity(v.context)
        // clickListener stays null for activities without ArticleLinkListener, so bindHtml is
        // skipped for them.
        clickListener = if (activity is ArticleLinkListener)
            LinkClickController(activity).also {lh ->
                interceptor.setContext(activity)
                lh.setInterceptor(interceptor)
                body.movementMethod = ArticleMovementMethod(lh)
            }
        else {
            body.movementMethod = LinkMovementMethod.getInstance()
            null
        }
    }

    fun onBind(pData: BodyItem) {
        // Null HTML clears the text, so a reused holder shows no old paragraph.
        pData.html?.let {
            body.text = TextFormatter2.format(FontSizeUtil.fromHtml(it))
            removeLinksUnderlineAndChangeColor(body)
        } ?: run { body.text = "" }
        // Receives the raw HTML string, which may be null, not the formatted text.
        clickListener?.bindHtml(pData.html)
        setupScheme()
    } // onBind

    /**
     * Adds a span over the range of each existing URLSpan and writes the copied text back to the
     * view.
     */
    fun removeLinksUnderlineAndChangeColor(view: TextView) {
        val textSpan = SpannableString(view.text)
        textSpan.getSpans(0, textSpan.length, URLSpan::class.java).forEach {
            val url = it.getURL()
            textSpan.setSpan(object : URLSpan(url) {
                override fun updateDrawState(ds: TextPaint) {
                    // The colour is picked each time the span is drawn, so a link recorded in
                    // ClickedLinksRepository gets the clicked colour on the next redraw.
                    val color = if (ClickedLinksRepository.wasLinkClicked(getURL())) R.color.yellow_submarine else R.color.tint_primary
                    ds.linkColor = ContextColorResolver.resolveColor(this@ArticleHtmlItemHolder.body.context, color)
                    super.updateDrawState(ds)
                    // Must come after super, which would otherwise turn the link underline back
                    // on.
                    ds.isUnderlineText = false
                }
            }, textSpan.getSpanStart(it), textSpan.getSpanEnd(it), 0)
        }
        view.text = textSpan
    }

    override fun setupScheme() {
        body.applyScaledFont(R.style.body)
    }

}
