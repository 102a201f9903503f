/*
 * Vertical placeholder row: binding starts the image's frame animation and shows or hides the time
 * group according to the stub item's flag.
 */
package ru.belrolia.reader5.holder

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.BaseViewHolder

import ru.belrolia.reader.R
import ru.belrolia.reader5.data.news.StubItemNewsList

class VerStubHolder(itemView: View) : BaseViewHolder(itemView) {

    private val imageView: ImageView
    private val stubDateTime: LinearLayout


    init {
        imageView = itemView.findViewById(R.id.stub_vert_image_view)
        stubDateTime = itemView.findViewById(R.id.stub_vert_time_group_view)
    }

    fun onBind(articleShort: StubItemNewsList) {
        (imageView.getDrawable() as AnimationDrawable).start()// AnimationDrawable
        // Both branches set visibility, so a recycled holder never keeps the previous stub's
        // state, and GONE also frees the group's space.
        if (articleShort.isShowDate) {
            stubDateTime.setVisibility(View.VISIBLE)
        } else {
            stubDateTime.setVisibility(View.GONE)
        }
    }

}
