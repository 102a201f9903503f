package com

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.belrolia.reader.R

/**
 * The empty page that the articles pager shows at a position whose article is not loaded in full.
 */
object PlaceholderFactory {
    const val ARG_POSITION = "position"

    @JvmStatic
    fun createPlaceholder(position: Int): Fragment {
        return Fragment(R.layout.stub_placeholder).apply {
            arguments = Bundle().apply { putInt(ARG_POSITION, position) }
        }
    }
}
