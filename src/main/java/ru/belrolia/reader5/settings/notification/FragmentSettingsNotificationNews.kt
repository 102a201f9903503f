/*
 * Shows one switch for news notifications, backed by the boolean stored under
 * "settings_notification" in ApiEngineHelper, which defaults to true. The switch is set from that
 * value first. Each later toggle writes the new value and then calls commitBooleanDutyValues.
 */
package ru.belrolia.reader5.settings.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import androidx.appcompat.widget.SwitchCompat
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader5.settings.base.BaseSettingsFragment

class FragmentSettingsNotificationNews : BaseSettingsFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings_scr_notification_news, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The state is set before the listener is attached, so this initial value is not written
        // back.
        requireView().findViewById<SwitchCompat>(R.id.switchNotificationNewsMain).isChecked =
                ApiEngineHelper.getInstance().getBooleanValue("settings_notification", true)


        requireView().findViewById<SwitchCompat>(R.id.switchNotificationNewsMain).setOnCheckedChangeListener(object : OnCheckedChangeListener {
            override fun onCheckedChanged(compoundButton: CompoundButton, b: Boolean) {
                // The key must match the one read above, or the switch and the stored value drift
                // apart.
                ApiEngineHelper.getInstance().putBooleanValue("settings_notification", b)
                // Runs on every toggle right after the put, so each change is committed at once.
                ApiEngineHelper.getInstance().commitBooleanDutyValues()
            }
        })
    }
}
