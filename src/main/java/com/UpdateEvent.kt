package com

/**
 * An update delivered to an UpdateListener.
 */
open class UpdateEvent
