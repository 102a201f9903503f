/*
 * Declares an internal class that extends Default and adds no members of its own.
 */
package com

internal class DefaultBase : Default()
