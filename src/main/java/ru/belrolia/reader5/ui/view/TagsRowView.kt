/*
 * Lays out one horizontal row of up to seven tag labels, inflated from a layout and looked up by
 * fixed ids. bindTagRow fills the first numberTags labels from a TagRow, styles super tags apart
 * from the others, and hides the rest. Each shown label also gets the shared click listener and a
 * long-click listener. When a row holds a single tag, a task posted to that label narrows it to
 * its widest wrapped line once layout exists. The listener must be assigned before bindTagRow,
 * since binding copies it onto each label.
 */
package ru.belrolia.reader5.ui.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.DisplayUtils
import com.FontSizeUtil
import androidx.annotation.RequiresApi
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.TagRow
import ru.belrolia.reader5.listener.TagsOnLongClickListener
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.util.TypefaceHelperKt.medium

class TagsRowView : LinearLayout {

    /**
     * Labels found by init, in id order; bindTagRow indexes it from 0 to MAX_TAGS_PER_ROW - 1, so
     * all seven ids must resolve in the inflated layout.
     */
    private val tags: MutableList<TextView> = ArrayList<TextView>()

    var listener: View.OnClickListener? = null

    private var isInPinnedTagView = false

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) :
            super(context, attributeSet, defStyleAttr) {
        init(context)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context, attributeSet: AttributeSet,
        defStyleAttr: Int, defStyleRes: Int
    ) :
            super(context, attributeSet, defStyleAttr, defStyleRes) {
        init(context)
    }

    /**
     * Inflates the row into this view and collects the labels; ids is an instance property whose
     * initializer has already run when a secondary constructor body calls this, so reading it here
     * works.
     */
    fun init(context: Context) {
        gravity = Gravity.START or Gravity.CENTER_VERTICAL

        orientation = LinearLayout.HORIZONTAL

        LayoutInflater.from(context).inflate(R.layout.tags_row_view, this, true)

        for (id in ids) {
            val v = findViewById<TextView>(id)
            if (v != null) {
                tags.add(v)
            }
        }
    }

    fun bindTagRow(tagRow: TagRow) {
        // Both colors are resolved once per bind and shared by every label in the row.
        val textColor = ContextCompat.getColor(context, R.color.label_primary)
        val supertagColor = ContextCompat.getColor(context, R.color.tint_primary)

        // Slots at or beyond numberTags are hidden; for example numberTags 3 shows labels 0 to 2
        // and hides labels 3 to 6.
        for (i in 0 until MAX_TAGS_PER_ROW) {
            if (i < tagRow.numberTags) {
                tags[i].visibility = View.VISIBLE
                tags[i].text = tagRow.getTag(i).title

                if (tagRow.getTag(i).isSuper) {
                    tags[i].background =
                        ContextCompat.getDrawable(tags[i].context, R.drawable.bg_super_tag)
                } else {
                    tags[i].background =
                        ContextCompat.getDrawable(tags[i].context, R.drawable.bg_tag)
                }

                // Only super tags get the medium typeface; other labels keep whatever typeface
                // they already have.
                if (tagRow.getTag(i).isSuper) {
                    tags[i].typeface = medium()
                    tags[i].setTextColor(supertagColor)
                } else {
                    tags[i].setTextColor(textColor)
                }

                applyScaledFont(tags[i], R.style.BestTagsTitleTextView)

                // Stores the tag object on the label under this key, so code holding the view can
                // get back to its tag.
                tags[i].setTag(R.id.tags_tag_object, tagRow.getTag(i))

                tags[i].setOnClickListener(listener)
                tags[i].setOnLongClickListener(TagsOnLongClickListener())


                // The post defers measuring until after layout, when textView.layout exists;
                // before the first layout pass it is null and the task returns early.
                if (tagRow.numberTags == 1) {
                    try {
                        val index = i
                        // A lone wrapped tag is narrowed to the width of its longest line
                        tags[i].post(Runnable {
                            val textView = tags[index]
                            val layout = textView.layout
                            val lines = textView.text.toString()
                            if (layout == null || lines == null) {
                                return@Runnable
                            }

                            var maxLineWidth = 0.0f

                            if (textView.lineCount > 1) {
                                var j = 0
                                var k = 0
                                // Walks the wrapped lines, slicing the text from the previous line
                                // end k to this line's end and keeping the widest measured slice;
                                // for example, line widths of 120 and 150 px give maxLineWidth
                                // 150.
                                while (j < textView.lineCount) {
                                    val end = layout.getLineEnd(j)
                                    val line = lines.substring(k, end)
                                    val lineWidth =
                                        textView.paint.measureText(line)
                                    if (maxLineWidth < lineWidth) {
                                        maxLineWidth = lineWidth
                                    }
                                    k = end
                                    j++
                                }

                                val horizontalPadding =
                                    DisplayUtils.dpToPx(textView.context, 5.0f).toInt()
                                val textViewPadding =
                                    DisplayUtils.dpToPx(textView.context, 18.0f).toInt()
                                // With that example the label becomes 150 px plus 18 dp wide, so
                                // it fits its longest line; padding becomes 10 dp on the left, 5
                                // dp top and bottom, and none on the right.
                                textView.layoutParams.width =
                                    maxLineWidth.toInt() + textViewPadding
                                textView.setPadding(
                                    horizontalPadding + horizontalPadding,
                                    horizontalPadding,
                                    0,
                                    horizontalPadding
                                )
                                textView.requestLayout()
                            } else {
                                // Single-line text keeps a content-sized width, and no
                                // requestLayout is issued on this path.
                                textView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                        })

                    } catch (ignore: Exception) {
                    }
                }
            } else {
                tags[i].visibility = View.GONE
                // Clearing the stored tag keeps a hidden label from carrying the tag object of an
                // earlier bind.
                tags[i].setTag(R.id.tags_tag_object, null)
            }
        }
    }

    companion object {
        /**
         * Matches the seven ids below; raising it needs more ids and matching views in the layout.
         */
        private const val MAX_TAGS_PER_ROW = 7
    }

    private val ids = intArrayOf(
        R.id.tag_text_view_0, R.id.tag_text_view_1,
        R.id.tag_text_view_2, R.id.tag_text_view_3,
        R.id.tag_text_view_4, R.id.tag_text_view_5,
        R.id.tag_text_view_6
    )

    fun setPinnedTag() {
        isInPinnedTagView = true
    }
}
