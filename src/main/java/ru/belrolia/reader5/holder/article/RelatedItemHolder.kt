/*
 * Shows a linked article as a card with a publication date, a title and a cover image, and opens
 * it inside the app when the image is tapped. onBind stores the item in mData for the click
 * listener, formats the date, sets the title and starts the cover download. The companion onClick
 * packs the article's fields into a Bundle, logs an "ArticleScreen" analytics event and passes the
 * bundle to the activity's showOneArticle. Because onClick is static, it can be called with any
 * item and context, not only from this holder.
 */
package ru.belrolia.reader5.holder.article

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.AnalyticsEvent
import com.AnalyticsTracker
import com.BaseBodyViewHolder
import com.ContextColorResolver
import ru.belrolia.reader5.ui.gallery.utils.getActivity
import com.nostra13.universalimageloader.core.ImageLoader
import java.text.SimpleDateFormat
import java.util.Locale
import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.LinkedArticleItem
import ru.belrolia.reader5.interfaces.IArticlesActivityRunner
import ru.belrolia.reader5.listener.imageloader.NewsFeedImageLoaderListener
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.ui.view.RoundedImageView
import ru.belrolia.reader5.util.getRelatedUrl
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper
import androidx.core.content.ContextCompat

class RelatedItemHolder(pItemView: View) : BaseBodyViewHolder(pItemView) {

    private var mData: LinkedArticleItem? = null

    private val imageViewShadow: RoundedImageView = itemView.findViewById(R.id.imageViewShadow)
    private val dateTextView: TextView = itemView.findViewById(R.id.itemBodyLinkedArticleTextTopStart)
    private val description: TextView = itemView.findViewById(R.id.itemBodyLinkedDescription)
    private val imageView: RoundedImageView = itemView.findViewById(R.id.relatedImageView)

    /**
     * The Russian locale gives genitive month names; the pattern has no year and no seconds.
     */
    private val dateFormat: SimpleDateFormat =
        SimpleDateFormat("d MMMM HH:mm", Locale("ru", "RU"))


    companion object {
        // A null item is ignored. linkedArticleId must be non-null because of the !! used for the
        // analytics extra, and the activity behind context must implement IArticlesActivityRunner.
        fun onClick(
            item: LinkedArticleItem?, context: Context
        ) {
            item?.let {
                val bundle = Bundle()
                bundle.putString(
                    "ArticleId",
                    item.linkedArticleId
                )
                bundle.putString(
                    "Url",
                    item.url
                )
                bundle.putString(
                    "PublishedAt",
                    item.publishedAt.toString()
                )
                bundle.putString(
                    "Issuer",
                    item.linkedArticleIssuer
                )
                bundle.putString(
                    "Title",
                    item.linkedArticleTitle
                )
                // Marks the bundle as carrying the article's data for the screen that
                // showOneArticle opens.
                bundle.putBoolean("isArticleLoaded", true)

                val eventBuilder = AnalyticsEvent.AnalyticsEventBuilder().putExtra(
                    "ArticleInjectOpened", item.linkedArticleId!!
                )
                AnalyticsTracker.getInstance().trackEvent(
                    ReaderApp.getInstance(), "ArticleScreen", eventBuilder.build()
                )

                (getActivity(context) as IArticlesActivityRunner)
                    .showOneArticle(bundle)
            }
        }
    }

    init {
        imageView.setClickable(true)
        // Depends on onBind having run first, since mData!! throws while nothing is bound.
        imageView.setOnClickListener {
            onClick(
                mData!!,
                it.context
            )
        }
    }

    fun onBind(
        pData: LinkedArticleItem
    ) {
        // A publishedAt of 0 means no date and hides the label. Otherwise the value is taken as
        // seconds and multiplied by 1000 to get the milliseconds that the formatter expects, so 60
        // becomes 60000.
        if (pData.publishedAt == 0L) {
            dateTextView.visibility = View.GONE
        } else {
            dateTextView.visibility = View.VISIBLE
            dateTextView.text = dateFormat.format(pData.publishedAt * 1000)
        }
        mData = pData
        if (!TextUtils.isEmpty(pData.linkedArticleTitle)) {
            description.visibility = View.VISIBLE
            description.text = mData!!.linkedArticleTitle
        } else {
            description.visibility = View.GONE
        }
        imageViewShadow.visibility = View.VISIBLE
        imageView.setRatio(4.0 / 3.0)

        val options =
            ImageLoaderHelper.getInstance().getConfigInjectImage()

        // No request is made when cover is null. The listener gets the placeholder drawable, which
        // must resolve because of the !!, together with the shadow view.
        mData!!.cover?.let {
            ImageLoader.getInstance().displayImage(
                getRelatedUrl(it), imageView, options,
                NewsFeedImageLoaderListener(
                    imageView,
                    ContextColorResolver.resolveDrawable(
                        imageView.context,
                        R.drawable.item_list_of_articles_small_placeholder
                    )!!,
                    imageViewShadow
                )
            )
        }
        setupScheme()
    }

    override fun setupScheme() {
        applyScaledFont(description, R.style.header_4)
    }


}
