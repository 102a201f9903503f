/*
 * Item collection whose groups can also be looked up by name.
 */
package com

@SinceKotlin("1.1")
interface NamedLookup: ItemCollection {
    operator fun get(name: String): MatchGroup?
}
