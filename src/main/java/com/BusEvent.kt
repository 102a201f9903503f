package com

/**
 * An event of the article screen's bus.
 */
open class BusEvent
