/*
 * Binds a short article record to a vertical news-feed card. onBind first resets the optional
 * top-comment and authorial overlays and applies the one the article's authorial flag selects. It
 * then loads the cover, sets colors, the media-type button and the title's placement, and finally
 * rescales fonts. Views, drawables and colors are looked up once in init and reused on every bind,
 * so each bind must set or reset every view it touches. Subclasses change sizing and image
 * handling through the open methods, and two companion toggles shared by all instances drive the
 * reaction colors.
 */
package ru.belrolia.reader5.holder

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import androidx.core.content.ContextCompat
import com.NewsItemHolder
import kotlin.random.Random
import com.TimeFormatter
import com.DisplayUtils

import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper
import ru.belrolia.reader5.listener.imageloader.NewsFeedImageLoaderListener
import ru.belrolia.reader5.settings.isLoadingImage
import ru.belrolia.reader5.settings.isListUiMode as isOneColumnFeed
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader4.ui.view.ScaledImageView

/**
 * Default vertical card item holder
 */
open class VerCardHolder(itemView: View, pOrientation: Int) : NewsItemHolder(itemView, pOrientation) {

    /**
     * Nullable because the inflated layout may not contain it; onBind sets its top padding on
     * every bind, using the photo-deck padding for PHOTOBOOK articles and 0 otherwise.
     */
    private var likeContainer: LinearLayout?
    var imageViewShadow: ImageView?
    private val headDateTime: TextView = itemView.findViewById(R.id.item_news_date_time_text_view)
    val articleTitle: TextView = itemView.findViewById(R.id.item_news_title_text_view)
    private val reactionsNumber: TextView = itemView.findViewById(R.id.item_news_reactions_number_view)
    private val reactionsIcon: AppCompatImageView = itemView.findViewById(R.id.item_news_reactions_number_icon)
    private val itemBtnArticleContainer: RelativeLayout = itemView.findViewById(R.id.itemBtnArticleTypeContainerId)
    private val articleTypeTextView: TextView = itemView.findViewById(R.id.articleTypeTextViewId)
    private val articleTypeImageView: ImageView = itemView.findViewById(R.id.articleTypeBtnIconId)
    /**
     * Shows a media duration or a photo count next to the type icon; onBind hides it at the start
     * of every bind and shows it only when there is a positive value.
     */
    private val articleTypeImageValueTextView: TextView?
    val bg: AppCompatImageView = itemView.findViewById(R.id.item_news_bg_layout)
    private val textMarginView: View = itemView.findViewById(R.id.item_news_text_margin_view)
    private val articleImage: ImageView = itemView.findViewById(R.id.item_news_image_preview_view)

    /**
     * These overlay views are nullable because the layout may omit them; every use goes through
     * safe calls, so layouts without the overlays still bind.
     */
    private val topCommentArticleTitleTextView: TextView?
    private val topCommentCommaView: ImageView?
    private val topCommentTitleTextView: TextView?
    private val topCommentTextView: TextView?
    private val topCommentAuthorTextView: TextView?
    private val topCommentAuthorAvatar: ImageView?
    private val topCommentAuthorInitials: TextView?
    private val authorialAuthorTextView: TextView?
    private val authorialTextView: TextView?

    private var article: ArticleShort? = null

    /**
     * Set by setupAuthorialLayout when it started loading the first author's avatar into
     * articleImage; onBind then skips the cover load so the avatar is not replaced.
     */
    private var authorialImageLoaded = false

    /**
     * blueDrawable becomes the card background when there is no cover; both placeholders also take
     * part in equals and hashCode.
     */
    private val grayDrawable: Drawable?
    private val blueDrawable: Drawable?
    private val blueReactionsDrawable: Drawable
    private val whiteReactionsDrawable: Drawable

    /**
     * textBlueColor and primaryColor resolve the same color resource.
     */
    private val textBlackColor: Int
    private val textBlueColor: Int

    private val cardColor: Int
    private val primaryColor: Int

    /**
     * Shown in the article image until the loader finishes; the resource comes from the
     * overridable bgResId().
     */
    private val imagePlaceholderDrawable: Drawable

    /**
     * True after a bind whose article has a cover, false after one without; setReactions and
     * updateColors read it.
     */
    var hasPhoto: Boolean = false

    /**
     * Pixel top padding given to likeContainer for PHOTOBOOK articles only.
     */
    private val photoDeckPaddingTop: Int

    val textWhiteColor: Int

    /**
     * One listener per holder, tied to articleImage, the placeholder and the shadow view, and
     * passed to both cover and authorial image loads.
     */
    private val imageLoaderListener: ImageLoadingListener

    /**
     * The views must be resolved before the listener is built, because the listener takes
     * articleImage and imageViewShadow.
     */
    init {

        likeContainer = itemView.findViewById(R.id.likeContainer)
        imageViewShadow = itemView.findViewById(R.id.imageViewShadow)
        articleTypeImageValueTextView = itemView.findViewById(R.id.articleTypeBtnIconTextValue)
        topCommentArticleTitleTextView = itemView.findViewById(R.id.top_comment_article_title_view)
        topCommentCommaView = itemView.findViewById(R.id.top_comment_comma_view)
        topCommentTitleTextView = itemView.findViewById(R.id.top_comment_title_view)
        topCommentTextView = itemView.findViewById(R.id.top_comment_text_view)
        topCommentAuthorTextView = itemView.findViewById(R.id.top_comment_author_view)
        topCommentAuthorAvatar = itemView.findViewById(R.id.top_comment_avatar_image_view)
        topCommentAuthorInitials = itemView.findViewById(R.id.top_comment_initials_text_view)
        authorialAuthorTextView = itemView.findViewById(R.id.authorial_author_view)
        authorialTextView = itemView.findViewById(R.id.authorial_view)

        grayDrawable = ContextCompat.getDrawable(
            itemView.context,
            R.drawable.placeholder_gray_vertical
        )
        blueDrawable = ContextCompat.getDrawable(
            itemView.context,
            R.drawable.placeholder_vertical
        )
        // Both reaction drawables are required: if either lookup returns null, the !! makes
        // construction throw.
        blueReactionsDrawable = ContextCompat.getDrawable(
            itemView.context,
            R.drawable.n_emotion_blue
        )!!
        whiteReactionsDrawable = ContextCompat.getDrawable(
            itemView.context,
            R.drawable.n_emotion_white
        )!!

        textBlackColor = ContextCompat.getColor(itemView.context, R.color.font)
        textBlueColor = ContextCompat.getColor(itemView.context, R.color.primary)

        cardColor = ContextCompat.getColor(itemView.context, R.color.card)

        primaryColor = ContextCompat.getColor(itemView.context, R.color.primary)

        photoDeckPaddingTop = itemView.context.resources.getDimensionPixelSize(R.dimen.main_screen_feed_list_photo_article_like_top_padding)

        // bgResId is open and runs during construction, so an override runs before the subclass's
        // own initializers and must not depend on its fields.
        imagePlaceholderDrawable = ContextCompat.getDrawable(itemView.context, bgResId())!!
        textWhiteColor = Color.WHITE

        // Lets code that holds only the item view get this holder back from the view.
        itemView.setTag(R.id.holder_list_tag_id, this)

        imageLoaderListener = NewsFeedImageLoaderListener(articleImage, imagePlaceholderDrawable, imageViewShadow)

    }

    /**
     * Converts seconds to one whole unit with integer division, dropping the remainder. For
     * example, 5400 gives 1 with the hour suffix, 90 gives 1 with the minute suffix and 45 stays
     * in seconds. onBind calls it only for positive durations.
     */
    private fun getDuration(duration: Long): String {
        if (duration >= 3600) {
            return "${duration / 3600} ч"
        }
        return if (duration >= 60) {
            "${duration / 60} мин"
        } else {
            "$duration сек"
        }
    }

    /**
     * Returns the card to the plain-title state. onBind runs it on every bind before applying an
     * overlay, so a recycled holder does not keep the previous article's overlay.
     */
    private fun restoreVisibility() {
        articleTitle.visibility = View.VISIBLE
        imageViewShadow?.visibility = View.GONE
        topCommentArticleTitleTextView?.visibility = View.GONE
        topCommentCommaView?.visibility = View.GONE
        topCommentTitleTextView?.visibility = View.GONE
        topCommentTextView?.visibility = View.GONE
        topCommentAuthorTextView?.visibility = View.GONE
        topCommentAuthorAvatar?.visibility = View.GONE
        topCommentAuthorInitials?.visibility = View.GONE
        authorialAuthorTextView?.visibility = View.GONE
        authorialTextView?.visibility = View.GONE
    }

    /**
     * With a photo the icon and count are always white. Otherwise it flips one of the two shared
     * toggles, chosen by whether reactions is positive, and alternates between blue and white. The
     * result therefore depends on the order of calls across all holders, not on the article.
     */
    private fun setReactions(reactions: Int) {
        if (hasPhoto) {
            reactionsIcon.setImageDrawable(whiteReactionsDrawable)
            reactionsNumber.setTextColor(textWhiteColor)
        } else if (reactions > 0) {
            lastNumberSpan1 = !lastNumberSpan1
            if (lastNumberSpan1) {
                reactionsIcon.setImageDrawable(blueReactionsDrawable)
                reactionsNumber.setTextColor(textBlueColor)
            } else {
                reactionsIcon.setImageDrawable(whiteReactionsDrawable)
                reactionsNumber.setTextColor(textWhiteColor)
            }
        } else {
            lastNumberSpan0 = !lastNumberSpan0
            if (lastNumberSpan0) {
                reactionsIcon.setImageDrawable(blueReactionsDrawable)
                reactionsNumber.setTextColor(textBlueColor)
            } else {
                reactionsIcon.setImageDrawable(whiteReactionsDrawable)
                reactionsNumber.setTextColor(textWhiteColor)
            }
        }
    }

    /**
     * Authorial layout for news article:
     * the first author's avatar as image, then all author names separated by comma and space
     */
    private fun setupAuthorialLayout() {
        // Reset first, so an article without authors does not inherit the previous bind's avatar
        // state.
        authorialImageLoaded = false
        if (article?.getAuthors() != null && article?.getAuthors()!!.size > 0) {

            imageViewShadow?.visibility = View.VISIBLE
            authorialAuthorTextView?.visibility = View.VISIBLE

            if (article?.getAuthors()!!.size > 0) {
                val author = article?.getAuthors()!![0]

                // The first author must have a non-null avatar, and its id and etag must be
                // non-null as well; the !! operators throw otherwise.
                val issuer = author.avatar!!.issuer
                val authorAvatar = author.avatar!!.id
                val authorAvatarEtag = author.avatar!!.etag

                // The avatar URL is built only when issuer, id and etag are all non-empty.
                // Otherwise the flag stays false and onBind loads the cover instead.
                if (issuer.isNotEmpty() && authorAvatar!!.isNotEmpty()) {
                    if (authorAvatarEtag!!.isNotEmpty()) {
                        val imageUrl = ApiEngineHelper.getInstance().getImageUrlOfType(
                            itemView.context, issuer, authorAvatar, imageHeight(), imageWidth(), 10, authorAvatarEtag
                        )
                        setImageAuthorial(articleImage, imageUrl)
                        authorialImageLoaded = true
                    }
                }
            }

            // Joins the names with ", " and then drops the last two characters: names A and B give
            // "A, B, ", then "A, B". The outer size check guarantees at least one separator to
            // strip.
            var authorsTitle = ""

            for (author in article?.getAuthors()!!) {
                authorsTitle += author.name + ", "
            }

            authorsTitle = authorsTitle.substring(0, authorsTitle.length - 2)
            authorialAuthorTextView?.text = authorsTitle

            authorialTextView?.visibility = View.VISIBLE
            authorialTextView?.setTextColor(primaryColor)
        }
    }

    /**
     * Random default avatar for the top comment author
     */
    private fun setupDefaultAvatar() {
        // The upper bound of nextInt is exclusive, so the name ranges from rectangle_1 to
        // rectangle_20. It is resolved by name at runtime through getIdentifier.
        val drawable = String.format("rectangle_%d", Random.nextInt(1, 21))
        val resources = topCommentAuthorAvatar?.context?.resources
        resources?.getIdentifier(
            drawable,
            "drawable",
            topCommentAuthorAvatar?.context?.packageName
        )?.let {
            topCommentAuthorAvatar?.setImageResource(it)
        }
    }

    /**
     * Top comment layout for news article
     */
    private fun setupTopCommentLayout() {
        // Runs only when the article has at least one top comment; otherwise the views stay as
        // restoreVisibility left them. Only the first comment is shown.
        if (isTopComments) {

            articleTitle.visibility = View.GONE
            imageViewShadow?.visibility = View.VISIBLE
            topCommentArticleTitleTextView?.visibility = View.VISIBLE
            topCommentCommaView?.visibility = View.VISIBLE
            topCommentTitleTextView?.visibility = View.VISIBLE
            topCommentTextView?.visibility = View.VISIBLE
            topCommentAuthorTextView?.visibility = View.VISIBLE
            topCommentAuthorTextView?.setTextColor(primaryColor)
            topCommentAuthorAvatar?.visibility = View.VISIBLE
            topCommentAuthorInitials?.visibility = View.VISIBLE

            topCommentCommaView?.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.top_comment_comma_sign
                )
            )

            topCommentTitleTextView?.setTextColor(
                ContextCompat.getColor(itemView.context, R.color.font)
            )

            topCommentArticleTitleTextView?.text = article?.getTitle()

            setupDefaultAvatar()

            // Cannot be out of range, because isTopComments has just confirmed the list is
            // non-empty.
            val comment = article?.getTopComments()!![0]

            topCommentTextView?.text = comment.body
            topCommentTextView?.setTextColor(
                ContextCompat.getColor(itemView.context, R.color.font)
            )

            // Cleared first, so a comment without a nickname does not show the initials of a
            // previously bound comment.
            topCommentAuthorInitials?.text = null
            var nameText = comment.user?.nickname

            if (nameText != null) {
                topCommentAuthorTextView?.text = nameText
                // Takes the first character of each space-separated word, uppercases the result
                // and keeps at most two letters: "ab cd" gives "AC" and "x" gives "X". Empty words
                // from doubled spaces add nothing.
                val words = nameText
                    .split(" ")
                val initial = StringBuilder(10)
                for (word in words) {
                    if (word.length > 1) {
                        initial.append(word.substring(0, 1))
                    } else {
                        initial.append(word)
                    }
                }
                nameText = initial.toString().uppercase()
                if (nameText.length > 2) {
                    nameText = nameText.substring(0, 2)
                }
                topCommentAuthorInitials?.text = nameText
            }

            // When an avatar URL exists, the initials are hidden and the random default avatar is
            // replaced once the load finishes. The URL goes through changeImageUrlIfLoading, so
            // the image-loading setting applies here too.
            val url = comment.user?.avatar
            if (url != null) {
                topCommentAuthorInitials?.visibility = View.GONE
                topCommentAuthorAvatar?.let {
                    ImageLoader.getInstance().displayImage(
                        changeImageUrlIfLoading(url),
                        it,
                        ImageLoaderHelper.getInstance().configNewItemListArticleImage,
                        null
                    )
                }
            }
        }
    }

    override fun onBind(articleShort: ArticleShort, pos: Int) {

        imageViewShadow?.visibility = View.GONE

        if (isOneColumnFeed()) {
            articleTitle.maxLines = 4
        }

        article = articleShort

        // Without a date, the first article in a block keeps the row's space (INVISIBLE) while the
        // others collapse it (GONE).
        if (articleShort.isShowDate) {
            headDateTime.visibility = View.VISIBLE
            headDateTime.text = TimeFormatter.getInstance().formatDayMonth(articleShort.publishedAt)
            headDateTime.setTextColor(
                ContextCompat.getColor(itemView.context, R.color.font))
        } else {
            if (!articleShort.isFirstInBlock) {
                headDateTime.text = null
                headDateTime.visibility = View.GONE
            } else {
                headDateTime.text = null
                headDateTime.visibility = View.INVISIBLE
            }
        }

        articleTitle.text = articleShort.title

        // A negative total hides the counter but keeps its space; zero is shown as "0".
        if (articleShort.totalReactions >= 0) {
            reactionsNumber.visibility = View.VISIBLE
            reactionsIcon.visibility = View.VISIBLE
            reactionsNumber.text = articleShort.totalReactions.toString()
        } else {
            reactionsNumber.visibility = View.INVISIBLE
            reactionsIcon.visibility = View.INVISIBLE
        }

        // Becomes true only when the authorial layout has started loading an avatar into
        // articleImage. The top-comment layout, used only for TEXT articles whose authorial flag
        // is false, leaves it false.
        var isImgLoad = false

        // The special layouts are reset via restoreVisibility on every bind; a null authorial
        // flag applies neither of them.
        val authorial = articleShort.authorial
        restoreVisibility()
        if (authorial != null) {
            if (authorial) {
                setupAuthorialLayout()
                isImgLoad = authorialImageLoaded
            } else if (articleShort.articleType == ArticleShort.ArticleType.TEXT) {
                setupTopCommentLayout()
                isImgLoad = false
            }
        }

        val sb = StringBuilder()
        sb.append("article:").append(articleShort.id).append(" has column:0 pos:").append(pos)

        val cover = articleShort.cover

        // cover.id must be non-null here. The cover is loaded only when no authorial avatar
        // already occupies articleImage.
        if (cover != null) {
            textMarginView.visibility = View.GONE

            hasPhoto = true
            if (!isImgLoad) {
                val imageUrl: String?
                if (this is HorCardHolder) {
                    imageUrl = ApiEngineHelper.getInstance().getImageUrlOfType(
                        itemView.context,
                        cover.issuer,
                        cover.id!!,
                        imageHeight(),
                        imageWidth(),
                        10,
                        cover.etag
                    )
                } else {
                    imageUrl = ApiEngineHelper.getInstance().getImageUrlOfType(
                        itemView.context,
                        cover.issuer,
                        cover.id!!,
                        imageHeight(),
                        imageWidth(),
                        10,
                        cover.etag
                    )
                }
                setImage(articleImage, imageUrl)
            }
            // hasPhoto was set just above, so setReactions takes its white branch.
            setReactions(0)
            updateColors(0)
            articleImage.visibility = View.VISIBLE
        } else {
            updateColors(1)
            imageViewShadow?.visibility = View.GONE
            hasPhoto = false
            articleImage.visibility = View.GONE
            textMarginView.visibility = View.VISIBLE
        }
        articleTypeImageValueTextView?.visibility = View.GONE
        var articleBtnActionName: Int? = null
        var noImageIconId: Int? = null
        var articleTypeIcon: Int? = null
        var likeBtnTopMargin = 0
        // Each media type sets a button label and icon, and some also set a no-image icon. Types
        // that fall into the else branch leave everything null, which hides the type button below.
        when (articleShort.articleType) {
            ArticleShort.ArticleType.PHOTOBOOK, ArticleShort.ArticleType.VIDEO -> {
                articleBtnActionName = R.string.article_button_watch
                if (articleShort.articleType == ArticleShort.ArticleType.VIDEO) {
                    articleTypeIcon = R.drawable.icon_article_type_video
                    if (articleShort.mediaDuration > 0) {
                        articleTypeImageValueTextView?.visibility = View.VISIBLE
                        articleTypeImageValueTextView?.text = getDuration(articleShort.mediaDuration)
                    }
                } else {
                    articleTypeIcon = R.drawable.icon_article_type_photo
                    if (articleShort.photoBookSize > 0) {
                        articleTypeImageValueTextView?.visibility = View.VISIBLE
                        articleTypeImageValueTextView?.text = articleShort.photoBookSize.toString()
                    }
                }
                if (articleShort.articleType == ArticleShort.ArticleType.PHOTOBOOK) {
                    likeBtnTopMargin = photoDeckPaddingTop
                }
            }
            ArticleShort.ArticleType.AUDIO, ArticleShort.ArticleType.PODCAST -> {
                noImageIconId = R.drawable.audio_icon
                articleBtnActionName = R.string.article_button_listen
                articleTypeIcon = R.drawable.icon_article_type_audio
                if (articleShort.mediaDuration > 0) {
                    articleTypeImageValueTextView?.visibility = View.VISIBLE
                    articleTypeImageValueTextView?.text = getDuration(articleShort.mediaDuration)
                }
            }
            ArticleShort.ArticleType.POLL -> {
                noImageIconId = R.drawable.poll_icon
                articleBtnActionName = R.string.article_button_poll
                articleTypeIcon = R.drawable.icon_article_type_poll
            }
            ArticleShort.ArticleType.QUIZ -> {
                noImageIconId = R.drawable.test_icon
                articleBtnActionName = R.string.article_button_quiz
                articleTypeIcon = R.drawable.icon_article_type_test
            }
            ArticleShort.ArticleType.INFOGRAPHICS -> {
                articleBtnActionName = R.string.article_button_infographics
                articleTypeIcon = R.drawable.icon_article_type_info
            }
            else -> {
            }
        }
        // Called on every bind, even with null, so an overriding subclass can clear an icon left
        // from the previous article.
        setNoImageIcon(noImageIconId)

        if (articleBtnActionName != null && articleTypeIcon != null) {
            itemBtnArticleContainer.visibility = View.VISIBLE
            articleTypeTextView.text = itemView.context.resources.getString(articleBtnActionName)
            articleTypeImageView.setImageResource(articleTypeIcon)
        } else {
            itemBtnArticleContainer.visibility = View.GONE
        }

        // Padding is reset to 0 for non-photobook articles, which clears padding left by a
        // recycled photobook bind.
        likeContainer?.setPadding(0, likeBtnTopMargin, 0, 0)

        setImageRatio(articleImage)
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT)

        // In a single-column feed, top-comment cards cut the title and comment texts to two lines,
        // down from the four set at the start of the bind.
        if (isOneColumnFeed() && isTopComments) {
            articleTitle.maxLines = 2
            topCommentTitleTextView?.maxLines = 2
            topCommentArticleTitleTextView?.maxLines = 2
            topCommentTextView?.maxLines = 2
        }

        when {
            isOneColumnFeed() && DisplayUtils.isTablet()
                        && authorialTextView != null
                        && authorialTextView?.visibility == View.VISIBLE
                        && !isTopComments -> {
                params.addRule(RelativeLayout.ABOVE, R.id.authorial_view)
                articleTitle.gravity = Gravity.BOTTOM
                articleTitle.setTextColor(textWhiteColor)
            }
            itemBtnArticleContainer.visibility == View.VISIBLE && this !is HorCardHolder -> {
                params.addRule(RelativeLayout.ABOVE, R.id.itemBtnArticleTypeContainerId)
            }
            isOneColumnFeed() && DisplayUtils.isTablet() && !isTopComments -> {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                articleTitle.setTextColor(textWhiteColor)
            }
            this is HorCardHolder -> {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }
            else -> {
                params.addRule(RelativeLayout.BELOW, R.id.item_news_anchor_view)
            }
        }
        articleTitle.layoutParams = params

        // Fonts are applied last on every bind; the nullable overlay views are passed as they are.
        applyScaledFont(articleTitle, R.style.header_4_m)
        applyScaledFont(reactionsNumber, R.style.paragraph_3_m)
        applyScaledFont(articleTypeTextView, R.style.paragraph_3_m)
        applyScaledFont(topCommentArticleTitleTextView, R.style.paragraph_1_r)
        applyScaledFont(topCommentTitleTextView, R.style.header_4_m)
        applyScaledFont(topCommentTextView, R.style.paragraph_3_r)
        applyScaledFont(topCommentAuthorTextView, R.style.paragraph_3_r)
        applyScaledFont(topCommentAuthorInitials, R.style.paragraph_11_r)
        applyScaledFont(authorialAuthorTextView, R.style.paragraph_1_r)
        applyScaledFont(authorialTextView, R.style.paragraph_3_r)
        applyScaledFont(headDateTime, R.style.header_2_m)
    }

    /**
     * Equality compares the holder's views and placeholder drawables, not the bound article.
     * Holders are equal only when they have the same runtime class and these fields are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }

        val that = other as VerCardHolder
        return (headDateTime == that.headDateTime && articleTitle == that.articleTitle
                && bg == that.bg && grayDrawable == that.grayDrawable && blueDrawable == that.blueDrawable)
    }

    /**
     * Uses the same fields as equals with a multiplier of 31; a null drawable counts as 0.
     */
    override fun hashCode(): Int {
        var result = headDateTime.hashCode()
        result = 31 * result + articleTitle.hashCode()
        result = 31 * result + bg.hashCode()
        result = 31 * result + (grayDrawable?.hashCode() ?: 0)
        return 31 * result + (blueDrawable?.hashCode() ?: 0)
    }

    /**
     * With a 1080-pixel width, imageHeight gives 720 in the multi-column feed (3:2), 1080 for a
     * single-column card and 415 for a single-column top-comment card (1080 / 2.6, truncated).
     */
    open fun imageRatio(): Double {
        return if (isOneColumnFeed()) if (isTopComments) 2.6 else 1.0 else 3.0 / 2
    }

    open fun bgResId(): Int {
        return R.drawable.placeholder_blue_3_x_2
    }

    open fun setNoImageIcon(noImageIconRes: Int?) {}

    /**
     * Returns the given URL only when the image-loading setting is on and the URL is non-null;
     * otherwise it returns a fixed URL.
     */
    open fun changeImageUrlIfLoading(url: String?): String {
        return if (isLoadingImage() && url != null) url else "https://127.0.0.1"
    }

    /**
     * The placeholder is set before loading, so a recycled view does not show the previous image;
     * a null URL leaves the placeholder in place.
     */
    open fun setImage(image: ImageView, url: String?) {
        image.visibility = View.VISIBLE
        image.setImageDrawable(imagePlaceholderDrawable)
        url?.let {
            ImageLoader.getInstance().displayImage(
                changeImageUrlIfLoading(url),
                image,
                ImageLoaderHelper.getInstance().configNewItemListArticleImage,
                imageLoaderListener
            )
        }
    }

    /**
     * Performs the same steps as setImage but is a separate open method, so a subclass can
     * override authorial loading on its own.
     */
    open fun setImageAuthorial(image: ImageView, url: String?) {
        image.visibility = View.VISIBLE
        image.setImageDrawable(imagePlaceholderDrawable)
        url?.let {
            ImageLoader.getInstance().displayImage(
                changeImageUrlIfLoading(url),
                image,
                ImageLoaderHelper.getInstance().configNewItemListArticleImage,
                imageLoaderListener
            )
        }
    }

    /**
     * The position argument is not read; the colors depend only on hasPhoto as it stands when this
     * is called.
     */
    open fun updateColors(position: Int) {
        bg.setBackgroundColor(cardColor)

        if (hasPhoto) {
            bg.setBackgroundColor(cardColor)
            bg.setImageDrawable(null)
            articleTitle.setTextColor(textBlackColor)
        } else {
            bg.setImageDrawable(blueDrawable)
            articleTitle.setTextColor(textWhiteColor)
        }
    }

    /**
     * Integer truncation of screen width divided by the ratio; this and imageWidth are also the
     * size passed when image URLs are built.
     */
    open fun imageHeight(): Int {
        return (imageWidth() / imageRatio()).toInt()
    }

    open fun imageWidth(): Int {
        return DisplayUtils.getScreenWidth()
    }

    /**
     * The article image view must be a ScaledImageView, otherwise the cast throws.
     */
    open fun setImageRatio(image: ImageView) {
        val scaledImageView = image as ScaledImageView
        scaledImageView.setRatio(imageRatio())
    }

    /**
     * Recomputed from the current article on every access, so its value follows the last onBind.
     */
    private val isTopComments: Boolean
        get() = article?.getTopComments() != null && article?.getTopComments()!!.size > 0

    /**
     * Shared by every instance. Given these starting values, the first no-photo call with positive
     * reactions shows blue and the first call with zero reactions shows white.
     */
    companion object {
        var lastNumberSpan0 = true
        var lastNumberSpan1 = false
    }
}
