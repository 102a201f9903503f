package com

import eu.davidea.flexibleadapter.items.IHeader

/**
 * A header item of a list, as the flexible adapter knows it.
 */
typealias ItemModel<VH> = IHeader<VH>
