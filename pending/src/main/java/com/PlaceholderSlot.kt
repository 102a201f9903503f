/*
 * An empty subclass of SlotBase that adds no members or behaviour.
 */
package com

class PlaceholderSlot : SlotBase()
