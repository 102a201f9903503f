package ru.belrolia.reader5.interfaces

/**
 * Told when the finger goes down on or up from a reaction (idCaption is the reaction's id: 5, 10,
 * 20, 30, 40, 50), so the reaction's caption can be hidden or shown at xEvent.
 */
interface ICaptionChangedListener {

    fun onCaptionDown(idCaption: Int, vibrate: Boolean)

    fun onCaptionUp(idCaption: Int, xEvent: Int, vibrate: Boolean)
}
