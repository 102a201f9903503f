/*
 * Builds an edition chooser screen when the view is attached to a window: it inflates its layout
 * if empty, registers with EventBus, themes its views and loads every edition into a RecyclerView
 * adapter, marking the stored choice. Selection changes arrive as DoChangeSelectedEditionItem
 * events handled on the main thread. The select button saves the adapter's edition under
 * "settings_selected_editions" and posts a delayed close event. setTypeLaunch has to be called
 * before attachment, because launchType is read only in onAttachedToWindow. Detaching unregisters
 * the view from the bus.
 */
package com

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.event.DoChangeSelectedEditionItem
import ru.belrolia.reader4.event.content_edition.DoCloseContentEdition
import ru.belrolia.reader5.data.language.Edition
import de.greenrobot.event.EventBus
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

class EditionChooserView(context: Context?) : RelativeLayout(context) {
    private var titleTextView: TextView? = null
    private var infoTextView: TextView? = null
    private var selectButton: Button? = null
    private var titleGroup: View? = null
    private var selectButtonGroup: View? = null
    private var editionList: RecyclerView? = null
    private var adapter: EditionListAdapter? = null
    /**
     * Read only in onAttachedToWindow; TYPE_LAUNCH_SETUP hides the title and select-button groups.
     */
    private var launchType = 0

    private val viewCache = mutableMapOf<Int, View>()

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Inflating only when there are no children keeps a reattach from adding the layout a
        // second time. With this as the root, inflate returns this, so view and this are the same
        // object.
        val view = if (childCount == 0) inflate(context, R.layout.content_edition, this) else this

        // The isRegistered check keeps repeated attaches from registering this view twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

        val settingsThemeId = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
        setBackgroundColor(ThemeColors.whiteBlackGrayColor(context, settingsThemeId))

        titleTextView = view.findViewById(R.id.choose_edition_screen_title_text_view)
        if (titleTextView != null) {
            titleTextView!!.typeface = ru.belrolia.reader5.util.TypefaceHelperKt.bold()
        }

        val colorSecondary = ContextColorResolver.resolveColor(context, R.attr.colorEdgeEffect)

        titleGroup = view.findViewById<RelativeLayout>(R.id.choose_edition_screen_title_group)
        selectButtonGroup = findViewById(R.id.choose_edition_screen_select_button_group)
        selectButton = view.findViewById(R.id.choose_edition_screen_select_button)
        if (selectButton != null)
            selectButton!!.setOnClickListener { onSelectButtonClick(it) }

        infoTextView = view.findViewById(R.id.choose_edition_screen_select_button_text_view)

        if (null != selectButton) {
            selectButton!!.typeface = ru.belrolia.reader5.util.TypefaceHelperKt.bold()
            ViewCompat.setBackgroundTintList(selectButton!!, android.content.res.ColorStateList.valueOf(colorSecondary))
        }

        if (null != infoTextView)
            infoTextView!!.typeface = ru.belrolia.reader5.util.TypefaceHelperKt.regular()


        // The field is assigned here; the local editionList declared below shadows it, so later
        // code reaches the field through this.editionList.
        editionList = findViewById(R.id.choose_edition_screen_list)
        editionList?.setHasFixedSize(true)
        editionList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = EditionListAdapter(context).apply {
            setViewType(launchType)
        }

        val value = ApiEngineHelper.getInstance().getStringValue("settings_selected_editions", "")
        val selectedEdition = Edition.getEditionById(value)


        val editionList = Edition.getEditions()
        var flagExist = false

        // Entries are matched by identity against the stored edition. Example: if the stored id
        // resolves to an edition, each entry holding that same instance is marked selected and
        // flagExist becomes true.
        if (selectedEdition != null) {
            editionList.forEach {
                if (it.edition === selectedEdition) {
                    it.isSelected = true
                    flagExist = true
                }
            }
            DoChangeSelectedEditionItem(selectedEdition).post()
        } else {
            val edition = Edition.ENEN
            DoChangeSelectedEditionItem(edition).post()
        }

        // If nothing matched, the first entry is marked instead, so this step needs getEditions to
        // return at least one item. Example: an unknown stored id posts ENEN, yet entry 0 is the
        // one marked.
        if (!flagExist) {
            editionList[0].isSelected = true
        }

        adapter?.setData(editionList, settingsThemeId)
        this.editionList?.adapter = adapter
        adapter?.notifyDataSetChanged()

        if (TYPE_LAUNCH_SETUP == launchType) {
            selectButtonGroup?.visibility = View.GONE
            titleGroup?.visibility = View.GONE
        }
    }

    public override fun onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * Does nothing until the adapter exists, so events that arrive before the first attach are
     * ignored.
     */
    fun onEventMainThread(event: DoChangeSelectedEditionItem) {
        adapter?.let {
            it.setEdition(event.selectedEdition)
            titleTextView?.setText(R.string.choose_edition_title)
            selectButton?.setText(R.string.str_continue)
            infoTextView?.setText(R.string.choose_edition_info)
        }
    }

    /**
     * Re-reads the stored id; if the id is unknown or the view has not been attached, the adapter
     * is left unchanged.
     */
    fun restoreSelectedEdition() {
        val value = ApiEngineHelper.getInstance().getStringValue("settings_selected_editions", "")
        Edition.getEditionById(value)?.let { adapter?.setEdition(it) }
    }

    private fun onSelectButtonClick(view: View) {
        // If the adapter has no edition, the click saves nothing and closes nothing.
        val edition = adapter?.getEdition() ?: return

        ApiEngineHelper.getInstance().putStringValue("settings_selected_editions", edition.editionId)
        // The put is followed by a commit so the choice is stored before the close event fires.
        ApiEngineHelper.getInstance().commitStringDutyValues()

        // The close event is posted with a delay of 150.
        DoCloseContentEdition().postDelayed(150)
    }

    public fun setTypeLaunch(lunchType: Int) {
        launchType = lunchType
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findViewCached(viewId: Int): View? {
        // Only non-null lookups are cached, so missing ids are searched again on every call. Call
        // clearViewCache after views are replaced, or stale views are returned.
        return viewCache[viewId] ?: findViewById<View>(viewId)?.also {
            viewCache[viewId] = it
        }
    }

    companion object {
        const val TYPE_LAUNCH_SETUP = 1
        val TAG: String = EditionChooserView::class.java.simpleName
    }

}
