package ru.belrolia.reader5.ui.gallery.events

/**
 * Posted (sticky) when an image is opened full screen in the gallery.
 */
class OnFullscreenImageShown
