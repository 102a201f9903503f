/*
 * Allocates a new zero-length Array<T>. The cast cannot expose a null because the array has no
 * elements.
 */
package com

@Suppress("UNCHECKED_CAST")
public inline fun <reified T> emptyArray(): Array<T> = arrayOfNulls<T>(0) as Array<T>
