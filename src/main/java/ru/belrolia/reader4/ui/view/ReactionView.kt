/*
 * Shows a single reaction's icon, counter and background from a ReactionUnit, and animates the
 * icon between a normal and an enlarged "bubble" size. bind sets the content and picks the counter
 * colour from the reaction type. bubble and resetBubble flip bubbledUp, so each animates only when
 * the state actually changes, and bubble can also give a short vibration. The background drawables
 * and size constants are shared by all instances through the companion object.
 */
package ru.belrolia.reader4.ui.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Vibrator
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import com.BubbleAnimation
import com.DisplayUtils
import androidx.core.content.ContextCompat
import com.getNumberText
import com.getReactionIconRes
import com.setVisibleIfOn
import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.reaction.ReactionUnit

class ReactionView : RelativeLayout {
    /**
     * Guards bubble and resetBubble, so repeated calls in the same direction do not restart the
     * animation.
     */
    var bubbledUp = false
    private lateinit var numberReaction : TextView
    private lateinit var imageIcon : AppCompatImageView
    private lateinit var imageBg : View

    private val colorDefault = 0xff7f7f7f
    private val colorHighlight = 0xff888888

    private val colorLight = 0xffffffff

    /**
     * Holds 5 until bind replaces it with the bound reaction's type.
     */
    var reactionType = 5

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initViews(context)
    }

    fun initViews(context: Context) {
        gravity = Gravity.CENTER
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.reaction_view, this, true)

        numberReaction = findViewById<View>(R.id.reaction_number) as TextView
        imageIcon = findViewById<View>(R.id.reaction_image) as AppCompatImageView
        imageBg = findViewById(R.id.reaction_background)
    }

    /**
     * iReaction 0 selects strokeDrawable; any other value selects selectedStrokeDrawable.
     */
    fun bind(reaction: ReactionUnit, iReaction: Int) {
        imageIcon.setImageResource(reaction.getReactionIconRes())
        numberReaction.text = reaction.getNumberText()

        if (iReaction == 0) {
            imageBg.background = strokeDrawable
        } else {
            imageBg.background = selectedStrokeDrawable
        }

        reaction.setVisibleIfOn(imageBg)

        reactionType = reaction.type
        // Counter text colour per reaction type
        val numberColor = when (reactionType) {
            5 -> 0xff01aefe
            10 -> 0xfffecf08
            20 -> 0xff71df35
            30 -> 0xff7c45b9
            40 -> 0xfffb7a2f
            50 -> 0xfff80a0a
            else -> colorDefault
        }
        // The colour literals are Long values. toInt keeps their low 32 bits, which is the ARGB
        // colour int that setTextColor expects; any type without an entry falls back to
        // colorDefault.
        numberReaction.setTextColor(numberColor.toInt())
    }

    /**
     * Shrinks the icon back to ICON_SIZE_DP converted to pixels, over DURATION_MS. This does
     * nothing unless the icon is currently bubbled.
     */
    fun resetBubble() {
        if (!bubbledUp) {
            return
        }

        bubbledUp = false
        val smallIconSize = DisplayUtils.dpToPx(ICON_SIZE_DP)
        val shrinkAnimation = BubbleAnimation(imageIcon, smallIconSize)
        shrinkAnimation.duration = DURATION_MS
        imageIcon.startAnimation(shrinkAnimation)
    }

    fun bubble(vibrate: Boolean) {
        if (bubbledUp) {
            return
        }

        bubbledUp = true
        if (vibrate) {
            vibrate3()
        }

        // For example, at a density of 2.0, 40 dp becomes 80 px, and 80 × 1.8 = 144 px is the
        // grown size.
        val largeIconSize = (DisplayUtils.dpToPx(ICON_SIZE_DP) * SCALE_FACTOR).toInt()
        val grownAnimation = BubbleAnimation(imageIcon, largeIconSize)
        grownAnimation.duration = DURATION_MS
        imageIcon.startAnimation(grownAnimation)
    }

    /**
     * Uses the application-wide ReaderApp instance rather than this view's context; each call
     * gives one 30 ms pulse.
     */
    private fun vibrate3() {
        val v = ReaderApp.getInstance().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        v.vibrate(30)
    }

    /**
     * Both drawables are created when the class is first loaded, from the ReaderApp instance, so
     * that instance must already exist by then. Every ReactionView shares the same two drawable
     * objects.
     */
    companion object DrawableProvider {
        val strokeDrawable: Drawable? = ColorDrawable(ContextCompat.getColor(ReaderApp.getInstance(), R.color.stroke))

        val selectedStrokeDrawable: Drawable? = ColorDrawable(ContextCompat.getColor(ReaderApp.getInstance(), R.color.stroke))

        private const val BUBBLE_SIZE_DP = 26

        private const val ICON_SIZE_DP = 40

        private const val SCALE_FACTOR = 1.8f

        private const val DURATION_MS = 130L
    }
}
