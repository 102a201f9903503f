/*
 * Horizontal placeholder row whose bind starts its image's frame animation.
 */
package ru.belrolia.reader5.holder

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView

import com.BaseViewHolder

import ru.belrolia.reader.R

class HorStubHolder(itemView: View) : BaseViewHolder(itemView) {

    private val imageView: ImageView


    init {
        imageView = itemView.findViewById(R.id.stub_hor_image_view)
    }


    /**
     * The cast requires the image's drawable to be an AnimationDrawable; any other drawable throws
     * ClassCastException.
     */
    fun onBind() {
        (imageView.getDrawable() as AnimationDrawable).start()
    }
}
