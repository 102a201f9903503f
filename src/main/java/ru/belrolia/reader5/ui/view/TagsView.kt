/*
 * Stacks one TagsRowView per TagRow of a TagsBodyItem, vertically and centered, with every row
 * sharing the single click listener created in init. onBind rebuilds the children from scratch on
 * each call and remembers the item so rebindLast can repeat it. setPinnedTag only takes effect on
 * the next onBind or rebindLast.
 */
package ru.belrolia.reader5.ui.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import com.TagOnClickListener
import ru.belrolia.reader4.data.article.TagRow
import ru.belrolia.reader4.data.article.body.TagsBodyItem

class TagsView : LinearLayout {

    private var lastTagBodyItem: TagsBodyItem? = null
    private var mTagListener: View.OnClickListener? = null
    private var isPinnedTag = false

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) :
            super(context, attributeSet, defStyleAttr) {
        init(context)
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attributeSet, defStyleAttr, defStyleRes) {
        init(context)
    }

    private fun init(context: Context) {
        gravity = Gravity.CENTER
        orientation = LinearLayout.VERTICAL
        mTagListener = TagOnClickListener()
    }


    fun onBind(pTagsBody: TagsBodyItem) {
        // Old rows are dropped and new TagsRowView instances built on every call, so nothing from
        // a previous bind is reused.
        removeAllViews()
        lastTagBodyItem = pTagsBody
        var tagRow: TagRow
        val max = pTagsBody.tagRows.size
        for (i in 0 until max) {
            tagRow = pTagsBody.tagRows[i]
            val tagsRowView = TagsRowView(context)

            // In pinned mode markPinned is invoked on the shared listener once per row, and each
            // row is flagged as pinned too.
            if (isPinnedTag) {
                val tagListener = mTagListener
                if (tagListener is TagOnClickListener) {
                    tagListener.markPinned()
                    tagsRowView.setPinnedTag()
                }
            }
            // The listener goes on the row before bindTagRow, which copies it onto each label.
            tagsRowView.listener = mTagListener!!
            addView(tagsRowView)
            tagsRowView.bindTagRow(tagRow)
        }
    }

    /**
     * Does nothing until onBind has been called at least once.
     */
    fun rebindLast() {
        val lastHolder = lastTagBodyItem
        if (lastHolder != null) {
            onBind(lastHolder)
        }
    }

    fun setPinnedTag() {
        isPinnedTag = true
    }
}
