package com

/**
 * Marker interface extending [ParentHandle].
 */
internal interface ExtendedMarker : ParentHandle
