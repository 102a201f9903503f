package ru.belrolia.reader5.holder.article

/**
 * Which corners of an image are rounded.
 */
enum class CornerType {
    Rounded,
    TopRounded,
    NoneRounded
}
