package com

import android.view.View

/**
 * The decoration row of item_triangle_decor; it shows the layout as is and binds no data.
 */
class TriangleDecorHolder(itemView: View) : BaseBodyViewHolder(itemView) {

    override fun setupScheme() {
    }
}
