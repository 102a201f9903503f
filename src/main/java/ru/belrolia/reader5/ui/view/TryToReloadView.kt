/*
 * A placeholder screen with an icon, header, description and button, inflated through a view
 * binding into this layout. init caches the bound views and applies scaled text styles to the
 * three text views. changeDisplayedValues swaps in icon and text resources and shows or hides the
 * button; the presets for empty favorites and empty comments both hide it.
 * setTryReloadClickListener puts one listener on the whole view and on the center container.
 */
package ru.belrolia.reader5.ui.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.annotation.RequiresApi
import com.TryToReloadBinding
import ru.belrolia.reader.R
import ru.belrolia.reader5.settings.applyScaledFont

class TryToReloadView : RelativeLayout {

    private var tryToReloadClickListener: OnClickListener? = null

    private var centerContainerView: View? = null
    private var tryReloadImageView: ReaderImageView? = null
    private var tryReloadHeader: TextView? = null
    private var tryReloadDescr: TextView? = null
    private var tryReloadBtn: TextView? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) :
            super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }


    private fun init(context: Context) {
        val binding: TryToReloadBinding = TryToReloadBinding.inflate(LayoutInflater.from(context), this)
        centerContainerView = binding.centerContainerView
        tryReloadImageView = binding.tryReloadImageView
        tryReloadHeader = binding.tryReloadHeader
        tryReloadDescr = binding.tryReloadDescr
        tryReloadBtn = binding.tryReloadBtn


        // Header, button and description get their styles through applyScaledFont once, at
        // construction.
        applyScaledFont(tryReloadHeader, R.style.header_4)
        applyScaledFont(tryReloadBtn, R.style.subheader_r)
        applyScaledFont(tryReloadDescr, R.style.subheader_r)
    }


    fun displayFavoritesTexts() {
        changeDisplayedValues(
            R.drawable.ic_placeholder_favorites,
            R.string.favorites_empty_header,
            R.string.favorites_empty_description,
            true
        )
    }


    fun displayCommentsEmpty() {
        changeDisplayedValues(
            R.drawable.placeholder_message,
            R.string.comments_empty_header,
            R.string.comments_empty_description,
            true
        )
    }


    fun changeDisplayedValues(
        iconRes: Int,
        headerRes: Int,
        descrRes: Int,
        hideButton: Boolean
    ) {
        // The container is made non-clickable here; because Android's setOnClickListener makes a
        // view clickable, calling setTryReloadClickListener after this restores clicks on the
        // container, while calling this afterwards turns them off again and leaves only the outer
        // view's listener.
        if (centerContainerView != null) {
            centerContainerView!!.isClickable = false
        }

        if (tryReloadImageView != null) {
            tryReloadImageView!!.setImageDrawable(ContextCompat.getDrawable(context, iconRes))
        }
        if (tryReloadHeader != null) {
            tryReloadHeader!!.text = context.getString(headerRes)
        }
        if (tryReloadDescr != null) {
            tryReloadDescr!!.text = context.getString(descrRes)
        }
        // hideButton true gives GONE, so the button takes no space; false makes it VISIBLE again.
        if (hideButton) {
            if (tryReloadBtn != null) {
                tryReloadBtn!!.visibility = View.GONE
            }
        } else {
            if (tryReloadBtn != null) {
                tryReloadBtn!!.visibility = View.VISIBLE
            }
        }
    }


    /**
     * The same listener, which may be null, is set on this view and on the center container, so a
     * tap on either reaches it.
     */
    fun setTryReloadClickListener(listener: OnClickListener?) {
        tryToReloadClickListener = listener
        setOnClickListener(tryToReloadClickListener)

        if (centerContainerView != null) {
            centerContainerView!!.setOnClickListener(tryToReloadClickListener)
        }
    }
}
