/*
 * Declares an internal class that extends DefaultNoBase and adds no members of its own.
 */
package com

internal class DefaultNo : DefaultNoBase()
