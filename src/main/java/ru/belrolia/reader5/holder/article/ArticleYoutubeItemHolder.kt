/*
 * Binds an embedded YouTube body item to a row. The item's id is handed to a click listener on the
 * preview image, and the poster is loaded into that preview through the shared image loader when
 * the image-loading setting allows it. close() detaches the listener, clears the preview's image
 * and then drops the reference. Because onBind dereferences the preview with !!, it must not be
 * called after close.
 */
package ru.belrolia.reader5.holder.article

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.BaseBodyViewHolder
import com.CloseableHolder
import com.nostra13.universalimageloader.core.ImageLoader
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.body.ExternalYoutubeBodyItem
import ru.belrolia.reader5.listener.YoutubeOpenOnClickListener
import ru.belrolia.reader5.listener.imageloader.ExternalImageLoadingListener
import ru.belrolia.reader5.settings.isLoadingImage
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper

class ArticleYoutubeItemHolder(itemView: View) : BaseBodyViewHolder(itemView), CloseableHolder {
    /**
     * One listener instance is created per holder and reused across binds, and each bind only
     * replaces the video id it holds.
     */
    private val clListener = YoutubeOpenOnClickListener()
    private var mPreview: ImageView? = null
    private val mButton: ImageView
    private var mPostId: String? = null

    init {
        mPreview = itemView.findViewById<View>(R.id.item_youtube_body_preview) as ImageView
        mPreview!!.setOnClickListener(clListener)
        mButton = itemView.findViewById<View>(R.id.item_youtube_body_media_button) as ImageView
    }

    override fun setupScheme() {}

    override fun close() {
        mPreview?.let { imageView ->
            imageView.isClickable = false
            imageView.setOnClickListener(null)
            imageView.destroyDrawingCache()
            imageView.setImageBitmap(null)
            imageView.setImageDrawable(null)
        }
        mPreview = null
    }

    fun onBind(pData: ExternalYoutubeBodyItem) {
        mPostId = pData.originalId
        // An empty or null id returns before anything is updated, so the listener and the preview
        // keep whatever the previous bind gave them.
        if (TextUtils.isEmpty(mPostId)) {
            return
        }
        clListener.setYoutubeVideoId(mPostId!!)

        // show poster only if image loading is allowed
        if (isLoadingImage()) {
            val imageUrl = pData.posterUrl
            val externalImageLoadingListener = ExternalImageLoadingListener(
                CornerType.NoneRounded, imageUrl, pData.posterHeight, pData.posterWidth, pData.posterHeight
            )
            ImageLoader.getInstance().displayImage(
                imageUrl,
                mPreview!!,
                ImageLoaderHelper.getInstance().configInjectImageRounded(false),
                externalImageLoadingListener
            )
        }
    }

    companion object {
        private val TAG = ArticleYoutubeItemHolder::class.java.simpleName
    }
}
