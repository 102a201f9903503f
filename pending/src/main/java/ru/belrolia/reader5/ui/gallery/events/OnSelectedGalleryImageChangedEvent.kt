package ru.belrolia.reader5.ui.gallery.events

/**
 * Posted when the gallery's pager moves to the image at position.
 */
class OnSelectedGalleryImageChangedEvent(val position: Int)
