/*
 * Shows up to seven tags of a TagRow as a left-aligned horizontal row of text views. init inflates
 * the row layout and collects the tag views in the order of tagViewIds, and bindTags then fills
 * the first numberTags of them and hides the rest. Font size comes from defaultTypefaceSize scaled
 * by the stored font size setting. Colours and backgrounds depend on the theme setting and on
 * whether a tag is super. Each shown view carries its tag object under R.id.tags_tag_object, so a
 * click handler can read it from the view.
 */
package ru.belrolia.reader4.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.FontSizeUtil
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import ru.belrolia.reader5.util.TypefaceHelperKt
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.data.article.TagRow

class TagsRowView : LinearLayout {

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    @RequiresApi(21)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }

    private val tagViews = ArrayList<TextView>()
    /**
     * This is the base size in the units TextView.textSize uses. Set it before bindTags, since
     * every call scales from it.
     */
    var defaultTypefaceSize: Float = 0f
    /**
     * bindTags reads this, so setting it afterwards does not reach views already bound, and a null
     * listener leaves any earlier listener on the views.
     */
    var listener: OnClickListener? = null
    /**
     * There are seven ids, matching MAX_TAG_COUNT, and index i in tagViews is the view for tag i.
     */
    private val tagViewIds = intArrayOf(R.id.tag_text_view_0, R.id.tag_text_view_1, R.id.tag_text_view_2,
            R.id.tag_text_view_3, R.id.tag_text_view_4, R.id.tag_text_view_5, R.id.tag_text_view_6)

    fun init(context: Context) {
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.tags_row_view, this, true)
        // A missing id is skipped rather than added as null, so later views shift down in
        // tagViews.
        for (i in tagViewIds) {
            val tv = findViewById<TextView>(i)
            tv?.let {
                tagViews.add(tv)
            }
        }
    }

    fun bindTags(tagRow: TagRow) {
        // The font size setting defaults to 100 and is passed with the base size to
        // FontSizeUtil.scaleFontSize.
        val fontSizeCoef = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100)
        val scaledFontSize = FontSizeUtil.scaleFontSize(fontSizeCoef, defaultTypefaceSize)
        val tagColorNormal: Int
        val appTheme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
        // Theme 1 gives white normal tags, and any other value gives black.
        if (appTheme == 1) {
            tagColorNormal = Color.WHITE
        } else {
            tagColorNormal = Color.BLACK
        }
        val tagColorHighlighted = ContextCompat.getColor(context, R.color.primary)
        for (i in 0..MAX_TAG_COUNT - 1) {
            if (i < tagRow.numberTags) {
                tagViews[i].typeface = TypefaceHelperKt.regular()
                tagViews[i].visibility = View.VISIBLE
                tagViews[i].text = tagRow.getTag(i).title
                // Super tags get the super background and the primary colour, while other tags get
                // the plain background and the theme colour.
                if (tagRow.getTag(i).isSuper) {
                    tagViews[i].background = ContextCompat.getDrawable(tagViews[i].context, R.drawable.bg_super_tag)
                } else {
                    tagViews[i].background = ContextCompat.getDrawable(tagViews[i].context, R.drawable.bg_tag)
                }
                tagViews[i].textSize = scaledFontSize
                if (tagRow.getTag(i).isSuper) {
                    tagViews[i].setTextColor(tagColorHighlighted)
                } else {
                    tagViews[i].setTextColor(tagColorNormal)
                }
                tagViews[i].setTag(R.id.tags_tag_object, tagRow.getTag(i))
                if (null != listener) {
                    tagViews[i].setOnClickListener(listener)
                }
            } else {
                // Hidden views also drop their tag object, so no tag from an earlier row stays on
                // them. For example, numberTags 3 shows views 0 to 2 and hides views 3 to 6.
                tagViews[i].visibility = View.GONE
                tagViews[i].setTag(R.id.tags_tag_object, null)
            }
        }
    }

    companion object {
        private const val MAX_TAG_COUNT = 7
    }
}
