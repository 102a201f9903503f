/*
 * Settings dialogs expand only to their peek height, use the dimmed style and read the user view
 * model from a host activity that implements UserProfileApiProvider.
 */
package ru.belrolia.reader5.settings.base

import ru.belrolia.reader.R
import ru.belrolia.reader5.settings.UserProfileApiProvider
import ru.belrolia.reader5.settings.data.view.UserViewModel

/**
 * Base dialog class for settings dialogs
 */
abstract class DialogSettingsBase : DialogExpandableBase() {
    override fun getDlgHeight(): Int = getPeekHeight()

    override fun theme(): Int = R.style.DimmedBottomSheetDialogStyle

    fun userViewModel(): UserViewModel =
        (activity as UserProfileApiProvider).userViewModel()

}
