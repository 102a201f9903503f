/*
 * Declares an empty object, a single shared instance with no members.
 */
package com

object SingletonHolder
