/*
 * Declares an internal marker interface extending BaseListener with no added members.
 */
package com

internal interface PlayerEventListener : BaseListener
