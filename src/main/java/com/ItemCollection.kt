package com

public interface ItemCollection : Collection<Item> {
    /**
     * The result is nullable, so callers must handle a missing item.
     */
    public fun get(index: Int): Item?
}
