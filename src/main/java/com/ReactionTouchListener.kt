/*
 * Drives press-and-slide selection across a row of reaction icons. A press on one icon raises its
 * caption. Sliding then tests the finger's screen x against a row of equal-width slots, rebuilt
 * from the touched view's tag and width. The icon under the finger is expanded and the others are
 * shrunk. Lifting the finger clicks the icon under it, and cancelling shrinks every icon.
 */
package com

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import ru.belrolia.radioSp21.reactions.RadioSp21ReactionView
import ru.belrolia.radioSp21.reactions.RadioSp21ReactionsView
import ru.belrolia.reader5.interfaces.ICaptionChangedListener
import ru.belrolia.reader5.util.getMiddleX

class ReactionTouchListener : View.OnTouchListener {
    /**
     * This must be set through setReactionsView before any move, up or cancel event, because those
     * paths dereference it with !!.
     */
    private var reactionsView: RadioSp21ReactionsView? = null
    var captionListener: ICaptionChangedListener? = null
    /**
     * A value of 0 means the code is not yet resolved. After the first touch it keeps that view's
     * code.
     */
    var reactionType = 0
    /**
     * While this is true, later down events skip raising the caption. Nothing in this class sets
     * it back to false.
     */
    var captionUpSent = false

    fun setReactionsView(rView: RadioSp21ReactionsView) {
        reactionsView = rView
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // A null event is consumed without any action.
        if (event == null) return true
        if(reactionType == 0)
        reactionType = resolveReactionType(v as RadioSp21ReactionView)
        // Raw screen x is used because the slots are built from global visible rects.
        val x = event.rawX
        val rect = Rect()
        v?.getGlobalVisibleRect(rect)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (!captionUpSent) {
                    ((v as RadioSp21ReactionView?)?.expandIcon(true))
                    captionListener?.onCaptionUp(
                        reactionType,
                        rect.getMiddleX(),
                        false
                    )
                    captionUpSent = true
                }
            }
            MotionEvent.ACTION_UP -> {
                updateSelection(v as RadioSp21ReactionView, x, isActionUp = true)
                // The up event is reported as not consumed, unlike all the other handled actions.
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                updateSelection(v as RadioSp21ReactionView, x, isActionUp = false)
            }
            MotionEvent.ACTION_CANCEL -> {
                resetReactions()
            }
        }
        return true
    }

    fun updateSelection(v: RadioSp21ReactionView, x: Float, isActionUp: Boolean) {
        val rect = Rect()
        v.getGlobalVisibleRect(rect)
        // Example: with tag 2, width 100 and rect.left 500, start is 298. The slots are then
        // [298,398], [398,498] and so on, so x=450 gives index 1.
        val w = v.width
        // Left edge of the first reaction in the row, derived from this view's index (its tag)
        val start = rect.left - (v.tag as Int) * w - 2
        var hitIndex = -1
        for (i in 0 until RadioSp21ReactionsView.REACTIONS_COUNT) {
            val left = start + i * w
            val right = left + w
            // Ranges are inclusive and share their endpoints, so a boundary x goes to the left
            // slot. An x outside every slot leaves -1, which shrinks all icons.
            if (x.toInt() in left..right) {
                hitIndex = i
                break
            }
        }
        for (i in 0 until RadioSp21ReactionsView.REACTIONS_COUNT) {
            reactionsView!!.getReactionsView()[i]!!.let {
                val reactionTypeChild = resolveReactionType(it)
                if (hitIndex == i) {
                    if (isActionUp) {
                        // The click happens before the caption is lowered and the icon is shrunk.
                        it.performClick()
                        captionListener?.onCaptionDown(reactionTypeChild, true)
                        (it.shrinkIcon())
                    } else {
                        val rect = Rect()
                        it.getGlobalVisibleRect(rect)
                        captionListener?.onCaptionUp(reactionTypeChild, rect.getMiddleX(), false)
                        it.expandIcon(true)
                    }
                } else {
                    captionListener?.onCaptionDown(reactionTypeChild, false)
                    (it.shrinkIcon())
                }
            }
        }
    }


    // Maps the view's tag to its reaction code; unknown tags fall back to 5
    fun resolveReactionType(rv: RadioSp21ReactionView): Int {
        return when (rv.tag) {
            RadioSp21ReactionsView.LIKE_INDEX -> 5
            RadioSp21ReactionsView.LAUGH_INDEX -> 10
            RadioSp21ReactionsView.WOW_INDEX -> 20
            RadioSp21ReactionsView.SAD_INDEX -> 30
            RadioSp21ReactionsView.ANGRY_INDEX -> 40
            RadioSp21ReactionsView.DISLIKE_INDEX -> 50
            else -> 5
        }
    }

    /**
     * Lowers every caption and shrinks every icon, with no click.
     */
    fun resetReactions(){
        for (i in 0 until RadioSp21ReactionsView.REACTIONS_COUNT) {
            reactionsView!!.getReactionsView()[i]!!.let {
                val reactionTypeChild = resolveReactionType(it)
                captionListener?.onCaptionDown(reactionTypeChild, false)
                (it.shrinkIcon())
            }
        }
    }

    companion object {
        const val TAG = "ReactionsViewOnTouchListenerImpl"
    }
}
