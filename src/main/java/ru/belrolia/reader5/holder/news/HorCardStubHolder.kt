/*
 * Shows a placeholder card and, on bind, starts its image's frame animation when the drawable is
 * an AnimationDrawable; any other drawable is left as it is.
 */
package ru.belrolia.reader5.holder.news

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import com.BaseViewHolder
import ru.belrolia.reader.R

class HorCardStubHolder(
    itemView: View,
    val isSmall: Boolean
) : BaseViewHolder(itemView) {
    val imageView: ImageView = itemView.findViewById(R.id.stub_image_view)

    fun onBind() {
        val animation = (imageView.drawable as? AnimationDrawable)
        animation?.start()
    }
}
