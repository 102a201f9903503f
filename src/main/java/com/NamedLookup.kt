package com

@SinceVersion(version = "1.1")
interface NamedLookup: ItemCollection {
    /**
     * Returns null when no item has this name.
     */
    operator fun get(name: String): Item?
}
