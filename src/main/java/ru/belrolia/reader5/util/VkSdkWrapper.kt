package ru.belrolia.reader5.util

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Стаб всех VK-вызовов: методы ничего не делают.
 */
class VkSdkWrapper {
    /**
     * No state is kept, so these may be called in any order, any number of times.
     */
    fun initVkSdk(ctx: Context) {}
    fun vkLogin(activity: Activity) {}
    fun vkLogout() {}
    fun vkOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
}
