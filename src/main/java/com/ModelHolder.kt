package com

import androidx.recyclerview.widget.RecyclerView

/**
 * An item that knows the header it is shown under (null when it stands alone).
 */
interface ModelHolder<VH : RecyclerView.ViewHolder, H : ItemModel<*>> : ListItem<VH> {
    var header: H?
}
