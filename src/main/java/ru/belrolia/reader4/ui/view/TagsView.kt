/*
 * Lays out an article's tag rows as a vertical, centered stack of TagsRowView children, rebuilt
 * from a TagsBodyItem on each bind. Every constructor runs init, which reads a default text size
 * from resources and creates one click listener that all rows share.
 */
package ru.belrolia.reader4.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.body.TagsBodyItem

class TagsView : LinearLayout {
    private var listener: View.OnClickListener? = null
    private var defaultTypefaceSize = 0f

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context)
    }

    @RequiresApi(21)
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyle, defStyleRes) {
        init(context)
    }

    private fun init(context: Context) {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // The dimension is read once here, so every row created later in bind gets the same size.
        defaultTypefaceSize = context.resources.getDimension(R.dimen.tags_default_typeface_size)

        listener = View.OnClickListener { v ->
        }
    }

    fun bind(pTagsBody: TagsBodyItem) {
        // Clearing old children first lets one view be bound again without stacking rows.
        removeAllViews()
        val tagsRows = pTagsBody.getTagRows()
        for (row in tagsRows) {
            val tagsView = TagsRowView(getContext())
            // Size and listener are set before addView and bindTags, so they are in place when the
            // row binds its tags.
            tagsView.defaultTypefaceSize = defaultTypefaceSize
            // init assigns the listener in every constructor, so the non-null assertion holds
            // here.
            tagsView.listener = listener!!
            addView(tagsView)
            tagsView.bindTags(row)
        }
    }
}
