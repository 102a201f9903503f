/*
 * Supplies ViewPager pages from a list of items, building a GalleryViewPagerItemView for each
 * Media and a blank View for anything else. When attachZoomer is set, a touch listener on each
 * page's image lets the user drag an unzoomed image vertically. The drag distance drives an alpha
 * value that fades both the image and the container's blurredLayout background. On release, a fade
 * above 70 finishes the hosting activity; otherwise the image animates back to its start position
 * at full opacity. All pages share the drag state held in the adapter's fields, and setItems must
 * run before any page is instantiated because it sets the context that getView uses.
 */
package ru.belrolia.reader5.ui.gallery

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import java.util.ArrayList
import java.util.HashMap
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.Media
import ru.belrolia.reader4.ui.view.HackyViewPager
import ru.belrolia.reader5.util.ScreenUtils

/**
 * container supplies the context and the blurredLayout whose background fades; hackyViewPager,
 * when present, has swiping locked while an image is zoomed.
 */
class GalleryPagerAdapter(internal var container: View,
    private val imageClickListener: GalleryViewPagerItemView.ImageClickListener?,
    private val hackyViewPager: HackyViewPager?) : PagerAdapter() {

    internal val TAG = GalleryPagerAdapter::class.java.simpleName
    private val itemList = ArrayList<Any>()
    /**
     * Keyed by page position and filled only for Media pages; destroyItem leaves entries in place,
     * and only close() empties it.
     */
    private val viewList = HashMap<Int, View>()
    private var x1: Float = 0.toFloat()
    private var x2: Float = 0.toFloat()
    private var y1: Float = 0.toFloat()
    private var y2: Float = 0.toFloat()

    /**
     * Half the screen height in pixels, the reference distance for the fade.
     */
    private val screenCenterY: Double
    var attachZoomer = true
    private val mAdsIds = ArrayList<Int>()
    private var mContext: Context? = null
    /**
     * Fade amount from the last drag computed in the touch listener; a value above 70 at release
     * closes the activity.
     */
    private var alpha: Int = 0
    private var yStartPos: Float = 0.toFloat()
    private var yStartRecorded = false

    var IsPhotoBook = false

    init {
        screenCenterY = ScreenUtils.scrHPx() / 2.0
    }

    /**
     * The item view's context must be an AppCompatActivity, or the cast throws.
     */
    private fun closeActivity(itemView: GalleryViewPagerItemView): Boolean {
        return if (alpha > 70) {
            itemView.animate()
                    .alpha(0.toFloat())
                    .setDuration(0)
            (itemView.context as AppCompatActivity).finish()
            true
        } else
            false
    }

    /**
     * mContext is non-null only after setItems has run.
     */
    private fun getView(position: Int): View {
        val view: View
        val item = itemList[position]

        if (item is Media) {
            val vi = GalleryViewPagerItemView(mContext!!)
            view = vi
            if (attachZoomer)
                initPageViewItemWithAttacher(vi)
            else
                vi.isFocusable = true
            vi.isClickable = true

            vi.setOnClickListener { if (imageClickListener != null) imageClickListener.onClicked() }
            vi.initWithMedia(item, IsPhotoBook)

            viewList[position] = view
        } else {
            view = View(mContext!!)
        }

        return view
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initPageViewItemWithAttacher(itemView: GalleryViewPagerItemView) {
        itemView.initAttacher()
        setupTransparency(itemView, 255)
        val mainImageView = itemView.mainImageView!!
        val screenCenterY = this.screenCenterY

        mainImageView.setOnTouchListener { v, ev ->
            if (itemView.mAttacher!!.scale == 1f && alpha == 0)
                itemView.mAttacher!!.setZoomable(true)

            // Locks paging while zoomed, so panning a zoomed image does not turn the page.
            hackyViewPager?.setSwipeLocked(isScaled(itemView))
            itemView.mAttacher!!.onTouch(v, ev)

            // Multi-touch gestures such as pinches go only to the attacher and skip the drag logic
            // below.
            if (ev.pointerCount > 1)
                return@setOnTouchListener false

            // While no resting position is recorded yet, the first touch captures it. resetPos
            // clears it again.
            if (!yStartRecorded) {
                yStartPos = mainImageView.y
                yStartRecorded = true
            } else
                if (mainImageView.y != yStartPos) {
                    // Example: screenCenterY 1000 and height 2000 with y at 300 give an offset of
                    // 700, a percentage of 300, and alpha 300*255/1000 = 76, which is enough to
                    // close on release.
                    val offset =
                        Math.abs(mainImageView.y) * -1.0 + mainImageView.height / 2

                    // Fade out as the image is dragged away from the screen center
                    val percentage = (screenCenterY - offset)
                    alpha = (percentage * 255).toInt() / screenCenterY.toInt()
                    "alpha $alpha"

                    if (yStartRecorded && alpha < 255 && itemView.mAttacher!!.scale == 1f) {
                        val t = 255 - alpha

                        // Alpha can exceed 255 once the image passes the far edge, so negative
                        // values are skipped.
                        if (t >= 0) setupTransparency(itemView, t)
                    }
                }

            "getActionMasked ${ev.action}"

            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Stores the gap between the image top and the finger in raw screen
                    // coordinates, so the image keeps that gap while moving.
                    yCoOrdinate = mainImageView.y - ev.rawY
                    x1 = ev.x
                    y1 = ev.y
                }

                MotionEvent.ACTION_MOVE -> {
                    // Only moves that are more vertical than horizontal drag the image; horizontal
                    // moves are left to the pager.
                    if (Math.abs(x1 - ev.x) < Math.abs(y1 - ev.y)) {
                        val y = ev.rawY + yCoOrdinate

                        if (itemView.mAttacher!!.scale == 1f) {
                            mainImageView.y = y
                            // Zoom is disabled during the drag so the attacher does not also react
                            // to it.
                            itemView.mAttacher!!.setZoomable(false)
                        }
                    }
                }

                MotionEvent.ACTION_UP -> {
                    x2 = ev.x;
                    y2 = ev.y;
                    val deltaY = y2 - y1;
                    val diffX = x2 - x1;

                    // A release with no horizontal movement skips straight to the close-or-reset
                    // check.
                    if (Math.abs(diffX) > 0f) {
                        if (Math.abs(diffX) < Math.abs(deltaY) && !isScaled(itemView)) {
                            resetPos(itemView);
                            return@setOnTouchListener false
                        }
                    }

                    if (!isScaled(itemView)) {
                        if (closeActivity(itemView))
                            return@setOnTouchListener false
                        resetPos(itemView);
                    }
                }

                else -> {
                    x2 = ev.x;
                    y2 = ev.y;
                    val deltaY = y2 - y1;
                    val diffX = x2 - x1;

                    if (Math.abs(diffX) > 0f) {
                        if (Math.abs(diffX) < Math.abs(deltaY) && !isScaled(itemView)) {
                            return@setOnTouchListener false
                        }
                    }

                    if (!isScaled(itemView)) {
                        if (closeActivity(itemView))
                            return@setOnTouchListener false
                        resetPos(itemView);
                    }
                }
            }
            true
        }
    }

    /**
     * Offset recorded on ACTION_DOWN and added to rawY during ACTION_MOVE.
     */
    private var yCoOrdinate = 0f

    /**
     * Does nothing while zoomed. Otherwise it animates the image back over 100 ms and clears the
     * start position, so the next touch records a new one.
     */
    private fun resetPos(itemView: GalleryViewPagerItemView) {
        val mainImageView = itemView.mainImageView!!
        val currentPos = mainImageView.y

        if (!isScaled(itemView)) {
            itemView.mAttacher!!.setZoomable(true)
            if (currentPos != yStartPos)
                mainImageView.animate()
                        .y(yStartPos)
                        .setDuration(100)
                        .start()
            yStartPos = 0.toFloat()
            yStartRecorded = false
            setupTransparency(itemView, 255)
        }
    }

    /**
     * i ranges from 0 (invisible) to 255 (opaque) and is applied to both the background and the
     * image.
     */
    private fun setupTransparency(itemView: GalleryViewPagerItemView, i: Int) {
        background().alpha = i
        itemView.mainImageView?.imageAlpha = i
    }

    fun close() {
        viewList.clear()
        mAdsIds.clear()
    }

    /**
     * The removed view stays in viewList.
     */
    override fun destroyItem(container: ViewGroup, i: Int, view: Any) {
        container.removeView(view as View)
    }

    fun getItemIndex(currentItem: Media): Int {
        return itemList.indexOf(currentItem)
    }

    /**
     * Returning POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun getCount(): Int {
        return itemList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return ""
    }

    fun getMedia(pos: Int): Any {
        return itemList[pos]
    }

    fun getItems(): List<*> {
        return itemList
    }

    /**
     * Returns 0 when the platform dimension is not found.
     */
    fun getStatusBarHeight(context: Context): Int {
        val statusBarHeight: Int
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        statusBarHeight = if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
        return statusBarHeight
    }

    /**
     * A null list leaves the items unchanged but still sets the context.
     */
    fun setItems(articies: List<Media>?) {
        mContext = container.context
        if (articies != null) {
            itemList.clear()
            itemList.addAll(articies)
            notifyDataSetChanged()
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The container must be a ViewPager, or the cast throws.
        val vp = container as ViewPager
        val view = getView(position)
        vp.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    val views: HashMap<Int, View>
        get() = viewList

    private fun background(): Drawable {
        val blurredLayout = container.findViewById<RelativeLayout>(R.id.blurredLayout)
        return blurredLayout.background
    }

    /**
     * Exact float comparison: any scale other than exactly 1 counts as zoomed.
     */
    private fun isScaled(itemView: GalleryViewPagerItemView): Boolean {
        return itemView.mAttacher!!.scale != 1f
    }

    companion object {
        internal val MIN_DISTANCE = 1
    }
}
