/*
 * On each upgrade callback, stores the current time as the installation date only when none is
 * recorded yet, with -1 as the unset marker, and then commits it.
 */
package com

import ru.belrolia.reader4.ApiEngineHelper

class InstallationDateRecorder : UpgradeListener {
    override fun onUpgrade(oldVersion: Int, newVersion: Int) {
        if (ApiEngineHelper.getInstance()
                .getLongValue("INSTALLATION_DATE_APP", -1L) == -1L) {
            ApiEngineHelper.getInstance()
                .putLongValue("INSTALLATION_DATE_APP", System.currentTimeMillis())
            ApiEngineHelper.getInstance().commitLongDutyValues()
        }
    }
}
