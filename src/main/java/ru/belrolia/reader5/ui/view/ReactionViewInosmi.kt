/*
 * Shows one reaction icon that can grow and shrink with a short animation. bindReaction sets the
 * icon from a ReactionUnit. bubbleUp and bubbleDown animate the icon between a base size and 1.3
 * times that size over 130 ms, with an optional short vibration on the way up. The bubbledUp flag
 * ties the two together, so a call animates only when it changes that state.
 */
package ru.belrolia.reader5.ui.view

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.BubbleAnimation
import com.DisplayUtils
import androidx.annotation.RequiresApi
import com.getReactionIconRes
import com.hideView
import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.reaction.ReactionUnit

class ReactionViewInosmi : RelativeLayout {
    /**
     * True after bubbleUp and false after bubbleDown; repeated calls in the same direction return
     * early without animating.
     */
    var bubbledUp: Boolean = false

    private lateinit var imageIcon: AppCompatImageView
    private lateinit var imageBg: View

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }

    /**
     * Vibrates for 30 ms through the vibrator service obtained from the ReaderApp instance rather
     * than from this view's context.
     */
    private fun vibrate() {
        (ReaderApp.getInstance().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).also { vibrator ->
            vibrator.vibrate(30L)
        }
    }

    fun bindReaction(reaction: ReactionUnit, textSize: Int) {
        imageIcon.setImageResource(reaction.getReactionIconRes())
        reaction.hideView(imageBg)
    }

    /**
     * Shrinks the icon back to dpToPx(40), the same base that bubbleUp scales from.
     */
    fun bubbleDown() {
        if (bubbledUp.not()) {
            return
        }
        bubbledUp = false
        val finalImageSize = DisplayUtils.dpToPx(DEFAULT_IMAGE_WIDTH)
        val animation: Animation = BubbleAnimation(imageIcon, finalImageSize)
        animation.duration = DURATION_OF_BUBBLE_ANIMATION
        imageIcon.startAnimation(animation)
    }

    fun bubbleUp(vibration: Boolean) {
        if (bubbledUp) {
            return
        }
        bubbledUp = true
        if (vibration) {
            vibrate()
        }
        // The target is the base width times 1.3: if dpToPx(40) returns 120, the icon animates to
        // 156.
        val finalImageSize = (DisplayUtils.dpToPx(DEFAULT_IMAGE_WIDTH) * MAX_SCALE_FACTOR_FOR_IMAGE).toInt()
        val animation: Animation = BubbleAnimation(imageIcon, finalImageSize)
        animation.duration = DURATION_OF_BUBBLE_ANIMATION
        imageIcon.startAnimation(animation)
    }

    fun init(context: Context) {
        gravity = Gravity.CENTER

        LayoutInflater.from(context).inflate(R.layout.reaction_view, this, true)

        imageIcon = findViewById(R.id.reaction_image)
        imageBg = findViewById(R.id.reaction_background)
    }

    companion object {
        const val MAX_SCALE_FACTOR_FOR_IMAGE = 1.3f
        const val DEFAULT_IMAGE_WIDTH = 40
        const val DURATION_OF_BUBBLE_ANIMATION: Long = 130
    }
}
