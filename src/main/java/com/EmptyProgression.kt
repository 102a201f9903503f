package com

object EmptyProgression : Progression<Nothing>, Trimmable {

    override fun iterator(): Iterator<Nothing> =
            EmptyIterator

    /**
     * Taking or dropping any count returns this same empty progression.
     */
    override fun take(newSize: Int) = this
    override fun drop(newSize: Int) = this

}
