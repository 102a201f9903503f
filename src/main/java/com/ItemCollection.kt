/*
 * MatchGroup collection with index lookup that may return null.
 */
package com

public interface ItemCollection : Collection<MatchGroup> {
    public fun get(index: Int): MatchGroup?
}
