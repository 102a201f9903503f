/*
 * Shows an inset block with an HTML body, an optional cover image and a "read also" control that
 * posts an IncisionDataExpandEvent. With a cover posterUrl, the title moves into imgTitle inside
 * the image container and the plain title is hidden. Without one, only the plain title shows.
 * setCollapsed caps the body height and reveals the control.
 */
package ru.belrolia.reader5.holder.article

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.BaseBodyViewHolder
import com.FontSizeUtil
import ru.belrolia.reader5.util.TypefaceHelperKt
import com.nostra13.universalimageloader.core.ImageLoader
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.body.Incision
import ru.belrolia.reader4.event.IncisionDataExpandEvent
import ru.belrolia.reader5.listener.imageloader.ImageLoaderListenerBase
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper

class ArticleIncisionItemHolder(v: View) : BaseBodyViewHolder(v) {

    private val title: TextView = v.findViewById<TextView>(R.id.incision_title_text_view)
    private val imgTitle: TextView = v.findViewById<TextView>(R.id.incision_img_title_text_view)
    private val incisionViewReadAlsoTextView: TextView = v.findViewById<TextView>(R.id.incision_view_read_also_text_view)
    private val description: TextView = v.findViewById<TextView>(R.id.incision_descr_text_view)
    private val incisionImageView:ImageView = v.findViewById<ImageView>(R.id.incision_image_view)
    private val incisionImageContainer: RelativeLayout = v.findViewById<RelativeLayout>(R.id.incision_image_container)
    private val incisionViewBackgroundLayout: LinearLayout = v.findViewById<LinearLayout>(R.id.incision_view_background_layout)
    internal var isCollapsed = false


    /**
     * Typefaces are set once here, and setupScheme later applies scaled font styles on every bind.
     */
    init {
        imgTitle.typeface = TypefaceHelperKt.bold()
        description.typeface = TypefaceHelperKt.regular()
        title.typeface = TypefaceHelperKt.bold()
    }
    fun onBind(pData: Incision) {
        description.text = FontSizeUtil.fromHtml(pData.body)
        var url: String? = null
        var width = 0
        var heigth = 0
        // The image URL is used only when a cover exists and its posterUrl is non-empty.
        if (pData.cover != null && !TextUtils.isEmpty(pData.cover?.posterUrl)) {
            url = pData.cover?.posterUrl
            pData.cover?.let {
                width = it.posterWidth
            }
        }
        // The dimensions come from the cover whether or not a URL was found, and are 0 when there
        // is no cover.
        width = pData.cover?.posterWidth ?: 0
        heigth = pData.cover?.posterHeight ?: 0
        if (!TextUtils.isEmpty(url)) {
            incisionImageContainer.visibility = View.VISIBLE
            title.visibility = View.GONE
            imgTitle.text = pData.title
            // The image gets rounded top corners, and the loader listener receives the poster
            // size.
            ImageLoader.getInstance().displayImage(url, incisionImageView, ImageLoaderHelper.getInstance().configInjectImageRounded(true), ImageLoaderListenerBase(CornerType.TopRounded, width, heigth))
        } else {
            incisionImageContainer.visibility = View.GONE
            title.visibility = View.VISIBLE
            title.text = pData.title
        }
        // The listener is replaced on each bind, so it always carries the current item and mTheme.
        incisionViewReadAlsoTextView.setOnClickListener { IncisionDataExpandEvent(pData, mTheme).post() }
        setupScheme()
    } // onBind

    /**
     * Limits the body to six lines and makes the "read also" control visible.
     */
    fun setCollapsed() {
        description.maxLines = 6
        incisionViewReadAlsoTextView.visibility = View.VISIBLE
    }

    override fun setupScheme() {
        applyScaledFont(title, R.style.IncisionTitleStyle)
        applyScaledFont(imgTitle, R.style.header_1_m)
        applyScaledFont(incisionViewReadAlsoTextView, R.style.MoreDetailBtnStyle)
        applyScaledFont(description, R.style.IncisionBodyStyle)
    }
}
