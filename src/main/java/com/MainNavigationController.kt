/*
 * Drives the navigation drawer of an ArticleActivity2. initViews looks up the drawer, menu list,
 * header and radio button, configures the menu adapter and registers with the greenrobot EventBus.
 * Bus events reload the menu from AppConfig, set the selected feed, or update the radio on/off
 * flag from player status answers. The radioOn flag is restored from the saved Bundle, flipped by
 * the radio button, which starts or stops SoundExoPlayerService, and written back by saveState.
 * Most methods dereference views with !!, so initViews must run first, and unregisterFromBus pairs
 * with it.
 */
package com

import android.content.Intent
import android.net.Uri
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.util.ArrayList

import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.data.menu.MenuInfoBundle
import ru.belrolia.reader4.event.HsUpdated
import ru.belrolia.reader4.event.feed.SelectedNewsTab
import ru.belrolia.reader4.event.settings.DoResetFeedsLists
import ru.belrolia.reader4.event.settings.DoResetMain
import ru.belrolia.reader4.event.sound_player.ServiceStatusAnswer
import ru.belrolia.reader4.service.SoundExoPlayerService
import ru.belrolia.reader4.ui.view.BottomMenuPanelView
import de.greenrobot.event.EventBus

class MainNavigationController(private val mCtx: ArticleActivity2, private val mToolbar: Toolbar, savedInstanceState: Bundle?) {
    var drawerLayout: DrawerLayout? = null
    var menuList: RecyclerView? = null
    var adapter: MainMenuAdapter? = null
    var drawerToggle: ActionBarDrawerToggle? = null
    var bottomMenuPanel: BottomMenuPanelView? = null
    /**
     * Stays -1 until setTheme is called.
     */
    private var theme = -1
    var radioFab: FloatingActionButton? = null
    var radioText: TextView? = null
    /**
     * Mirrors whether the configured radio stream is believed to be playing, and drives the
     * play/pause icon.
     */
    private var radioOn = false
    var headerLayout: LinearLayout? = null
    var headerBackground: ImageView? = null

    init {
        if (savedInstanceState != null) {
            radioOn = savedInstanceState.getBoolean(radioOnKey)
        }
    }

    /**
     * Reacts to status answers only for the configured radio URL, compared case-insensitively.
     * States 30 and 20 mark it on, 10 and 0 mark it off, and any other state keeps the flag but
     * still refreshes the icon.
     */
    fun onEventMainThread(event: ServiceStatusAnswer) {
        val currentPlayRadioUrl: String? = AppConfig.getSourceUrl(60)
        if (TextUtils.isEmpty(currentPlayRadioUrl)) return
        if (!TextUtils.isEmpty(event.path) && currentPlayRadioUrl.equals(event.path, true)) {
            if (event.state == 30 || event.state == 20) {
                radioOn = true
            }
            if (event.state == 10 || event.state == 0) {
                radioOn = false
            }
            updateRadioButton()
        } else {
            if (currentPlayRadioUrl.equals(event.prevPath, true)) {
                radioOn = false
                updateRadioButton()
            }
        }
    }

    fun unregisterFromBus() {
        // The isRegistered check turns repeated calls into no-ops.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun initViews() {
        drawerLayout = mCtx.findViewById(R.id.drawer_layout)
        // The toggle must exist before resetDrawerIndicator, which dereferences it with !!.
        drawerToggle = ActionBarDrawerToggle(mCtx, drawerLayout, mToolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        resetDrawerIndicator()
        // Listeners are attached only when the layout was found, but syncState below runs in
        // either case.
        if (drawerLayout != null) {
            drawerLayout!!.addDrawerListener(drawerToggle!!)
            drawerLayout!!.addDrawerListener(MenuDrawerListener())
        }
        drawerToggle!!.syncState()

        headerBackground = mCtx.findViewById<ImageView>(R.id.nav_header_bg_imageView)
        headerLayout = mCtx.findViewById<LinearLayout>(R.id.nav_header_bg_layout)

        // The adapter starts empty and is filled by refreshMenu at the end of this method.
        adapter = MainMenuAdapter(ArrayList(), null)

        adapter!!.setAnimationOnForwardScrolling(false)
        adapter!!.setAnimationOnReverseScrolling(false)
        adapter!!.setAutoScrollOnExpand(true)
        adapter!!.setMode(0)
        adapter!!.setAutoCollapseOnExpand(false)
        adapter!!.setLongPressDragEnabled(false)
        adapter!!.setHandleDragEnabled(false)
        adapter!!.setSwipeEnabled(false)

        menuList = mCtx.findViewById(R.id.listView_mainmenu)

        if (menuList != null) {
            menuList!!.layoutManager = LinearLayoutManager(mCtx)
            menuList!!.adapter = adapter
            menuList!!.setHasFixedSize(true)
        }

        // Registration lets the onEventMainThread handlers receive events on the main thread, and
        // the check prevents double registration when initViews runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        bottomMenuPanel = mCtx.findViewById(R.id.bottom_panel_main_menu)

        if (adapter != null) {
            adapter!!.setStickyHeaders(false)
            adapter!!.setDisplayHeadersAtStartUp(true)
            adapter!!.setUnlinkAllItemsOnRemoveHeaders(false)
        }
        radioFab = mCtx.findViewById(R.id.nav_header_radio_fab)

        radioText = mCtx.findViewById(R.id.ui_nav_header_main_radio_text_view)

        // The radio controls are shown only when a source URL is configured, and the click
        // listener captures this URL as read now.
        val sourceUrl: String? = AppConfig.getSourceUrl(60)
        if (TextUtils.isEmpty(sourceUrl)) {
            radioText?.visibility = View.GONE
            radioFab!!.visibility = View.GONE
        } else {
            radioText?.visibility = View.VISIBLE
            radioFab!!.visibility = View.VISIBLE
            if (radioFab != null) {
                radioFab!!.setImageResource(R.drawable.ic_fab_radio_play_w_theme)
            }
            radioFab?.rippleColor = mCtx.resources.getColor(R.color.date_black_sheme)
            radioFab?.setOnClickListener { v -> onRadioClick(this@MainNavigationController, sourceUrl, v) }
            if (radioText != null) {
                radioText!!.typeface = ru.belrolia.reader5.util.TypefaceHelperKt.regular()
            }
        }
        // The Runnable is executed directly on the current thread, so the menu is loaded before
        // the icon and header are updated to the restored flag and the current theme.
        Runnable { refreshMenu() }.run()
        updateRadioButton()
        updateHeaderBackground()
    }

    private fun applyBackgroundColor(theme: Int) {
        // With ?. the argument, including menuList!!, is evaluated only when menuList is non-null.
        menuList?.setBackgroundColor(ThemeColors.menuBgColor(menuList!!.context, theme))
    }

    /**
     * Stores the theme, then reapplies it in order to the global setter, the list background, the
     * bottom panel, the adapter rows, the drawer arrow, the radio icon and the header.
     */
    fun setTheme(currentTheme: Int) {
        this.theme = currentTheme
        ThemeSetter.setTheme(this.theme)
        applyBackgroundColor(this.theme)
        bottomMenuPanel?.theme = this.theme

        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
        resetDrawerIndicator()

        updateRadioButton()
        updateHeaderBackground()
    }

    fun updateHeaderBackground() {
        // Theme 1 selects the dark header, and any other value, including the initial -1, selects
        // the light one.
        if (theme == 1) {
            headerLayout!!.setBackgroundColor(mCtx.resources.getColor(R.color.nav_bar_menu_transparent_b_theme))
            headerBackground!!.setImageResource(R.drawable.ic_drawer_bg_dark)
        } else {
            headerLayout!!.setBackgroundColor(mCtx.resources.getColor(R.color.nav_bar_menu_transparent_w_theme))
            headerBackground!!.setImageResource(R.drawable.ic_drawer_bg)
        }
    }

    fun refreshMenu() {
        val menuInfoBundle: MenuInfoBundle = AppConfig.getMenuInfoBundle()
        adapter!!.setDisplayHeadersAtStartUp(true)
        // A null item list leaves the currently shown menu unchanged.
        if (menuInfoBundle.menuItems != null) {
            adapter!!.updateDataSet(menuInfoBundle.menuItems)
            adapter!!.notifyDataSetChanged()
        }
    }

    fun updateRadioButton() {
        // The icon follows the stored settings_theme value rather than the theme field. For
        // example, radioOn true with setting 1 gives the pause icon for theme b.
        val settingTheme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
        val radioIcon = if (radioOn) {
            if (settingTheme == 0) R.drawable.ic_fab_radio_pause_w_theme else R.drawable.ic_fab_radio_pause_b_theme
        } else {
            if (settingTheme == 0) R.drawable.ic_fab_radio_play_w_theme else R.drawable.ic_fab_radio_play_b_theme
        }
        if (radioFab != null) {
            radioFab!!.setImageResource(radioIcon)
        }
    }

    /**
     * Each of the three update and reset events reloads the menu from AppConfig.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onEventMainThread(updated: HsUpdated?) {
        refreshMenu()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onEventMainThread(lists: DoResetFeedsLists?) {
        refreshMenu()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onEventMainThread(main: DoResetMain?) {
        refreshMenu()
    }

    fun onEventMainThread(event: SelectedNewsTab) {
        StringBuilder().append("SelectedNewsTab feedId:").append(event.getFeedId())

        adapter!!.selectedFeedId = event.getFeedId()
    }

    fun closeDrawer() {
        drawerLayout!!.closeDrawer(GravityCompat.START)
    }

    fun isDrawerOpen(): Boolean {
        // Returns false before initViews or when the layout was not found.
        return drawerLayout != null && drawerLayout!!.isDrawerOpen(GravityCompat.START)
    }

    fun lockDrawerClosed() {
        drawerLayout!!.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    fun lockDrawerOpen() {
        drawerLayout!!.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
    }

    fun saveState(outPersistentState: Bundle) {
        outPersistentState.putBoolean(radioOnKey, radioOn)
    }

    fun selectFeed(pFeedId: String) {
        adapter!!.selectedFeedId = pFeedId
    }

    fun unlockDrawer() {
        drawerLayout!!.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    fun resetDrawerIndicator() {
        drawerToggle!!.drawerArrowDrawable.setColor(Color.WHITE)
    }

    companion object {
        val TAG = MainNavigationController::class.java.simpleName

        /**
         * Bundle key shared by saveState and the init block.
         */
        const val radioOnKey = "is radion ON"

        /**
         * Flips the flag first, so a true value means start. The start intent carries the stream
         * flag, the URL as data and, if present, the radio label as the track name. Stop sends
         * only the stop action. The icon changes at once, and later status answers can override
         * the flag.
         */
        fun onRadioClick(controller: MainNavigationController, sourceUrl: String?, v: View) {
            controller.radioOn = !controller.radioOn
            if (controller.radioOn) {
                val soundExoPlayerService = Intent(v.context, SoundExoPlayerService::class.java)
                soundExoPlayerService.putExtra(SoundExoPlayerService.isRadioStream, true)
                soundExoPlayerService.action = "music.action.start"
                soundExoPlayerService.data = Uri.parse(sourceUrl)
                if (!TextUtils.isEmpty(controller.radioText?.getText())) {
                    soundExoPlayerService.putExtra(SoundExoPlayerService.nameOfTrack, controller.radioText?.getText())
                }

                // From Android O the intent is delivered through startForegroundService, which
                // requires the service to call startForeground soon after it starts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.context.startForegroundService(soundExoPlayerService)
                } else {
                    v.context.startService(soundExoPlayerService)
                }
            } else {
                val soundExoPlayerService = Intent(v.context, SoundExoPlayerService::class.java)
                soundExoPlayerService.action = "music.action.stop"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.context.startForegroundService(soundExoPlayerService)
                } else {
                    v.context.startService(soundExoPlayerService)
                }
            }
            controller.updateRadioButton()
        }
    }
}
