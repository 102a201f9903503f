package com

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row that only shows its view and binds nothing.
 */
class TriangleDecorHolder(view: View) : RecyclerView.ViewHolder(view)
