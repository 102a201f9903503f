/*
 * Declares an empty class with no members or behaviour beyond the Kotlin defaults.
 */
package com

class CollectionExtensions
