package com

/**
 * Posted on the EventBus when a pager of an article body (e.g. a photobook) shows a new page.
 */
class PageSelectedEvent(val position: Int)
