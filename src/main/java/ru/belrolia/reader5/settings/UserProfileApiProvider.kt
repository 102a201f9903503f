/*
 * Callbacks a host activity provides to settings screens: view model, messages, feedback, loading.
 */
package ru.belrolia.reader5.settings

import ru.belrolia.reader5.settings.data.view.UserViewModel

interface UserProfileApiProvider {
    fun userViewModel(): UserViewModel
    fun showErrMessage(errorParam: String)
    fun sendFeedback(email: String, msg: String)
    fun showLoading(b: Boolean)
}
