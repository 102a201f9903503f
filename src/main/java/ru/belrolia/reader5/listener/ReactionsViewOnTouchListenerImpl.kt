/*
 * Drives a row of reaction bubbles from touches on one ReactionView. A press raises the touched
 * bubble, moving the finger raises whichever bubble lies under it, and lifting clicks that bubble
 * and reports the reaction. Each bubble change is mirrored to the caption listener as caption up
 * or down. setReactionsView must be called before any move, cancel or up event, because
 * reactBubbles dereferences the row with !!.
 */
package ru.belrolia.reader5.listener

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import ru.belrolia.reader4.ui.view.ReactionView
import ru.belrolia.reader4.ui.view.ReactionsView
import ru.belrolia.reader5.interfaces.ICaptionChangedListener
import ru.belrolia.reader5.util.getMiddleX
import ru.belrolia.reader5.util.onLikeTapped

class ReactionsViewOnTouchListenerImpl : View.OnTouchListener {
    companion object {
        const val LOG_TAG: String = "ReactionsViewOnTouchListenerImpl"
    }

    private var captionChangedListener: ICaptionChangedListener? = null
    private var reactionsView: ReactionsView? = null

    // 0 means that the reaction type is not detected yet
    var currentReactionType: Int = 0
    /**
     * Guards ACTION_DOWN so the first bubble is raised only once; nothing in this class sets it
     * back to false.
     */
    var isBubbleStarted: Boolean = false

    /**
     * Maps a bubble's tag to the reaction code sent to listeners: 5, 10, 20, 30, 40 or 50, with 5
     * for any unmatched tag.
     */
    fun detectReactionType(rv: ReactionView): Int {
        var currentReactionType: Int = 5
        when (rv.tag) {
            ReactionsView.TYPE_LIKE -> currentReactionType = 5
            ReactionsView.TYPE_HAHA -> currentReactionType = 10
            ReactionsView.TYPE_WOW -> currentReactionType = 20
            ReactionsView.TYPE_SAD -> currentReactionType = 30
            ReactionsView.TYPE_ANGRY -> currentReactionType = 40
            ReactionsView.TYPE_DISLIKE -> currentReactionType = 50
        }

        return currentReactionType
    }

    /**
     * Lowers and resets every bubble in the row, reporting each one as caption down.
     */
    fun downAllBubbles() {
        for (i in 0 until ReactionsView.REACTIONS_COUNT) {
            val view = reactionsView!!.reactionsView[i]!!
            val currentReactionType = detectReactionType(view)
            captionChangedListener?.onCaptionDown(currentReactionType, false)
            view.resetBubble()
        }
    }

    fun reactBubbles(v: ReactionView, rawX: Float, apply: Boolean) {
        val rect = Rect()
        v.getGlobalVisibleRect(rect)
        val width = v.getWidth()
        // Treats the tag as an Int index into a row of equal-width bubbles, so posX estimates the
        // left edge of bubble 0. With rect.left 500, width 100 and tag 2, posX is 298. A rawX of
        // 450 then falls in 398..498, so bubble 1 is active. A non-Int tag makes the cast throw.
        val posX = rect.left - ((v.tag as Int) * width) - 2

        var activeI = -1
        for (i in 0 until ReactionsView.REACTIONS_COUNT) {
            val bubbleLeftX = posX + (i * width)
            // Both edges are inclusive and the loop breaks on the first match, so a touch on a
            // shared edge picks the lower index. A touch outside the row leaves activeI at -1, and
            // every bubble is lowered.
            if (bubbleLeftX <= rawX.toInt() && rawX.toInt() <= (bubbleLeftX + width)) {
                activeI = i
                break
            }
        }

        for (i in 0 until ReactionsView.REACTIONS_COUNT) {
            val view = reactionsView!!.reactionsView[i]!!
            val currentReactionType = detectReactionType(view)
            if (activeI == i) {
                // On release, the active bubble is clicked and lowered; while moving, it is raised
                // with its caption centred over it.
                if (apply) {
                    view.performClick()
                    captionChangedListener?.onCaptionDown(currentReactionType, true)
                    view.resetBubble()
                } else {
                    val bubbleViewScreenRect = Rect()
                    view.getGlobalVisibleRect(bubbleViewScreenRect)
                    captionChangedListener?.onCaptionUp(currentReactionType, bubbleViewScreenRect.getMiddleX(), false)
                    view.bubble(true)
                }
            } else {
                captionChangedListener?.onCaptionDown(currentReactionType, false)
                view.resetBubble()
            }
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        event?.let {
            // The type is only taken while it is 0 and is never cleared here. It therefore stays
            // the type of the first touched view, and onLikeTapped receives it even if the release
            // lands on another bubble.
            if (currentReactionType == 0) {
                currentReactionType = detectReactionType(v as ReactionView)
            }

            val rawX = event.rawX
            val rect = Rect()
            v?.getGlobalVisibleRect(rect)

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (!isBubbleStarted) {
                        v?.let { (it as ReactionView).bubble(true) }
                        captionChangedListener?.onCaptionUp(currentReactionType, rect.getMiddleX(), false)
                        isBubbleStarted = true
                    }
                    return true
                }
                MotionEvent.ACTION_UP -> {
                    reactBubbles(v as ReactionView, rawX, true)
                    onLikeTapped(currentReactionType, (v).context)
                    return false
                }

                MotionEvent.ACTION_MOVE -> {
                    reactBubbles(v as ReactionView, rawX, false)
                    return true
                }

                MotionEvent.ACTION_CANCEL -> {
                    reactBubbles(v as ReactionView, rawX, false)
                    return true
                }

                else -> {
                    return true
                }
            }
        }
        return true
    }

    fun setReactionsView(rView: ReactionsView) {
        reactionsView = rView
    }

    fun setOnCaptionChangedListener(captionChangedListener: ICaptionChangedListener?) {
        this.captionChangedListener = captionChangedListener
    }
}
