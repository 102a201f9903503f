/*
 * Base fragment for settings screens that owns a CompositeDisposable from onCreate to onDestroy,
 * tracks whether it sits between onResume and onPause, and binds SwitchCompat views to stored
 * settings. Each setup method first sets the switch from storage and then attaches a listener that
 * writes changes back. The dark mode switch also restarts the process so the new theme takes
 * effect.
 */
package ru.belrolia.reader5.settings.base

import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import com.jakewharton.processphoenix.ProcessPhoenix
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader5.settings.BestSettingsActivity
import ru.belrolia.reader5.settings.UserProfileApiProvider
import ru.belrolia.reader5.settings.data.view.UserViewModel
import ru.belrolia.reader5.settings.isDarkMode
import ru.belrolia.reader5.settings.isLoadingImage
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.settings.set

open class BaseSettingsFragment: Fragment() {
    /**
     * Stays null until onCreate runs, so subclasses can only add subscriptions from onCreate
     * onward.
     */
    var compositeDisposable: CompositeDisposable? = null

    /**
     * True only between onResume and onPause; only this class can change it.
     */
    var isResumedState = false
        private set

    /**
     * Throws if the fragment is detached or the host activity does not implement
     * UserProfileApiProvider.
     */
    fun userViewModel(): UserViewModel =
        (activity as UserProfileApiProvider).userViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        compositeDisposable = CompositeDisposable()
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes every added subscription but leaves the container usable.
        compositeDisposable?.clear()
    }

    override fun onPause() {
        isResumedState = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        isResumedState = true
    }

    fun setupDarkModeSwitch(switch: SwitchCompat) {
        switch.let {
            // Setting the state before attaching the listener keeps the initial assignment from
            // writing preferences or restarting the app.
            it.isChecked = isDarkMode()

            it.setOnCheckedChangeListener { _, isChecked ->
                prefs().set("app_dark_theme", isChecked)
                // The theme is also kept as an int, 1 for dark and 0 for light.
                ApiEngineHelper.getInstance().putIntValue("settings_theme", if (isChecked) 1 else 0)
                // Restart the app so the new theme is applied everywhere
                ProcessPhoenix.triggerRebirth(it.context)
            }
        }
    }

    fun setupLoadingImageSwitch(switch: SwitchCompat) {
        switch.let {
            it.isChecked = isLoadingImage()

            it.setOnCheckedChangeListener { _, isChecked ->
                prefs().set("app_loading_image", isChecked)
            }
        }
    }

    fun setupNotificationSwitch(switch: SwitchCompat) {
        switch.let {
            // Defaults to true when no value has been stored.
            it.isChecked = ApiEngineHelper.getInstance()
                .getBooleanValue("settings_notification", true)

            it.setOnCheckedChangeListener { _, isChecked ->
                ApiEngineHelper.getInstance().putBooleanValue("settings_notification", isChecked)
                ApiEngineHelper.getInstance().commitBooleanDutyValues()
            }
        }
    }

    fun runSettingsActivity(settingsTypeId: Int) {
        // requireActivity() throws if the fragment is not attached.
        BestSettingsActivity.runBestSettingsActivity(requireActivity(), settingsTypeId)
    }

    /**
     * Empty hook that subclasses may override.
     */
    open fun onDetailsClicked() {

    }

    fun setupProfile() {
    }

}
