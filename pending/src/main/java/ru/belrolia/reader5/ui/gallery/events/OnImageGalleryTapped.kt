package ru.belrolia.reader5.ui.gallery.events

/**
 * Posted when the user taps an image of the gallery; the gallery shows or hides its controls.
 */
class OnImageGalleryTapped
