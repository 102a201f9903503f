/*
 * A RelativeLayout that lets a panel (scrollableView) be dragged and flung vertically between an
 * open spot at translationY 0 and a hidden spot above the layout. Touches reach onTouch, which
 * snaps the panel to the nearer end on ACTION_UP and then passes each event to a GestureDetector
 * that calls back onScroll and onFling. Drags move the panel directly, while snaps and flings
 * animate it with expandViewY. Every move goes through changeState, which tracks IDLE, EXPANDED,
 * COLLAPSED or SCROLLING and notifies stateChangeListener and then onStateChanged. setupSwipeView
 * must run before touches arrive, since the position helpers dereference scrollableView with !!.
 */
package ru.belrolia.reader5.ui.view.swipeableView

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import com.DisplayUtils
import android.view.GestureDetector as SwipeGestureDetector
import ru.belrolia.reader5.ui.view.swipeableView.AnimationUtils.OnAnimationFinishedListener
import ru.belrolia.reader5.ui.view.swipeableView.AnimationUtils.expandViewY
import kotlin.math.abs

open class SwipeableLayout : RelativeLayout, GestureDetector.OnGestureListener, OnTouchListener {

    var scrollableView: View? = null
    var childTouchListener: OnTouchListener? = null
    /**
     * Only changeState notifies listeners; setupSwipeView resets this to IDLE silently.
     */
    var layoutState = State.IDLE
    var gestureDetector: SwipeGestureDetector? = null

    internal var stateChangeListener: StateChangeListener? = null

    constructor(context: Context):super(context){
        init()
    }

    constructor(context: Context, attrs: AttributeSet):super(context, attrs){
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int):super(context, attrs, defStyleAttr){
        init()
    }

    @RequiresApi(21)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes:Int):super(context, attrs, defStyleAttr, defStyleRes){
        init()
    }

    enum class State {
        IDLE, EXPANDED, COLLAPSED, SCROLLING
    }

    /**
     * Setting the current state again does nothing, so repeated SCROLLING updates during a drag
     * notify only once.
     */
    fun changeState(state: State) {
        if (layoutState != state) {
            layoutState = state
            stateChangeListener?.onChanged(state)
            onStateChanged(state)
        }
    }

    private fun onSwipeDown(listener: OnAnimationFinishedListener) {
        scrollableView?.also {
            if (it.translationY != downPos().toFloat()) {
                expandViewY(it, downPos(), listener)
            }
        }
    }

    private fun onSwipeUp(listener: OnAnimationFinishedListener) {
        scrollableView?.also {
            if (it.translationY != upPos().toFloat()) {
                expandViewY(it, upPos(), listener)
            }
        }
    }

    /**
     * Sets EXPANDED as soon as the animation finishes, without checking where the panel ended.
     */
    private val animationExpandListener: OnAnimationFinishedListener = object : OnAnimationFinishedListener {
        override fun onAnimationFinished() {
            changeState(State.EXPANDED)
        }
    }
    /**
     * Reports COLLAPSED only if the panel really stopped at upPos; otherwise the state stays
     * unchanged.
     */
    private val animationCollapseListener: OnAnimationFinishedListener = object : OnAnimationFinishedListener {
        override fun onAnimationFinished() {
            scrollableView?.also {
                if (upPos().toFloat() == it.translationY) {
                    changeState(State.COLLAPSED)
                }
            }
        }
    }

    /**
     * Jumps straight to the hidden position without animation.
     */
    fun collapse() {
        if (layoutState != State.COLLAPSED) {
            scrollableView?.also {
                it.translationY = upPos().toFloat()
            }

            changeState(State.COLLAPSED)
        }
    }

    fun expand() {
        if (layoutState != State.EXPANDED) {
            scrollableView?.also {
                it.translationY = downPos().toFloat()
            }

            changeState(State.EXPANDED)
        }
    }

    open fun onStateChanged(state: State) {
    }

    /**
     * The panel is moved up by its own height plus the display offset, so it ends fully above the
     * layout. For example, height 400 and offset 20 give -420.
     */
    internal fun upPos(): Int {
        val panel = scrollableView!!
        return -panel.height - DisplayUtils.getOffset()
    }

    internal fun downPos(): Int {
        return 0
    }


    /**
     * This is the snap threshold used on ACTION_UP. With upPos -420 it is -210.
     */
    internal fun middlePos(): Int {
        return upPos() / 2
    }

    /**
     * Moves the panel but leaves layoutState and the listeners untouched.
     */
    fun hideOrMakeVisible(panel: View, visible: Boolean) {
        panel.translationY = (if (visible) downPos() else upPos()).toFloat()
    }

    private fun touchConsumed(y: Float): Boolean {
        return true
    }

    fun init() {
        // Only touches delivered to rootView are handled here; the layout itself overrides no
        // touch-dispatch methods.
        rootView.setOnTouchListener(this)
        gestureDetector = SwipeGestureDetector(this.context, this)
    }


    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {

        return when {
            // touchConsumed always returns true, so this branch always runs.
            touchConsumed(e1.y) -> {
                if (scrollableView?.translationY == upPos().toFloat()) {
                    changeState(State.COLLAPSED)
                }
                try {
                    // A positive diff means the finger ended below where it started, so the fling
                    // opens the panel.
                    val diff = e2.y - e1.y
                    if (abs(diff) > 0) {
                        if (diff > 0) {
                            // Swipe down
                            onSwipeDown(animationExpandListener)
                        } else {
                            // Swipe Up
                            onSwipeUp(animationCollapseListener)
                        }
                        // Set only when an animation starts. The animation's finish listener later
                        // replaces it with EXPANDED or COLLAPSED.
                        val target = if (diff > 0) downPos() else upPos()
                        if (scrollableView?.translationY != target.toFloat()) {
                            changeState(State.SCROLLING)
                        }
                    }
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }
            else -> false
        }
    }

    /**
     * GestureDetector reports distanceY as the previous y minus the current y, so dragging up
     * gives a positive value.
     */
    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {

        return when {
            touchConsumed(e1.y) -> {
                scrollableView?.let {

                    if (it.translationY == upPos().toFloat()) {
                        changeState(State.COLLAPSED)
                    }
                    "${e1.action} distanceY $distanceY"
                    // For example, translationY -100 and distanceY 30 give -130, which lies
                    // between -420 and 0, so the panel follows the finger upward.
                    val newTranslationY = it.translationY - distanceY
                    // The bounds are strict, so a drag never quite reaches either end. The snap on
                    // ACTION_UP completes the move.
                    if (newTranslationY > upPos() && newTranslationY < downPos().toFloat()) {
                        it.translationY = newTranslationY
                        changeState(State.SCROLLING)
                    }
                    true
                } ?: false
            }
            else -> false
        }
    }

    override fun onTouch(v: View?, event: MotionEvent): Boolean = when {
        scrollableView != null && touchConsumed(event.y) -> {
            val curPanelView = scrollableView!!
            // The snap starts before the event reaches the gesture detector. A fling found on the
            // same ACTION_UP is handled afterwards by onFling and may aim at the other end.
            if (event.action == MotionEvent.ACTION_UP) {
                if (curPanelView.translationY < middlePos()) {
                    onSwipeUp(animationCollapseListener)
                } else {
                    onSwipeDown(animationExpandListener)
                }
            }
            gestureDetector?.onTouchEvent(event)
            childTouchListener?.onTouch(v, event)
            // Returning true keeps the event stream coming even though onDown returns false.
            true
        }
        else -> false
    }

    /**
     * Pass the panel here before any touch arrives. The state is reset without notifying the
     * listener.
     */
    fun setupSwipeView(detailsView: View?) {
        layoutState = State.IDLE
        scrollableView = detailsView
    }

    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent) {}

    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {}

    open fun interface StateChangeListener {
        fun onChanged(state: State)
    }

    open fun interface TapListener {
        fun onTap()
    }
}
