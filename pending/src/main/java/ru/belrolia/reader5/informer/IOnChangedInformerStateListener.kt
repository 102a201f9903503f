package ru.belrolia.reader5.informer

/**
 * Told when the informer bar is shown or hidden.
 */
interface IOnChangedInformerStateListener {
    fun onChangedState(visible: Boolean)
}
