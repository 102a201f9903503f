/*
 * Supplies the rows of a home-screen list widget from the article list held by WidgetDataManager.
 * Each call to getViewAt builds a row from the cached bitmap if there is one. If there is none, it
 * starts an asynchronous Glide load and returns the row without an image. When a load finishes,
 * the bitmap is rounded, overlaid with a colour gradient and cached. A counter of loads in flight,
 * shared with the callbacks under this object's lock, makes sure that only the last load to finish
 * broadcasts a widget update. That update rebuilds the rows, which then find their images in the
 * cache.
 */
package com

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.media.ThumbnailUtils
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener as LoadListener
import com.bumptech.glide.request.target.Target as LoadTarget
import androidx.core.graphics.drawable.toBitmap
import ru.belrolia.widget.data.ArticleData
import ru.belrolia.widget.data.WidgetDataManager
import ru.belrolia.reader.R

/**
 * Provider for the list that acts like a model
 */
class RiaWidgetDataProvider internal constructor(context: Context?, intent: Intent) :
    RemoteViewsService.RemoteViewsFactory {

    val repository: WidgetRepository?

    private var context: Context? = context
    /**
     * Parsed once in the constructor and used to size images and address the update broadcast.
     */
    var appWidgetId: Int
    /**
     * Loads started but not yet finished. Every change happens under this object's lock, and
     * notifyWidgetUpdate only acts when the count is zero.
     */
    var pendingImageCount = 0

    /**
     * Re-read from resources on every access rather than stored.
     */
    private val itemCornerRadius: Float
        get() = AppHolder.getApplication()!!.resources.getDimension(R.dimen.widget_list_item_corner_rad)

    private val imageCornerRadius: Float
        get() = AppHolder.getApplication()!!.resources
            .getDimensionPixelSize(R.dimen.widget_list_img_corner_rad).toFloat()

    init {

        // The widget id is carried as the scheme-specific part of the intent data. A missing data
        // URI throws, and so does a part that is not an integer.
        appWidgetId = Integer.valueOf(intent.data!!.schemeSpecificPart)!!
        repository = AppHolder.getApplication()!!.getRepository()!!
    }

    override fun onCreate() {

    }

    override fun onDestroy() {

    }

    /**
     * Counts and rows are both read from WidgetDataManager on each call rather than from a
     * snapshot, which is why getViewAt checks the position against the current size.
     */
    override fun getCount(): Int {
        val articles = WidgetDataManager.fetchArticles()
        return articles.size
    }

    override fun getViewAt(position: Int): RemoteViews? {
        val articles = WidgetDataManager.fetchArticles()
        if (position >= articles.size)
            return null

        val currItem = articles[position]
        val rv: RemoteViews
        // Rows of this kind use a separate fixed layout with no title, image or backgrounds;
        // getViewTypeCount reports two types to match the two layouts.
        if (currItem.isRiaWidgetListItem) {
            rv = RemoteViews(context!!.packageName, R.layout.widget_ria_list_item)
        } else {
            rv = RemoteViews(context!!.packageName, R.layout.widget_article_list_item)

            rv.setTextViewText(R.id.widget_text_view_list_item, currItem.title)

            var image: Bitmap? = WidgetDataManager.getCachedBitmap(currItem)

            // A load starts only on a cache miss, for an item that is not the default item and has
            // a non-empty image URL. The row returned by this call still gets a null image either
            // way.
            if (image == null && !"default_ria_item_id".equals(currItem.id) && !TextUtils.isEmpty(
                    currItem.imgUrl
                )
            ) {
                try {
                    // The count is raised before submit, so a callback that fires early cannot
                    // bring it to zero while this load is still counted.
                    synchronized(this) { ++pendingImageCount }
                    Glide.with(context!!).asBitmap().withLoadOption(ImageLoadOption.WIDGET)
                        .load(RequestFactory.buildRequest(currItem.imgUrl))
                        .addListener(object : LoadListener<Bitmap> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any,
                                target: LoadTarget<Bitmap>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Each callback lowers the count before notifying, so that only
                                // the last load to complete broadcasts. Returning false leaves
                                // Glide's normal handling in place.
                                synchronized(this@RiaWidgetDataProvider) { --pendingImageCount }
                                notifyWidgetUpdate()
                                releaseTarget(target)
                                return false
                            }

                            override fun onResourceReady(
                                resource: Bitmap?,
                                model: Any,
                                target: LoadTarget<Bitmap>, dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                synchronized(this@RiaWidgetDataProvider) { --pendingImageCount }
                                if (resource != null) {
                                    // Only the finished composite is cached; the raw downloaded
                                    // bitmap is not kept here.
                                    val img = composeArticleImage(resource, currItem)
                                    WidgetDataManager.cacheBitmap(currItem, img)
                                }
                                notifyWidgetUpdate()
                                releaseTarget(target)
                                return false
                            }

                        }).submit()
                } catch (e: Exception) {
                    // Balances the increment if building or submitting the request throws, so that
                    // a pending count does not stay above zero and block updates.
                    synchronized(this) { --pendingImageCount }
                }

            }

            rv.setImageViewBitmap(R.id.widget_article_img, image)

            // The background flag comes from the cache lookup above, not from the load just
            // started.
            bindBackgrounds(rv, currItem, image != null)
        }

        // The click intent is filled in per row with the article's id, URL, title and issuer.
        val extras = Intent()
        extras.putExtra("article_id", currItem.id)
        extras.putExtra("article_url", currItem.url)
        extras.putExtra("article_title", currItem.title)
        extras.putExtra("article_issuer", currItem.issuer)

        rv.setOnClickFillInIntent(R.id.widget_article_list_item_root_layout, extras)
        return rv
    }

    /**
     * All three backgrounds use the darkened article colour. The end background is set only when
     * the row has no image.
     */
    private fun bindBackgrounds(rv: RemoteViews, article: ArticleData, hasImage: Boolean) {
        val color = parseArticleColor(article, true)
        if (!hasImage) {
            rv.setImageViewBitmap(R.id.widget_article_end_bg, createGradientBackground(article, color))
        }
        rv.setImageViewBitmap(R.id.widget_article_right_bg, createGradientBackground(article, color))
        rv.setImageViewBitmap(R.id.widget_article_img_bg, createPlaceholder(color))
    }

    private fun releaseTarget(target: LoadTarget<Bitmap>) {
        // The clear is posted to the main looper instead of running on the thread that delivered
        // the listener callback.
        Handler(Looper.getMainLooper()).post { Glide.with(context!!).clear(target) }
    }

    /**
     * Both gradient stops are the same colour, so the result is a solid square of
     * start_gradient_size pixels with rounded corners.
     */
    private fun createGradientBackground(
        article: ArticleData,
        color: Int
    ): Bitmap {
        val size = AppHolder.getApplication()!!.resources.getDimensionPixelSize(R.dimen.start_gradient_size)
        val gd =
            GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(color, color))
        gd.cornerRadius = itemCornerRadius

        return gd.toBitmap(size, size)
    }

    private fun createPlaceholder(colorToUse: Int): Bitmap {
        // A 1×1 bitmap filled with the colour; RGB_565 stores no alpha.
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565)
        bitmap.eraseColor(colorToUse)
        return bitmap
    }

    override fun getLoadingView(): RemoteViews {
        return RemoteViews(context!!.packageName, R.layout.widget_loading_view)
    }

    override fun getViewTypeCount(): Int {
        return 2
    }

    override fun getItemId(position: Int): Long {
        val articles = WidgetDataManager.fetchArticles()
        // Ids are the hash of the article id, which keeps them stable as hasStableIds promises.
        // Positions beyond the list get 0.
        return if (position < articles.size) {
            articles[position].id.hashCode().toLong()
        } else 0
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun onDataSetChanged() {

    }

    /**
     * Scales the image to (image width + radius) / 1.4 by item height / 1.4. For example, a width
     * of 140 with a radius of 14 gives 154 / 1.4 = 110 pixels. The image is then rounded, drawn
     * from x = radius onward, and overlaid with the article-colour gradient.
     */
    private fun composeArticleImage(img: Bitmap, article: ArticleData): Bitmap {
        val radius = imageCornerRadius
        val size = WidgetSizes
        val scaled = ThumbnailUtils.extractThumbnail(
            img,
            ((size.getImageWidth(appWidgetId) + radius) / 1.4f).toInt(),
            (size.getItemHeight() / 1.4f).toInt()
        )
        val bitmap = roundCorners(scaled)

        val w = bitmap.width
        val h = bitmap.height
        val result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(result)
        val mask = createForeground(article, bitmap.width, true)
        // The mask is a one-pixel-high gradient, stretched here to the full height of the image.
        val maskScaled = Bitmap.createScaledBitmap(mask, w, h, false)

        val radiusInt = radius.toInt()
        // Source and destination both start at x = radius, so the leftmost strip, one radius wide,
        // stays transparent in the result.
        val rectImg = Rect(radiusInt, 0, bitmap.width, bitmap.height)
        canvas.drawBitmap(
            bitmap,
            rectImg,
            Rect(radiusInt, 0, bitmap.width, bitmap.height),
            null
        )
        canvas.drawBitmap(maskScaled, radius, 0F, null)

        // The rounded copy and the stretched mask are recycled once drawn. The result is the only
        // bitmap that survives.
        bitmap.recycle()
        maskScaled.recycle()

        return result
    }

    private fun createForeground(article: ArticleData, width: Int, applyHSVCorrection: Boolean): Bitmap {
        val colorStart: Int = parseArticleColor(article, applyHSVCorrection)
        val colorEnd: Int = parseArticleColorWithAlpha(article)
        // The gradient runs from the opaque colour on the left to the same colour at zero alpha on
        // the right, fading the overlay out across the image.
        val gd = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(colorStart, colorEnd))
        gd.gradientType = GradientDrawable.LINEAR_GRADIENT
        return gd.toBitmap(width, 1)
    }

    private fun roundCorners(bitmap: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)

        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)

        val rectF = RectF(rect)
        val roundPx = imageCornerRadius

        paint.isAntiAlias = true
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)
        // Drawn with SRC_IN, the bitmap keeps only the pixels where the rounded rectangle was
        // painted, which leaves the corners transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return result
    }

    private fun darkenColor(color: Int): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        // Lowers HSV value by 10 percent. For example, a value of 0.8 becomes 0.72, while hue and
        // saturation are unchanged.
        hsv[2] -= hsv[2] * 0.1f // value component
        return Color.HSVToColor(hsv)
    }

    private fun parseArticleColor(article: ArticleData, applyHSVCorrection: Boolean): Int {
        var color: Int
        if (!TextUtils.isEmpty(article.color)) {
            // The article colour is stored without the leading "#", which is added here before
            // parsing. The fixed colour below is used when the article has no colour.
            color = Color.parseColor("#" + article.color!!)
            if (applyHSVCorrection)
                color = darkenColor(color)
        } else {
            color = Color.parseColor("#07356B")
        }

        return color
    }

    private fun parseArticleColorWithAlpha(article: ArticleData): Int {
        return if (!TextUtils.isEmpty(article.color)) {
            // Prefixing "00" to a six-digit RRGGBB value gives the same colour at zero alpha. This
            // is the transparent end of the foreground gradient.
            Color.parseColor("#00" + article.color!!)
        } else {
            Color.parseColor("#0007356B")
        }
    }

    @Synchronized
    private fun notifyWidgetUpdate() {
        // Loads are still in flight, so the last callback to finish will call this again.
        if (pendingImageCount > 0)
            return

        val provider = NewsWidgetProvider
        // Broadcasts at most once while forceRefresh is set, and never for a widget in dark mode.
        // Setting the flag stops later completions from sending a second broadcast.
        if (!provider.forceRefresh && !AppPrefs.isInDarkMode(appWidgetId)) {
            pendingImageCount = 0
            provider.forceRefresh = true
            val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(appWidgetId))
            context!!.sendBroadcast(intent)
        }
    }

    companion object {
        private val TAG = RiaWidgetDataProvider::class.java.canonicalName
    }
}
