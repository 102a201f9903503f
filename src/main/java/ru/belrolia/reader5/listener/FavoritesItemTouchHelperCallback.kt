/*
 * Lets the user swipe an article out of the favorites list, removing it from the adapter and
 * starting a background task that drops it from favorites. Each swipe also shows a styled snackbar
 * whose cancel action starts a task that adds the last removed article back. While the row is
 * dragged, onChildDraw paints a tinted background and a trash icon behind it before the row itself
 * is drawn. The background and icon drawables are loaded once when the callback is built, and the
 * icon spacing is read from the app's horizontal margin dimension.
 */
package ru.belrolia.reader5.listener

import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.FavoriteOperationTask
import com.resolveColor
import com.resolveDrawable
import com.google.android.material.snackbar.Snackbar
import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleShort
import ru.belrolia.reader4.data.article.IArticle
import ru.belrolia.reader5.adapter.ListOfArticlesAdapter
import ru.belrolia.reader5.util.ScreenUtils
import ru.belrolia.reader5.util.TypefaceHelperKt.medium
import ru.belrolia.reader5.util.TypefaceHelperKt.regular

class FavoritesItemTouchHelperCallback(pDragDirs: Int, pSwipeDirs: Int, pAdapter: ListOfArticlesAdapter): ItemTouchHelper.SimpleCallback(pDragDirs, pSwipeDirs) {

    /**
     * Extra shift to the left applied to the trash icon, taken from activity_horizontal_margin.
     */
    private val binEndMargin: Int
    var adapter: ListOfArticlesAdapter? = null

    private var background: Drawable? = null
    private var xMark: Drawable? = null
    private var xMarkMargin = 0
    private var yMarkMargin = 0

    /**
     * Only the latest swiped article is kept, so undo on an older snackbar acts on the newest
     * removal.
     */
    private var recentlyDeletedItem: IArticle? = null
    private var recentlyDeletedItemPosition = -1

    init {
        adapter = pAdapter
        init()
        binEndMargin = ReaderApp.getInstance().resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
    }

    private fun init() {
        val color = ReaderApp.getInstance().resolveColor(R.color.tint_primary)
        background = ColorDrawable(color)
        xMark = ReaderApp.getInstance().resolveDrawable(R.drawable.ic_delete_article)
        xMarkMargin = 0
        yMarkMargin = 0
    }

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return super.getSwipeDirs(recyclerView, viewHolder)
    }

    /**
     * Returning false rejects every drag, so rows cannot be reordered.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    /**
     * Non-ArticleShort items still get the snackbar but are neither recorded for undo nor removed.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val adapterPosition = viewHolder.adapterPosition

        showSnackbar(viewHolder)

        var item: IArticle? = null
        if (adapter != null) {
            item = adapter!!.getItem(adapterPosition)
        }
        if (item is ArticleShort) {
            recentlyDeletedItem = item
            recentlyDeletedItemPosition = adapterPosition
            // 2 removes the article from favorites
            val swipeTask = FavoriteOperationTask(item.issuer, item.id, 2)
            swipeTask.start()

            // The row is removed locally right after the task starts, without waiting for its
            // result.
            adapter!!.deleteItem(adapterPosition)
        }
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val itemView = viewHolder.itemView
        val position = viewHolder.adapterPosition
        // A holder being removed or animated out has no adapter position, so nothing is painted
        // for it.
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        // For a left swipe dX is negative; e.g. right=1080 and dX=-200 paint 880..1130, with the
        // extra 50 px past the right edge.
        if (dX < 0) {
            background!!.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right + 50, itemView.bottom)
        } else {
            background!!.setBounds(itemView.left, itemView.top, itemView.left + dX.toInt(), itemView.bottom)
        }

        background!!.draw(c)

        val itemHeight = itemView.bottom - itemView.top
        val context = itemView.context
        // The icon is a fixed 24 dp square; at density 2 that is 48 px.
        val intrinsicWidth = ScreenUtils.pxFromDp(context, 24f).toInt()
        val intrinsicHeight = ScreenUtils.pxFromDp(context, 24f).toInt()


        val xMarkLeft: Int
        val xMarkRight: Int
        val xMarkTop: Int
        val xMarkBottom: Int

        if (dX < 0) {
            xMarkLeft = itemView.right - xMarkMargin - intrinsicWidth
            xMarkRight = itemView.right - xMarkMargin
            // Vertically centred: a 120 px row and 48 px icon give top + 36.
            xMarkTop = itemView.top + (itemHeight - intrinsicHeight) / 2 + yMarkMargin
            xMarkBottom = xMarkTop + intrinsicHeight
        } else {
            xMarkLeft = itemView.left + xMarkMargin
            xMarkRight = itemView.left + xMarkMargin + intrinsicWidth
            xMarkTop = itemView.top + (itemHeight - intrinsicHeight) / 2 + yMarkMargin
            xMarkBottom = xMarkTop + intrinsicHeight
        }

        // The binEndMargin shift to the left is applied in both swipe directions.
        xMark!!.setBounds(xMarkLeft - binEndMargin, xMarkTop, xMarkRight - binEndMargin, xMarkBottom)
        xMark!!.draw(c)

        // The row is drawn last so the translated item covers the background and icon it has not
        // yet uncovered.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    fun showSnackbar(viewHolder: RecyclerView.ViewHolder) {

        // Undo only starts the add-back task for recentlyDeletedItem; when that is null or not an
        // ArticleShort the click does nothing.
        val undoOnClickListener = View.OnClickListener {
            recentlyDeletedItem?.let {
                if (it is ArticleShort) {
                    // 1 adds the article back to favorites
                    val cancelSwipeTask = FavoriteOperationTask(it.issuer, it.id, 1)
                    cancelSwipeTask.start()
                }
            }
        }

        // Anchored to the swiped row's view so Snackbar can find a parent to attach to;
        // LENGTH_LONG sets how long undo stays offered.
        val snackbar = Snackbar.make(viewHolder.itemView, R.string.favorites_snackbar_message, Snackbar.LENGTH_LONG)
                .setAction(R.string.cancel, undoOnClickListener)
        snackbar.setActionTextColor(viewHolder.itemView.context.resolveColor(R.color.tint_primary))
        snackbar.setTextColor(viewHolder.itemView.context.resolveColor(R.color.label_primary))

        val snackbarView = snackbar.view
        // Replaces the default snackbar background with an oval-cornered shape.
        snackbarView.background = viewHolder.itemView.context.resolveDrawable(R.drawable.favorites_snackbar_oval_corners_shape)

        (snackbarView.findViewById<View>(R.id.snackbar_action) as TextView).run {
            // The action and message text views are looked up by their Material ids and restyled
            // to 17sp with tighter letter spacing.
            textSize = 17f
            isAllCaps = false
            letterSpacing = -0.02f
            typeface = medium()
        }
        (snackbarView.findViewById<View>(R.id.snackbar_text) as TextView).run {
            textSize = 17f
            letterSpacing = -0.02f
            typeface = regular()
        }

        snackbar.show()
    }
}
