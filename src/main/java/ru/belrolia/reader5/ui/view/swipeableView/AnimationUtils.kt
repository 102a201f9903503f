/*
 * Runs short view-property animations that slide, cross-fade, fade and scale views, all as methods
 * of one shared object. Most slide methods are guarded by a single flag, mAnimationEndedFlag,
 * which is shared across every view. Only one guarded animation runs at a time, and calls made
 * meanwhile return at once without being queued. The horizontal expand methods save a view's
 * starting offset in mViewTranslatetionX, and the matching collapse methods slide back to that
 * saved value, so an expand call is expected before its collapse. Text changes, fades, visibility
 * toggles and button scaling ignore the flag and can start at any time.
 */
package ru.belrolia.reader5.ui.view.swipeableView

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView

object AnimationUtils {

    /**
     * Durations in milliseconds, converted to Long where they are passed to the animators.
     */
    val KButtonPressAnimationDuration: Int = 200
    val KAnimationDuration: Int = 400
    val KTextAnimationDuration: Int = 300

    /**
     * Horizontal distance in pixels that a panel's companion view slides off to the left; for
     * example, 400 puts it at translationX -400.
     */
    internal var mAnimationHorizControlShift: Int = 400

    /**
     * Offset saved by expandPanel and expandViewX before they slide to 0, and read back by
     * collapsePanel and collapseViewX. It starts at 0, so collapsing before any expand slides to
     * 0.
     */
    private var mViewTranslatetionX: Float = 0.toFloat()
    private val mViewTranslatetionY: Float = 0.toFloat()


    /**
     * Called at the end of an animation, after the shared flag has been reset, so the callback may
     * itself start another guarded animation.
     */
    interface AnimationHandler {
        fun AnimationFinished()
    }

    interface OnAnimationFinishedListener {
        fun onAnimationFinished()
    }

    /**
     * True when no guarded animation is running. Each guarded method clears it on start, and the
     * last animation of its sequence sets it again in its end callback. If that end callback never
     * runs, every guarded method keeps returning early.
     */
    internal var mAnimationEndedFlag = true

    /**
     * Slides vertically to the given offset and then calls the handler; if another guarded
     * animation is running, it returns without calling the handler.
     */
    fun collapseView(aView: View, translationY: Int, aAnimationHandler: AnimationHandler) {

        if (!mAnimationEndedFlag) return  //animation is going now

        mAnimationEndedFlag = false
        aView.animate()
            .translationY(translationY.toFloat())
            .setDuration(KAnimationDuration.toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    mAnimationEndedFlag = true
                    aAnimationHandler.AnimationFinished()
                }
            })
    }

    fun expandView(aView: View, translationY: Int) {
        if (!mAnimationEndedFlag) return  //animation is going now

        // A view at translationY 0 counts as already expanded, so nothing starts and the flag
        // stays true.
        if (aView.translationY == 0f) return  //view is already expanded

        mAnimationEndedFlag = false
        aView.animate()
            .translationY(translationY.toFloat())
            .setDuration(KAnimationDuration.toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    mAnimationEndedFlag = true
                }
            })
    }

    /**
     * Returns the panel to the offset saved by expandPanel. After a third of the duration, the
     * other view slides in from the left, and the flag is reset only when that second slide ends.
     */
    fun collapsePanel(aPanel: View, aMakeVisibleView: View) {
        if (!mAnimationEndedFlag) return  //animation is going now

        mAnimationEndedFlag = false

        // Starting from 0 makes the slide begin at the expanded position, whatever offset the
        // panel had before.
        aPanel.translationX = 0f

        aPanel.animate()
            .translationX(mViewTranslatetionX)
            .setDuration(KAnimationDuration.toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                }
            })

        aMakeVisibleView.postDelayed({
            aMakeVisibleView.visibility = View.VISIBLE
            aMakeVisibleView.translationX = -mAnimationHorizControlShift.toFloat()
            aMakeVisibleView.animate()
                .translationX(0f)
                .setDuration(KAnimationDuration.toLong())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        mAnimationEndedFlag = true
                    }
                })
        }, (KAnimationDuration / 3).toLong())
    }

    /**
     * Mirror of collapsePanel: the panel slides from its current offset to 0, and 133 ms later
     * aToHideView slides to -400 and becomes GONE.
     */
    fun expandPanel(aPanel: View, aToHideView: View) {
        if (!mAnimationEndedFlag) return  //animation is going now

        if (aPanel.translationX == 0f) return//view is already expanded

        mAnimationEndedFlag = false

        // Saved before the slide so a later collapse can bring the view back here; for example, an
        // offset of -300 now means collapsing returns it to -300.
        mViewTranslatetionX = aPanel.translationX

        aPanel.animate()
            .translationX(0f)
            .setDuration(KAnimationDuration.toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                }
            })

        aToHideView.postDelayed({
            aToHideView.animate()
                .translationX(-mAnimationHorizControlShift.toFloat())
                .setDuration(KAnimationDuration.toLong())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        mAnimationEndedFlag = true
                        aToHideView.visibility = View.GONE
                    }
                })
        }, (KAnimationDuration / 3).toLong())
    }

    /**
     * Slides the view back to the saved offset, then sets it GONE, resets the flag and calls the
     * handler, in that order.
     */
    fun collapseViewX(view: View, aAnimationHandler: AnimationHandler) {
        if (!mAnimationEndedFlag) return  //animation is going now

        mAnimationEndedFlag = false
        view.animate()
            .translationX(mViewTranslatetionX)
            .setDuration(KAnimationDuration.toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = View.GONE
                    mAnimationEndedFlag = true
                    aAnimationHandler.AnimationFinished()
                }
            })
    }

    fun expandViewX(view: View) {
        if (!mAnimationEndedFlag) return  //animation is going now

        if (view.translationX == 0f) return  //view is already expanded

        mAnimationEndedFlag = false
        mViewTranslatetionX = view.translationX

        view.animate()
            .translationX(0f)
            .setDuration(KAnimationDuration.toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    mAnimationEndedFlag = true
                }

                // The view is made visible when the slide starts, so it is shown while it moves
                // in.
                override fun onAnimationStart(animation: Animator) {
                    view.visibility = View.VISIBLE
                }
            })
    }

    /**
     * Has no guard: it starts even while another guarded animation runs and sets the shared flag
     * itself. The listener may be null, in which case the end callback only resets the flag.
     */
    fun expandViewY(view: View, translationY: Int, listener: OnAnimationFinishedListener?) {
        mAnimationEndedFlag = false
        view.animate()
            .translationY(translationY.toFloat())
            .setDuration(KAnimationDuration.toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    mAnimationEndedFlag = true
                    listener?.onAnimationFinished()
                }

                override fun onAnimationStart(animation: Animator) {}
            })
    }

    /**
     * Slides horizontally: the incoming view starts one outgoing-view width to the right and moves
     * to 0, while the outgoing view moves right by that width. For width 1080, the incoming view
     * goes 1080 to 0 and the outgoing view 0 to 1080. Only the outgoing view's end callback resets
     * the flag.
     */
    fun crossFade(aToMakeVisibleView: View, aToHideView: View) {
        if (!mAnimationEndedFlag) return  //animation is going now

        mAnimationEndedFlag = false

        val width = aToHideView.width.toFloat()
        aToMakeVisibleView.translationX = width
        aToMakeVisibleView.visibility = View.VISIBLE
        aToMakeVisibleView.animate()
            .translationX(0f)
            .setDuration(KAnimationDuration.toLong())
            .setListener(null)

        aToHideView.animate()
            .translationX(width)
            .setDuration(KAnimationDuration.toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    aToHideView.visibility = View.GONE
                    mAnimationEndedFlag = true
                }
            })
    }

    /**
     * Vertical counterpart: the incoming view starts one outgoing-view height below and rises to
     * 0, while the outgoing view moves up by that height. For height 200, the incoming view goes
     * 200 to 0 and the outgoing view 0 to -200.
     */
    fun crossFadeY(pToShowVisibleView: View, pToHideView: View) {
        if (!mAnimationEndedFlag) return  //animation is going now

        mAnimationEndedFlag = false

        val height = pToHideView.height
        val height1 = pToShowVisibleView.height
        pToShowVisibleView.translationY = height.toFloat()
        pToShowVisibleView.visibility = View.VISIBLE
        pToShowVisibleView.animate()
            .translationY(0f)
            .setDuration(KAnimationDuration.toLong())
            .setListener(null)

        pToHideView.animate()
            .translationY((-height).toFloat())
            .setDuration(KAnimationDuration.toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    pToHideView.visibility = View.GONE
                    mAnimationEndedFlag = true
                }
            })
    }

    /**
     * Fades the text out over 300 ms, swaps it in the end callback, then fades back in; an equal
     * string returns early.
     */
    fun changeText(aView: TextView, aText: String) {
        if (aView.text.toString().compareTo(aText) == 0) return  //nothing to change

        // Forcing full opacity first makes the fade start from 1, even if an earlier change
        // stopped partway.
        aView.alpha = 1f
        aView.animate()
            .alpha(0f)
            .setDuration(KTextAnimationDuration.toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    aView.text = aText
                    aView.animate()
                        .alpha(1f)
                        .setDuration(KTextAnimationDuration.toLong())
                        .setListener(null)
                }
            })
    }

    /**
     * Builds a new animation on each read, taking alpha from 0 to 1 over 400 ms; fillAfter keeps
     * the final alpha once it ends.
     */
    val fadeOut: Animation
        get() {
            val fadeOut = AlphaAnimation(0.0f, 1.0f)
            fadeOut.duration = KAnimationDuration.toLong()
            fadeOut.fillAfter = true
            return fadeOut
        }

    /**
     * Same as above but from alpha 1 to 0.
     */
    val fadeIn: Animation
        get() {
            val fadeIn = AlphaAnimation(1.0f, 0.0f)
            fadeIn.duration = KAnimationDuration.toLong()
            fadeIn.fillAfter = true
            return fadeIn
        }

    /**
     * Fades to fully shown or fully transparent over the caller's duration. Hiding only lowers
     * alpha; any change of visibility is left to the passed listener.
     */
    fun makeVisible(
        aView: View,
        visible: Boolean,
        aAnimatorListenerAdapter: AnimatorListenerAdapter,
        duration: Long
    ) {
        // Stops a view Animation such as fadeIn or fadeOut, which would otherwise keep its
        // filled-after alpha over this one.
        aView.clearAnimation()

        if (visible) {
            // Showing starts from alpha 0, so the view fades in instead of appearing at once.
            aView.alpha = 0f
            aView.visibility = View.VISIBLE
        }

        aView.animate()
            .alpha(if (visible) 1f else 0f)
            .setDuration(duration)
            .setListener(aAnimatorListenerAdapter)
    }

    /**
     * Scales the view to 150% over 200 ms; onButtonReleased scales it back to 100% and hands its
     * listener to that animation.
     */
    fun onButtonPressed(aView: View) {
        aView.animate()
            .scaleX(1.5f)
            .scaleY(1.5f)
            .setDuration(KButtonPressAnimationDuration.toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                }
            })
    }

    fun onButtonReleased(aView: View, aAnimatorListenerAdapter: AnimatorListenerAdapter) {
        aView.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(KButtonPressAnimationDuration.toLong())
            .setListener(aAnimatorListenerAdapter)
    }
}
