/*
 * Shows one reaction as an icon over a background, with a count, inflated from a layout by every
 * constructor. bindReaction fills these from a ReactionUnit and tints the background only while
 * the reaction is on. expandIcon and shrinkIcon animate the icon between its base size and a
 * scaled size. The shared bubbledUp flag makes either call do nothing when the icon is already in
 * that state, and expanding can also vibrate.
 */
package ru.belrolia.radioSp21.reactions

import android.content.Context
import android.os.Vibrator
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.BubbleAnimation
import com.DisplayUtils
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.getNumberText
import com.getReactionIconRes

import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.reaction.ReactionUnit
import ru.belrolia.reader5.ui.view.RoundedImageView

class RadioSp21ReactionView : RelativeLayout {

    @RequiresApi(21)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {

        initViews(context)
    }

    constructor(context: Context) : super(context) {

        initViews(context)
    }


    private lateinit var numberReaction: TextView
    private lateinit var imageIcon: AppCompatImageView
    private lateinit var imageBg: RoundedImageView
    /**
     * True while the icon is in its expanded state; it is set before the animation starts, so
     * repeated expand or shrink calls are ignored.
     */
    var bubbledUp: Boolean = false

    fun shrinkIcon() {
        if (!bubbledUp) return
        bubbledUp = false

        // This local value shadows the flag; the animation targets the base size, ICON_SIZE_DP
        // converted to pixels.
        val bubbledUp = BubbleAnimation(imageIcon, DisplayUtils.dpToPx(ICON_SIZE_DP.toFloat()))
        bubbledUp.duration = ANIMATION_DURATION
        imageIcon.startAnimation(bubbledUp)
    }

    fun expandIcon(vibrate: Boolean) {
        if (bubbledUp) return

        bubbledUp = true

        if (vibrate) {
            vibrate2()
        }

        // The target size is the base size times ANIMATION_SCALE, e.g. 40 dp at 2 px per dp gives
        // 80 px, and times 1.8 gives 144 px after truncation.
        val size = ((DisplayUtils.dpToPx(ICON_SIZE_DP.toFloat()) * ANIMATION_SCALE).toInt())
        val bubbledUp = BubbleAnimation(imageIcon, size)
        bubbledUp.duration = ANIMATION_DURATION
        imageIcon.startAnimation(bubbledUp)
    }

    /**
     * Runs from each constructor, so the three child views are found before any bind or animation
     * uses them.
     */
    fun initViews(context: Context) {
        gravity = Gravity.CENTER
        LayoutInflater
            .from(context)
            .inflate(R.layout.radio_sp21_view_reaction, this, true)

        numberReaction = findViewById(R.id.reaction_number)
        imageIcon = findViewById(R.id.reaction_image)
        imageBg = findViewById(R.id.reaction_background)
    }

    fun vibrate2() {
        // Uses the application-wide instance to get the vibrator and vibrates for 30 ms.
        val vb = ReaderApp.getInstance().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vb.vibrate(30)
    }


    fun bindReaction(reaction: ReactionUnit) {
        imageIcon.setImageResource(reaction.getReactionIconRes())
        numberReaction.text = reaction.getNumberText()

        // Background color used when the reaction is selected
        val color = when (reaction.type) {
            5 -> R.color.emoji_like
            10 -> R.color.emoji_haha
            20 -> R.color.emoji_wow
            30 -> R.color.emoji_sad
            40 -> R.color.emoji_angry
            50 -> R.color.emoji_dislike
            else -> throw Exception("not possible color")
        }
        if (reaction.isOn) {
            numberReaction.setTextColor(ContextCompat.getColor(context, R.color.label_on_tint))
            imageBg.setBackgroundColor(ContextCompat.getColor(context, color))
        } else {
            numberReaction.setTextColor(ContextCompat.getColor(context, R.color.label_secondary))
            imageBg.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        }
    }


    companion object {
        private const val ICON_SIZE_DP = 40
        private const val ANIMATION_SCALE = 1.8f
        private const val ANIMATION_DURATION = 130L
    }
}
