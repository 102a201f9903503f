package ru.belrolia.reader5.listener

/**
 * Told when the list/cards mode choice closes; selected is true once a mode was chosen.
 */
interface ISelectingUiListener {
    fun onCloseSelecting(selected: Boolean)
}
