/*
 * Builds a settings UI with several screens inside one fragment. A RecyclerView shows one of four
 * item lists (main, feeds, notifications, storage); the other screens are views added to a
 * FrameLayout container. showScreen is the single navigation switch. It is reached from
 * onCreateView (arguments or saved state), from EventBus handlers and from handleBackPress. The
 * fill* methods build the lists from resources and ApiEngineHelper values, and event handlers
 * clear and refill them when data changes. currentScreen is the shared navigation state, saved in
 * onSaveInstanceState and read back on recreation; the lists and views exist only after
 * onCreateView has run.
 */
package com

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.event.SubscriptionStateUpdatedEvent
import ru.belrolia.reader4.event.settings.DoResetStyle
import ru.belrolia.reader4.event.settings.DoShowAnotherSettingsScreen
import ru.belrolia.reader4.event.settings.DoUpdateAllData
import ru.belrolia.reader4.event.settings.DoUpdateDataManagement
import ru.belrolia.reader4.event.settings.DoUpdateNotifications
import ru.belrolia.reader4.event.settings.UpdateSettingsBar
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper
import de.greenrobot.event.EventBus

/**
 * Event handlers below are live from onCreateView until onDestroyView, the span in which this
 * fragment is registered on the default EventBus; each handler also returns early unless
 * isFragmentActive() holds.
 */
class SettingsFragment : BaseFragment() {

    /**
     * Stays null until onCreateView runs; applyTheme and showScreen dereference it with !!, so
     * neither may run before the view exists.
     */
    private var recyclerView: RecyclerView? = null
    private var adapter: SettingsAdapter? = null
    /**
     * The four lists are created once per onCreateView and then only cleared and refilled in
     * place, so the adapter can keep being handed the same instances.
     */
    private var mainItems: ArrayList<SettingsItem>? = null
    private var feedItems: ArrayList<SettingsItem>? = null
    private var notificationItems: ArrayList<SettingsItem>? = null
    private var storageItems: ArrayList<SettingsItem>? = null

    private var contentContainer: FrameLayout? = null
    /**
     * Id of the last screen requested through showScreen, except SCREEN_INSTALL_RIA_APP;
     * handleBackPress and onSaveInstanceState both read it.
     */
    private var currentScreen = 0
    /**
     * True when the fragment was opened straight into fonts or feedback by its arguments;
     * handleBackPress then lets the caller handle back instead of returning to the main list.
     */
    var hasArgumentScreen = false
    /**
     * Holds only the most recent EditionChooserView, because showScreen creates a new one on every
     * visit to the edition screen.
     */
    private var editionView: EditionChooserView? = null

    /**
     * While true, handleBackPress returns false without changing screens.
     */
    var isLocked = false

    /**
     * Set when a subscription change arrives while the fragment is inactive; onResume consumes it
     * by posting DoUpdateAllData once.
     */
    private var needsDataRefresh = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The guard matters because onCreateView can run again on the same instance, and the
        // default EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        contentContainer = view.findViewById(R.id.fragment_setting_content_container)
        // The container starts hidden so the list shows; only screens that add a view make it
        // visible.
        contentContainer?.visibility = View.GONE

        recyclerView = view.findViewById(R.id.fragment_setting_list)
        recyclerView?.setHasFixedSize(true)
        recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        mainItems = ArrayList()
        feedItems = ArrayList()
        notificationItems = ArrayList()
        storageItems = ArrayList()
        // Feeds are filled before the main list because fillMainItems adds the sections row only
        // when feedItems is non-empty.
        fillFeedItems(feedItems)
        fillMainItems(mainItems!!)
        fillNotificationItems(notificationItems!!)
        fillStorageItems(storageItems)

        adapter = SettingsAdapter(activity)
        currentScreen = SCREEN_MAIN
        recyclerView?.adapter = adapter

        val args = arguments
        // Arguments take priority over saved state. For example, OPEN_FONTS_SETTINGS=true opens
        // SCREEN_FONTS even if the saved bundle held SCREEN_STORAGE. A saved value is used only
        // when neither flag is set.
        if (args?.getBoolean("OPEN_FONTS_SETTINGS") == true) {
            currentScreen = SCREEN_FONTS
            hasArgumentScreen = true
        } else if (args?.getBoolean("OPEN_FEEDBACK_SETTINGS") == true) {
            currentScreen = SCREEN_FEEDBACK
            hasArgumentScreen = true
        } else if (savedInstanceState != null) {
            currentScreen = savedInstanceState.getInt(CURRENT_SCREEN_KEY, SCREEN_MAIN)
        }

        // Posting defers the first showScreen until after onCreateView returns, so the view
        // hierarchy is in place when titles are posted and child views are added.
        view.post { showScreen(currentScreen, true) }

        return view
    }

    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Returns true only when the caller should carry on with its own back handling. Locked returns
     * false. On a sub-screen without an argument screen, the method goes back to the main list and
     * returns false. On the main list, or when opened by arguments, it returns true. Example:
     * currentScreen=4 and hasArgumentScreen=false shows the main list and returns false.
     */
    fun handleBackPress(): Boolean {
        if (isLocked) {
            return false
        }
        if (!hasArgumentScreen && currentScreen != SCREEN_MAIN) {
            showScreen(SCREEN_MAIN, false)
            return false
        }
        return true
    }

    /**
     * Clears the cache of only the latest edition view; earlier instances created by showScreen
     * are not touched.
     */
    fun releaseEditionView() {
        if (editionView != null) {
            editionView!!.clearViewCache()
        }
    }

    /**
     * The plain onEvent name receives the event on the posting thread, unlike the
     * onEventMainThread handlers.
     */
    fun onEvent(event: DoShowAnotherSettingsScreen) {
        if (!isFragmentActive()) return
        showScreen(event.typeScreenSettings, true)
    }

    /**
     * Rebuilds all four lists in the same order as onCreateView (feeds before main) and returns to
     * the main list. It then posts DoResetStyle, which the handler below turns into an applyTheme
     * call.
     */
    fun onEventMainThread(data: DoUpdateAllData?) {
        if (!isFragmentActive()) return
        mainItems!!.clear()
        feedItems!!.clear()
        notificationItems!!.clear()
        storageItems!!.clear()
        fillFeedItems(feedItems)
        fillMainItems(mainItems!!)
        fillNotificationItems(notificationItems!!)
        fillStorageItems(storageItems)
        showScreen(SCREEN_MAIN, true)
        DoResetStyle().post()
    }

    /**
     * Refills only the notification list and redisplays it without an analytics event, so the
     * toggles reflect the newly stored values.
     */
    fun onEventMainThread(notifications: DoUpdateNotifications?) {
        if (!isFragmentActive()) return
        notificationItems!!.clear()
        fillNotificationItems(notificationItems!!)
        showScreen(SCREEN_NOTIFICATION, false)
    }

    /**
     * Also checks adapter because applyTheme dereferences both adapter and recyclerView with !!.
     */
    fun onEventMainThread(style: DoResetStyle?) {
        if (!isFragmentActive()) return
        if (adapter == null) return

        applyTheme()
    }

    /**
     * When the fragment is inactive, the refresh is deferred to onResume through needsDataRefresh.
     * Otherwise the data handler is called directly, on this same main-thread call.
     */
    fun onEventMainThread(event: SubscriptionStateUpdatedEvent?) {
        if (!isFragmentActive()) {
            needsDataRefresh = true
        } else {
            onEventMainThread(DoUpdateAllData())
        }
    }

    /**
     * Refills the storage list so the cache and article sizes are recomputed, then shows that list
     * again without analytics.
     */
    fun onEventMainThread(management: DoUpdateDataManagement?) {
        if (!isFragmentActive()) return
        storageItems!!.clear()
        fillStorageItems(storageItems)
        showScreen(SCREEN_STORAGE, false)
    }

    override fun onResume() {
        super.onResume()

        // The flag is cleared before posting so that later resumes do not repeat the refresh.
        if (needsDataRefresh) {
            needsDataRefresh = false
            DoUpdateAllData().post()
        }

        // The theme is applied on every resume, so a theme setting changed elsewhere appears when
        // the user returns.
        applyTheme()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The value written here is what onCreateView reads back when neither argument flag is
        // present.
        outState.putInt(CURRENT_SCREEN_KEY, currentScreen)
    }

    /**
     * Builds one SettingsRowItem of the given type from the optional texts and appends it. `is`
     * becomes the checked state and defaults to unchecked.
     */
    private fun addItem(list: ArrayList<SettingsItem>, type: Int, key: String?, section: String?, title: String?,
                        subtitle: String?, value: String?, `is`: Boolean = false) {
        val item: SettingsRowItem = SettingsRowItem(type)
        item.setKey(key)
        item.setSection(section)
        item.setTitle(title)
        item.setSubtitle(subtitle)
        item.setValue(value)
        item.setChecked(`is`)
        list.add(item)
    }

    /**
     * A separator is a row with only a type: every text field is null and it is unchecked. Callers
     * pass either 5 or 6 as that type.
     */
    private fun addSeparator(list: ArrayList<SettingsItem>, step: Int) {
        addItem(list, step, null, null, null, null, null, false)
    }

    private fun postSettingsBar(screen: Int, title: String?) {
        UpdateSettingsBar(screen, title).post()
    }

    /**
     * Builds the main list top to bottom. Toggle rows (type 0) take their checked state from
     * stored values: int keys count as checked only when equal to 1, and boolean keys use the
     * default shown at each call.
     */
    private fun fillMainItems(list: ArrayList<SettingsItem>) {
        val resources = ReaderApp.getInstance().resources
        // Personal office row: shows the user's display name when signed in
        val userName = LaunchStats.getDisplayName()
        val lkSubtitle: String
        // An empty or null display name shows the plain description; otherwise the logged-in
        // description, a space and the name are joined.
        if (userName.isNullOrEmpty()) {
            lkSubtitle = resources.getString(R.string.settings_personal_office_desc)
        } else {
            lkSubtitle = resources.getString(R.string.settings_personal_office_desc_logged) + " " + userName
        }
        addItem(list, 2, resources.getString(R.string.settings_personal_office_title), null,
                resources.getString(R.string.settings_personal_office_title),
                lkSubtitle, null)
        addSeparator(list, 6)

        // The sections row is added only when at least one feed row exists, which is why feedItems
        // must be filled before this method runs.
        if (feedItems != null && !feedItems!!.isEmpty()) {
            addItem(list, 2, null, "SHOW_FEED",
                    resources.getString(R.string.settings_sections_title),
                    resources.getString(R.string.setting_name_rubric_desc), null)
            addSeparator(list, 5)
        }

        addItem(list, 0, null, null,
                resources.getString(R.string.setting_name_ordered_main_enabled),
                resources.getString(R.string.setting_name_ordered_main_enabled_desc),
                null,
                ApiEngineHelper.getInstance().getIntValue("settings_ordered_main", 0) == 1)
        addSeparator(list, 5)

        val servicesHeader = resources.getString(R.string.settings_text_size_title)
        addItem(list, 2, servicesHeader, null, servicesHeader, null, null)
        addSeparator(list, 5)

        addItem(list, 2, null, null,
                resources.getString(R.string.settings_notifications_title), null, null)
        addSeparator(list, 6)

        addItem(list, 0, null, null,
                resources.getString(R.string.setting_name_unread_news), null, null,
                ApiEngineHelper.getInstance().getBooleanValue("settings_unread_allowed", false))
        addSeparator(list, 6)

        addItem(list, 0, null, null,
                resources.getString(R.string.setting_name_black_scheme), null, null,
                ApiEngineHelper.getInstance().getIntValue("settings_theme", 0) == 1)
        addSeparator(list, 5)

        addItem(list, 0, null, null,
                resources.getString(R.string.setting_name_saturation),
                resources.getString(R.string.setting_name_saturation_desc),
                null,
                ApiEngineHelper.getInstance().getBooleanValue("settings_image_saturation", false))
        addSeparator(list, 5)

        addItem(list, 0, null, null,
                resources.getString(R.string.setting_name_load_images),
                resources.getString(R.string.setting_name_load_images_desc),
                null,
                ApiEngineHelper.getInstance().getBooleanValue("settings_loading_image", true))
        addSeparator(list, 6)

        addItem(list, 0, null, null,
                resources.getString(R.string.setting_name_update_mode),
                resources.getString(R.string.setting_name_update_mode_desc),
                null,
                ApiEngineHelper.getInstance().getBooleanValue("settings_auto_update", true))
        addSeparator(list, 5)

        addItem(list, 2, null, null,
                resources.getString(R.string.settings_storage_title),
                resources.getString(R.string.settings_storage_title_desc), null)
        addSeparator(list, 5)

        addItem(list, 0, null, null,
                resources.getString(R.string.setting_name_validation_exit),
                null, null,
                ApiEngineHelper.getInstance().getBooleanValue("settings_confirmed_exit", false))
        addSeparator(list, 6)

        addItem(list, 2, null, null,
                resources.getString(R.string.setting_feedback), null, null)
        addSeparator(list, 5)

        // GDPR items
        if (!TextUtils.isEmpty(AppConfig.getSourceUrl(380))) {
            addItem(list, 2, null, null, resources.getString(R.string.settings_privacy_title), null, null)
        }
        if (!TextUtils.isEmpty(AppConfig.getSourceUrl(390))) {
            addItem(list, 2, null, null, resources.getString(R.string.gdpr_cookie_policy), null, null)
        }
        if (!TextUtils.isEmpty(AppConfig.getSourceUrl(400))) {
            addItem(list, 2, null, null, resources.getString(R.string.gdpr_feedback), null, null)
        }
        // A closing separator follows the GDPR rows only if at least one of them was added; the
        // separator after it is always added.
        if (!TextUtils.isEmpty(AppConfig.getSourceUrl(380))
                || !TextUtils.isEmpty(AppConfig.getSourceUrl(390))
                || !TextUtils.isEmpty(AppConfig.getSourceUrl(400))) {
            addSeparator(list, 5)
        }

        addSeparator(list, 5)

        addItem(list, 2, null, null,
                resources.getString(R.string.settings_agreement_title), null, null)
        addSeparator(list, 5)

        addItem(list, 2, null, null,
                resources.getString(R.string.setting_ria_install), null, null)
        addSeparator(list, 5)

        // The version string goes in the value slot of the about row, not in its subtitle.
        val version = ApiEngineHelper.getInstance().appVersionName
        addItem(list, 2, null, null,
                resources.getString(R.string.settings_about_title),
                null,
                version)
        addSeparator(list, 5)
    }

    /**
     * Builds the notification list. The toggles default to checked when nothing is stored, and the
     * silent-mode rows show formatted times.
     */
    private fun fillNotificationItems(list: ArrayList<SettingsItem>) {
        val resources = ReaderApp.getInstance().resources
        addItem(list, 0, null, null,
                resources.getString(R.string.settings_notifications_title),
                null, null,
                ApiEngineHelper.getInstance().getBooleanValue("settings_notification", true))
        addSeparator(list, 6)

        addItem(list, 0, null, null,
                resources.getString(R.string.settings_notifications_vibration),
                null, null,
                ApiEngineHelper.getInstance().getBooleanValue("settings_notification_vibr", true))
        addSeparator(list, 5)

        addItem(list, 0, null, null,
                resources.getString(R.string.settings_notifications_sound),
                null, null,
                ApiEngineHelper.getInstance().getBooleanValue("settings_notification_sound", true))
        addSeparator(list, 5)

        addItem(list, 0, null, null,
                resources.getString(R.string.setting_name_notification_led),
                resources.getString(R.string.setting_name_notification_led_desc), null,
                ApiEngineHelper.getInstance().getBooleanValue("settings_notification_sound", true))
        addSeparator(list, 6)

        addItem(list, 4, null, null,
                resources.getString(R.string.settings_notifications_silent_mode), null, null)
        addSeparator(list, 5)

        // Passes the stored long (0 when unset) together with 22 for the start time, or 8 for the
        // stop time, to createCalendar, and shows the result through formatHourMinute.
        val startCalendar = TimeFormatter.getInstance().createCalendar(
                ApiEngineHelper.getInstance().getLongValue("settings_notification_silent_start", 0L), 22)
        addItem(list, 2, null, null,
                resources.getString(R.string.setting_name_notification_silent_start_mode),
                null,
                TimeFormatter.getInstance().formatHourMinute(startCalendar))
        addSeparator(list, 5)

        val stopCalendar = TimeFormatter.getInstance().createCalendar(
                ApiEngineHelper.getInstance().getLongValue("settings_notification_silent_stop", 0L), 8)
        addItem(list, 2, null, null,
                resources.getString(R.string.setting_name_notification_silent_end_mode),
                null,
                TimeFormatter.getInstance().formatHourMinute(stopCalendar))
        addSeparator(list, 5)
    }

    /**
     * The list parameter is nullable but is dereferenced with !!, so callers must pass one of the
     * lists created in onCreateView.
     */
    private fun fillStorageItems(list: ArrayList<SettingsItem>?) {
        val resources = ReaderApp.getInstance().resources
        // The disk cache size is read at fill time, so the value shown changes only when the list
        // is refilled, for example by DoUpdateDataManagement.
        addItem(list!!, 2, null, null,
                resources.getString(R.string.setting_name_clear_cache),
                null,
                ImageLoaderHelper.getInstance().getHumanSizeDiskCache())
        addSeparator(list, 5)

        val articlesSize = ApiEngineHelper.getInstance().getArticlesSize(ReaderApp.getInstance())
        val articlesSizeFormatted = FileUtils.formatFileSize(articlesSize, false)
        addItem(list, 2, null, null,
                resources.getString(R.string.setting_name_clear_article_cache),
                resources.getString(R.string.setting_name_clear_article_cache_desc),
                articlesSizeFormatted)
        addSeparator(list, 5)

        addItem(list, 2, null, null,
                resources.getString(R.string.setting_name_reset), null, null)
        addSeparator(list, 5)
    }

    /**
     * Adds one toggle row per usable feed, each keyed by "settings_feed_enabled_" plus the feed
     * id. An empty feed list adds nothing, and a null feed or one with an empty id or title is
     * skipped.
     */
    private fun fillFeedItems(list: ArrayList<SettingsItem>?) {

        val feeds = AppConfig.getCustomizableFeeds()
        if (feeds.isEmpty()) {
            return
        }

        for (feed in feeds) {

            if (feed == null || TextUtils.isEmpty(feed.id) || TextUtils.isEmpty(feed.title)) {
                continue
            }

            val title = feed.title
            val key = "settings_feed_enabled_" + feed.id
            val value = ApiEngineHelper.getInstance().getIntValue(key, 0)
            // 0 means not set by the user: fall back to the feed's own default
            val isChecked = if (value == 0) {
                !feed.isOptional
            } else {
                2 != value
            }

            addItem(list!!, 0, key, "SHOW_FEED", title, null, null, isChecked)
            addSeparator(list, 5)
        }
    }

    /**
     * Sets currentScreen first, except for the app-store entry, so onSaveInstanceState stores the
     * last screen requested without storing a request that would relaunch the store.
     */
    private fun showScreen(screen: Int, isNeedAnalytics: Boolean): Unit {

        // The id is stored before the when, so it is already updated even for branches that return
        // early, such as an empty GDPR URL.
        if (screen != SCREEN_INSTALL_RIA_APP) currentScreen = screen
        when (screen) {
            // Only this branch and the fallback clear and hide the container. The main list is
            // rebuilt here on every visit, so the display name and toggle values are re-read.
            SCREEN_MAIN -> {
                contentContainer!!.removeAllViews()
                contentContainer!!.visibility = View.GONE
                mainItems!!.clear()
                fillMainItems(mainItems!!)
                adapter!!.setData(mainItems!!)
                postSettingsBar(screen, resources.getString(R.string.settings_title))
                if (isNeedAnalytics)
                    AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(),
                            "ScreenView", AnalyticsEvent.AnalyticsEventBuilder()
                            .setScreen("Settings")
                            .build())
            }
            // List screens swap the adapter's data and post the bar title; they do not clear or
            // hide the container.
            SCREEN_STORAGE -> {
                postSettingsBar(screen, resources.getString(R.string.settings_storage_title))
                adapter!!.setData(storageItems!!)
                if (isNeedAnalytics)
                    AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(),
                            "ScreenView", AnalyticsEvent.AnalyticsEventBuilder()
                            .setScreen("Settings::Data")
                            .build())
            }
            SCREEN_FEEDS -> {
                postSettingsBar(screen, resources.getString(R.string.settings_sections_title))
                adapter!!.setData(feedItems!!)
                if (isNeedAnalytics)
                    AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(),
                            "ScreenView", AnalyticsEvent.AnalyticsEventBuilder()
                            .setScreen("Settings::Feeds")
                            .build())
            }
            SCREEN_NOTIFICATION -> {
                postSettingsBar(screen, resources.getString(R.string.settings_notifications_title))
                adapter!!.setData(notificationItems!!)
                if (isNeedAnalytics)
                    AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(),
                            "ScreenView", AnalyticsEvent.AnalyticsEventBuilder()
                            .setScreen("Settings::Notification")
                            .build())
            }

            // Overlay screens make the container visible and add a freshly built view to it; the
            // adapter data stays as it was.
            SCREEN_EDITION -> {
                contentContainer!!.visibility = View.VISIBLE
                postSettingsBar(screen, resources.getString(R.string.settings_edition_title))
                editionView = EditionChooserView(context)
                editionView!!.setTypeLaunch(1)
                contentContainer!!.addView(editionView)
            }

            SCREEN_FONTS -> {
                contentContainer!!.visibility = View.VISIBLE
                postSettingsBar(screen, resources.getString(R.string.settings_text_size_title))
                contentContainer!!.addView(TypefaceSettingsView(context))
                if (isNeedAnalytics)
                    AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(),
                            "ScreenView", AnalyticsEvent.AnalyticsEventBuilder()
                            .setScreen("Settings::FontSize")
                            .build())
            }

            SCREEN_TERMS -> {
                contentContainer!!.visibility = View.VISIBLE
                postSettingsBar(screen, resources.getString(R.string.settings_agreement_title))
                val termsWebView = ContentWebLayout(context)
                termsWebView.setSource(80)
                contentContainer!!.addView(termsWebView)
                if (isNeedAnalytics)
                    AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(),
                            "ScreenView", AnalyticsEvent.AnalyticsEventBuilder()
                            .setScreen("Settings::Terms")
                            .build())
            }

            // Only opens the store for the package id given; no title is posted and currentScreen
            // was left unchanged above, so back press and saved state still refer to the previous
            // screen.
            SCREEN_INSTALL_RIA_APP -> {
                val context = getContext()
                // getContext() is null when the fragment is detached; the store is then not
                // opened.
                if (context != null) {
                    StoreLauncher.openStore(context, "ru.ria.ria")
                }
            }

            SCREEN_ABOUT -> {
                contentContainer!!.visibility = View.VISIBLE
                postSettingsBar(screen, resources.getString(R.string.settings_about_title))
                contentContainer!!.addView(AboutView(context))
                if (isNeedAnalytics)
                    AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(),
                            "ScreenView", AnalyticsEvent.AnalyticsEventBuilder()
                            .setScreen("Settings::About")
                            .build())
            }

            SCREEN_PRIVACY -> {
                contentContainer!!.visibility = View.VISIBLE
                postSettingsBar(screen, resources.getString(R.string.settings_privacy_title))
                val privacyWebView = ContentWebLayout(context)
                privacyWebView.setSource(90)
                contentContainer!!.addView(privacyWebView)
            }

            SCREEN_FEEDBACK -> {
                contentContainer!!.visibility = View.VISIBLE
                postSettingsBar(screen, resources.getString(R.string.setting_feedback))
                contentContainer!!.addView(FeedbackView(context))
                if (isNeedAnalytics)
                    AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(),
                            "ScreenView", AnalyticsEvent.AnalyticsEventBuilder()
                            .setScreen("Settings::Feedback")
                            .build())
            }

            SCREEN_PERSONAL_OFFICE -> {
                contentContainer!!.visibility = View.VISIBLE
                postSettingsBar(screen, resources.getString(R.string.settings_personal_office_title))
                contentContainer!!.addView(PersonalOfficeView(context, activity))
            }

            // Loads source 380, the same id whose non-empty URL made the privacy row appear in the
            // main list.
            SCREEN_GDPR_PRIVACY -> {
                AppConfig.getSourceUrl(380)
                contentContainer!!.visibility = View.VISIBLE
                postSettingsBar(screen, resources.getString(R.string.settings_privacy_title))
                val privacyWebView = ContentWebLayout(context)
                privacyWebView.setSource(380)
                contentContainer!!.addView(privacyWebView)
            }

            SCREEN_IMPRESSUM -> {
                contentContainer!!.visibility = View.VISIBLE
                postSettingsBar(screen, resources.getString(R.string.settings_impressum_title))
                val impressumWebView = ContentWebLayout(context)
                impressumWebView.setSource(170)
                contentContainer!!.addView(impressumWebView)
            }

            // An empty URL ends the call with nothing shown. When the URL is non-empty, a Custom
            // Tab is tried first, and if launching throws, for example because no app can handle
            // the intent, the same source is loaded in an in-app web layout.
            SCREEN_GDPR_COOKIE_POLICY -> {
                val cookieUrl = AppConfig.getSourceUrl(390)!!
                if (cookieUrl.isEmpty()) return

                try {
                    val customTabsIntent = CustomTabsIntent.Builder().build()
                    customTabsIntent.launchUrl(contentContainer!!.context, Uri.parse(cookieUrl))
                } catch (e: Exception) {
                    contentContainer!!.visibility = View.VISIBLE
                    postSettingsBar(screen, resources.getString(R.string.gdpr_cookie_policy))
                    val cookieWebView = ContentWebLayout(context)
                    cookieWebView.setSource(390)
                    contentContainer!!.addView(cookieWebView)
                }
            }

            // Same flow as the cookie policy branch, using source 400 and the feedback title.
            SCREEN_GDPR_FEEDBACK -> {
                val feedbackUrl = AppConfig.getSourceUrl(400)!!
                if (feedbackUrl.isEmpty()) return

                try {
                    val customTabsIntent = CustomTabsIntent.Builder().build()
                    customTabsIntent.launchUrl(contentContainer!!.context, Uri.parse(feedbackUrl))
                } catch (e: Exception) {
                    contentContainer!!.visibility = View.VISIBLE
                    postSettingsBar(screen, resources.getString(R.string.gdpr_feedback))
                    val feedbackPolicyWebView = ContentWebLayout(context)
                    feedbackPolicyWebView.setSource(400)
                    contentContainer!!.addView(feedbackPolicyWebView)
                }
            }

            else -> {
                contentContainer!!.removeAllViews()
                contentContainer!!.visibility = View.GONE
                mainItems!!.clear()
                fillMainItems(mainItems!!)
                adapter!!.setData(mainItems!!)
                postSettingsBar(screen, resources.getString(R.string.settings_title))
                if (isNeedAnalytics)
                    AnalyticsTracker.getInstance().trackEvent(ReaderApp.getInstance(),
                            "ScreenView", AnalyticsEvent.AnalyticsEventBuilder()
                            .setScreen("Settings")
                            .build())
            }
        }
    }

    /**
     * Reads the stored theme int once and passes it both to ThemeColors for the list background
     * and to the adapter. This requires recyclerView and adapter to exist.
     */
    private fun applyTheme() {
        val theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
        recyclerView!!.setBackgroundColor(ThemeColors.whiteBlackGrayColor(context, theme))
        adapter!!.setTheme(theme)
    }

    companion object {
        /**
         * Public key for the saved screen id in the instance-state bundle.
         */
        const val CURRENT_SCREEN_KEY = "current_screen"

        /**
         * Screen ids shared by showScreen, currentScreen, UpdateSettingsBar and
         * DoShowAnotherSettingsScreen.typeScreenSettings; a sender must use the same numbers for
         * the intended branch to run.
         */
        private const val SCREEN_MAIN = 0
        private const val SCREEN_FEEDS = 1
        private const val SCREEN_FONTS = 2
        private const val SCREEN_NOTIFICATION = 3
        private const val SCREEN_STORAGE = 4
        private const val SCREEN_TERMS = 5
        private const val SCREEN_INSTALL_RIA_APP = 6
        private const val SCREEN_ABOUT = 7
        private const val SCREEN_PRIVACY = 8
        private const val SCREEN_FEEDBACK = 9
        private const val SCREEN_EDITION = 10
        private const val SCREEN_IMPRESSUM = 11
        private const val SCREEN_PERSONAL_OFFICE = 12
        private const val SCREEN_GDPR_FEEDBACK = 13
        private const val SCREEN_GDPR_COOKIE_POLICY = 14
        private const val SCREEN_GDPR_PRIVACY = 15
    }
}
