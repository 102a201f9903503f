/*
 * Declares an empty internal interface with no members.
 */
package com

internal interface Marker2
