package com

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import ru.belrolia.reader4.event.settings.GdprAccepted

/**
 * The changed GDPR terms: the privacy and cookie policies in two tabs, and an accept button over
 * the bottom of the pages (which keep a bottom margin for it when hasBottomMargin is set).
 * Accepting saves the accepted versions and posts GdprAccepted.
 */
class GdprAdditionalView(context: Context, hasBottomMargin: Boolean) : RelativeLayout(context) {

    val adapter = GdprPagerAdapter(context, hasBottomMargin)
    val pager = ViewPager(context)
    val tabs = TabLayout(context)
    val acceptButton = Button(context)

    init {
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        column.addView(tabs, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        pager.id = View.generateViewId()
        pager.adapter = adapter
        column.addView(pager, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        tabs.setupWithViewPager(pager)
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        acceptButton.setText(android.R.string.ok)
        acceptButton.setOnClickListener {
            UserSession.saveGdprAccepted(Analytics.getVersionName(), AppConfig.getGdprInfo2()?.getVersion())
            GdprAccepted().post()
        }
        val buttonParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        buttonParams.addRule(ALIGN_PARENT_BOTTOM)
        val margin = (16 * resources.displayMetrics.density).toInt()
        buttonParams.setMargins(margin, margin, margin, margin)
        acceptButton.gravity = Gravity.CENTER
        addView(acceptButton, buttonParams)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The pages' content arrives as events while the view is shown.
        adapter.registerEventBus()
    }

    override fun onDetachedFromWindow() {
        adapter.unregisterEventBus()
        super.onDetachedFromWindow()
    }
}
