/*
 * Abstract bottom sheet fragment where subclasses supply the expanded height and the dialog theme.
 * onCreateDialog builds the SuperBottomSheetDialog and keeps a reference to it. onExpanded later
 * uses that reference to resize the coordinator and to make the root container clickable.
 */
package ru.belrolia.reader5.settings.base

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.andrefrsousa.superbottomsheet.LockableBottomSheetBehavior
import com.andrefrsousa.superbottomsheet.SuperBottomSheetDialog
import com.andrefrsousa.superbottomsheet.SuperBottomSheetFragment
import ru.belrolia.reader.R

/**
 * Base bottom sheet dialog that takes the height given by getDlgHeight() when expanded
 * and is cancelled by a click on its root container
 */
abstract class DialogExpandableBase : SuperBottomSheetFragment() {

    abstract fun getDlgHeight() : Int
    abstract fun theme() : Int

    /**
     * Null until onCreateDialog runs, hence the safe calls in onExpanded.
     */
    private var superDialog: SuperBottomSheetDialog? = null

    /**
     * Throws if the fragment has no context.
     */
    override fun getCornerRadius(): Float =
        context!!.resources.getDimension(R.dimen.corner_radius_img_best)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        superDialog = SuperBottomSheetDialog(context!!, theme(), this)
        return superDialog as SuperBottomSheetDialog
    }

    override fun isSheetAlwaysExpanded(): Boolean = false

    override fun onCollapsed() {
    }

    override fun onExpanded() {
        // Full width with the subclass height, anchored to the bottom so the sheet keeps its
        // bottom edge.
        val params =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDlgHeight())
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        superDialog?.coordinator?.layoutParams = params
        superDialog?.rootContainer?.let {
            // The int focusable property exists only from API 26; isFocusable below covers every
            // version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.focusable = View.FOCUSABLE
            }

            it.isFocusable = true
            it.isClickable = true
            it.setOnClickListener { _ ->
                superDialog?.cancel()
            }
        }

        // Throws ClassCastException if the behavior is not a LockableBottomSheetBehavior.
        behavior?.let {
            (behavior as LockableBottomSheetBehavior).isDontLock = true
        }
    }
}
