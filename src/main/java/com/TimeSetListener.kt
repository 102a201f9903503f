package com

import android.app.TimePickerDialog
import android.widget.TimePicker
import java.util.Calendar
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.event.settings.DoUpdateNotifications

/**
 * Stores the time picked for a quiet-hours setting: the calendar is moved to the chosen hour and
 * minute and its time in milliseconds is kept under the setting's key, then the notification
 * settings are refreshed.
 */
class TimeSetListener(private val settingKey: String, private val calendar: Calendar) :
    TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, minute)
        ApiEngineHelper.getInstance().putLongValue(settingKey, calendar.timeInMillis)
        ApiEngineHelper.getInstance().commitLongDutyValues()
        DoUpdateNotifications().post()
    }
}
