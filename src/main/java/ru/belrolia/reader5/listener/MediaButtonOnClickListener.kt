/*
 * Handles taps on a media item in an article body and dispatches by media kind to the image
 * viewer, a video redirect resolver, MediaActions or audio playback. onBind must supply the media,
 * the full body list and a parent view first. Until then, or if any of those is null, clicks are
 * ignored.
 */
package ru.belrolia.reader5.listener

import android.text.TextUtils
import android.view.View
import com.MediaActions
import com.togglePlayback
import com.ResolveRedirectTask
import ru.belrolia.reader4.data.article.IBodyItem
import ru.belrolia.reader4.data.article.Media
import ru.belrolia.reader5.ui.gallery.utils.showImageViewerFragment

class MediaButtonOnClickListener : View.OnClickListener {
    private var mMediaData: Media? = null
    private var mFullData: ArrayList<IBodyItem>? = null
    private var mParentView: View? = null
    private var articleUrl: String? = null

    private fun playVideo(media: Media) {
        val urlStr = media.sourceUrl
        // Empty or null source URLs are ignored; otherwise the redirect is resolved on a new
        // thread instead of the click thread.
        if (TextUtils.isEmpty(urlStr)) return
        Thread(ResolveRedirectTask(urlStr)).start()
    }

    fun onBind(pParentView: View, mMediaData: Media?, pFullData: ArrayList<IBodyItem>, articleUrl: String?) {
        this.mMediaData = mMediaData
        mFullData = pFullData
        mParentView = pParentView
        this.articleUrl = articleUrl
    }

    override fun onClick(v: View) {
        val mediaData = mMediaData // crop it for previous not null checks
        if (mediaData == null || mParentView == null || mFullData == null) return

        // The hires flag takes precedence over type, so such media opens in the image viewer
        // whatever its type.
        if (mediaData.isUseHires) {
            showImageViewerFragment(mParentView!!, mediaData, mFullData!!)
        } else when (mediaData.type) {
            20 -> playVideo(mediaData)
            50 -> MediaActions.openMedia(mediaData)
            30, 35 -> {
                mFullData?.let {
                    // This return exits onClick, so an empty body list means no playback starts.
                    if (it.isEmpty()) return
                }
                mMediaData?.let {
                    togglePlayback(
                        isRadioMode = false,
                        media = it,
                        articleUrl = articleUrl
                    )
                }
            }
            else -> showImageViewerFragment(mParentView!!, mediaData, mFullData!!)
        }
    }
}
