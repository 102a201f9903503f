package com

import ru.belrolia.reader4.ApiEngineHelper

/**
 * The last migration: records the version that ran, so the migrations run once per version.
 */
class AppUpgradeListener : UpgradeListener {
    override fun onUpgrade(oldVersion: Int, newVersion: Int) {
        ApiEngineHelper.getInstance().putIntValue("LAST_VERSION_APP", newVersion)
        ApiEngineHelper.getInstance().commitIntDutyValues()
    }
}
