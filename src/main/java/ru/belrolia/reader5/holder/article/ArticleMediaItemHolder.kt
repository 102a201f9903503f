package ru.belrolia.reader5.holder.article

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.BaseBodyViewHolder
import androidx.core.content.ContextCompat
import com.DisplayUtils
import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.IBodyItem
import ru.belrolia.reader4.data.article.Media
import ru.belrolia.reader4.data.article.body.BodyItem
import ru.belrolia.reader4.data.article.body.EpisodeBodyItem
import ru.belrolia.reader4.data.article.body.getMedia
import ru.belrolia.reader5.listener.MediaButtonOnClickListener
import ru.belrolia.reader5.listener.imageloader.ExternalImageLoadingListener
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.settings.isLoadingImage
import ru.belrolia.reader5.ui.utils.changeVisibility
import ru.belrolia.reader5.ui.view.RoundedImageView
import ru.belrolia.reader5.util.imageloader.ImageLoaderHelper

class ArticleMediaItemHolder(
    itemView: View,
    private val isPhotoArticle: Boolean = false
) : BaseBodyViewHolder(itemView) {

    private var imageViewShadow: RoundedImageView? = itemView.findViewById(R.id.imageViewShadow)
    private val roundedImage: RoundedImageView = itemView.findViewById(R.id.media_image_view)
    private val mediaButton: ImageView = itemView.findViewById(R.id.media_button_view_image)
    private val mediaButtonFrame: FrameLayout =
        itemView.findViewById(R.id.media_button_view_frame_layout)
    /**
     * One listener per holder, set on two views. It is rebound with fresh data in onBind(Media),
     * so taps always act on the current media.
     */
    private val mListener: MediaButtonOnClickListener = MediaButtonOnClickListener()
    private val audioVideoInfoContainer: View = itemView.findViewById(R.id.audioVideoInfoContainer)
    private var copyrightText: TextView? = itemView.findViewById(ru.belrolia.reader.R.id.copyrightText)
    private val description: TextView = itemView.findViewById(R.id.media_description_text_view)
    private val audioVideoLength: TextView = itemView.findViewById(R.id.audioVideoLength)
    private var articleUrl: String? = null

    init {
        mediaButtonFrame.isClickable = true
        mediaButtonFrame.setOnClickListener(mListener)
        roundedImage.isClickable = true
        roundedImage.setOnClickListener(mListener)
        // sSizeImage is shared by every instance through the companion object, and zero means "not
        // set yet". The first holder built fixes it at 320 dp in pixels, and all later holders
        // reuse that value.
        if (sSizeImage == 0) {
            sSizeImage = DisplayUtils.dpToPx(320)
        }
        imageViewShadow?.cornerRadius =
            ReaderApp.getInstance().resources.getDimensionPixelSize(R.dimen.corner_radius_img_best)
    }

    private var mPlayButtonDrawable: Drawable? = null
    private var mPointerButtonDrawable: Drawable? = null

    /**
     * A null drawable hides the button instead of leaving the previous background visible.
     */
    private fun setButtonDrawable(pDrawable: Drawable?) {
        if (pDrawable != null) {
            mediaButton.background = pDrawable
            mediaButton.visibility = View.VISIBLE
        } else {
            mediaButton.visibility = View.GONE
        }
    }

    private fun setCopyrightText(pMedia: Media?) {
        val copyright = SpannableStringBuilder()
        if (pMedia != null && !TextUtils.isEmpty(pMedia.copyright)) {
            copyright.append("© ").also { copyright.append(pMedia.copyright) }
        }
        copyrightText?.text = copyright
    }

    private fun setupMediaButton(pMedia: Media?) {
        if (pMedia != null) {
            // playable types: 20 gets the video icon, 30 and 35 the play icon
            if (pMedia.type == 20 || pMedia.type == 30 || pMedia.type == 35) {
                // Taken on each bind, as a recycled holder may have shown the other type.
                mPlayButtonDrawable =
                    if (pMedia.type == 20) {
                        ContextCompat.getDrawable(
                            ctx,
                            R.drawable.article_type_video_white
                        )
                    } else {
                        ContextCompat.getDrawable(ctx, R.drawable.ic_podcast_play)
                    }
                setButtonDrawable(mPlayButtonDrawable)
            } else if (pMedia.isUseHires || pMedia.type == 50) {
                if (mPointerButtonDrawable == null) {
                    mPointerButtonDrawable = ContextCompat.getDrawable(
                        ctx,
                        R.drawable.infographic_open_button
                    )
                }
                setButtonDrawable(mPointerButtonDrawable)
            } else {
                mediaButton.background = null
                mediaButton.visibility = View.GONE
            }
        } else {
            mediaButton.background = null
            mediaButton.visibility = View.GONE
        }
    }

    fun onBind(
        pData: BodyItem,
        fullData: ArrayList<IBodyItem>,
        articleUrl: String?
    ) {
        // Only the first media of the item is shown. If it is absent, only the button is reset.
        if (pData.medias != null && !pData.medias!!.isEmpty() && pData.medias!![0] != null) {
            onBind(pData.medias!![0]!!, fullData, articleUrl)
            setupScheme()
        } else {
            setupMediaButton(null)
        }
    }

    override fun setupScheme() {
        applyScaledFont(copyrightText, R.style.paragraph_4)
        applyScaledFont(audioVideoLength, R.style.MoreDetailBtnStyle)
        applyScaledFont(description, R.style.paragraph_1_r)
    }

    fun onBind(
        pData: EpisodeBodyItem,
        fullData: ArrayList<IBodyItem>,
        articleUrl: String?
    ) {
        onBind(getMedia(pData), fullData, articleUrl)
    }

    /**
     * The description priority depends on the article kind: photo articles prefer description over
     * title, and others prefer title over description. For example, with title "A" and description
     * "B", a photo article shows "B" and others show "A". If both are empty, the view is hidden.
     */
    fun onBind(
        pData: Media,
        fullData: ArrayList<IBodyItem>,
        articleUrl: String?
    ) {
        this.articleUrl = articleUrl
        mListener.onBind(roundedImage, pData, fullData, articleUrl)
        setCopyrightText(pData)

        var descriptionText: String? = null
        if (isPhotoArticle) {
            if (!TextUtils.isEmpty(pData.description)) {
                descriptionText = pData.description
            } else if (!TextUtils.isEmpty(pData.title)) {
                descriptionText = pData.title
            }
        } else {
            if (!TextUtils.isEmpty(pData.title)) {
                descriptionText = pData.title
            } else if (!TextUtils.isEmpty(pData.description)) {
                descriptionText = pData.description
            }
        }
        if (descriptionText == null) {
            description.visibility = View.GONE
        } else {
            description.visibility = View.VISIBLE
            description.text = descriptionText
        }
        if (pData.type == 20 || pData.type == 30 ||
            pData.type == 35
        ) {
            audioVideoInfoContainer.changeVisibility(true)
            // Splits the duration into minutes and seconds and pads the seconds to two digits. For
            // example, 125 becomes 2 minutes and 5 seconds, shown as "2:05". 45 stays at 0 minutes
            // and is shown as "0:45". A zero duration hides the label.
            var seconds =
                pData.duration.toInt()
            var minutes = 0
            if (pData.duration >= 60) {
                minutes = (pData.duration / 60).toInt()
                seconds = (pData.duration % 60).toInt()
            }
            if (minutes == 0 && seconds == 0) {
                audioVideoLength.visibility = View.GONE
                audioVideoLength.text = ""
            } else {
                audioVideoLength.visibility = View.VISIBLE
                audioVideoLength.text = if (seconds < 10) "$minutes:0$seconds" else "$minutes:$seconds"
            }
        } else {
            audioVideoInfoContainer.changeVisibility(false)
        }
        setupMediaButton(pData)

        // Hires size wins over poster size. If neither has both sides, the height is sSizeImage
        // and the width is 1.5 times that, a 3:2 frame, and a margin of 10 is passed to the URL
        // builder.
        var width = 0
        var height = 0
        var margin = 0
        if (pData.hiresWidth != 0 && pData.hiresHeight != 0) {
            width = pData.hiresWidth
            height = pData.hiresHeight
        } else if (pData.posterWidth != 0 && pData.posterHeight != 0) {
            width = pData.posterWidth
            height = pData.posterHeight
        } else {
            height = sSizeImage
            width = (height / 2.0 * 3.0).toInt()
            margin = 10
        }
        val dimension = DisplayUtils.getScaledDimension(width, height, sSizeImage)
        // The ratio is the first element of the scaled dimension over the second. Both image views
        // get the same ratio so the shadow matches the picture.
        val ratio = dimension[0] / dimension[1].toDouble()
        roundedImage.ratio = ratio
        imageViewShadow?.ratio = ratio
        var imageUrl = pData.posterUrl
        // The URL is built from the media id only when the poster URL is empty. The call passes
        // dimension[1] before dimension[0].
        if (TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(pData.id)) {
            imageUrl = ApiEngineHelper.getInstance().getImageUrlOfType(
                ctx,
                pData.issuer,
                pData.id!!,
                dimension[1],
                dimension[0],
                margin,
                pData.etag
            )
        }
        val isLoadingImage =
            isLoadingImage()
        // The disk cache is checked only when loading is turned off in settings. A cached file can
        // still be shown without a new download.
        var imageInCache = false
        if (!isLoadingImage && imageUrl != null) {
            val file = ImageLoader.getInstance().getDiskCache().get(imageUrl)
            imageInCache = if (file != null) file.exists() else false
        }
        if (imageUrl != null) {
            // The config choice uses the raw width and height chosen above, not the scaled
            // dimension. A taller-than-wide source selects the other config. When loading is off
            // and nothing is cached, no display call is made.
            if (isLoadingImage || imageInCache) {
                val listener = ExternalImageLoadingListener(
                    CornerType.NoneRounded, imageUrl,
                    sSizeImage, dimension[0], dimension[1], imageViewShadow
                )
                ImageLoader.getInstance().displayImage(
                    imageUrl, roundedImage,
                    ImageLoaderHelper.getInstance().getConfigInjectImage(height > width),
                    listener
                )
            }
        }
    }

    companion object {
        private var sSizeImage = 0
    }
}
