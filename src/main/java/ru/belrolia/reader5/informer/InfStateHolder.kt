/*
 * A process-wide store for informer state: one position for each slot (online, breaking and
 * player), whether the informer is open, and which item is selected. Every read and write locks on
 * the object itself, so the values can be shared across threads.
 */
package ru.belrolia.reader5.informer

object InfStateHolder {
    private const val ONLINE = 0
    private const val BREAKING = 1
    private const val PLAYER = 2

    const val POSITION_NONE = 0
    const val POSITION_ALONE = 1
    const val POSITION_LEFT = 2
    const val POSITION_RIGHT = 3
    const val POSITION_MIDDLE = 4

    const val SELECTED_NONE = 0
    const val SELECTED_ONLINE = 1
    const val SELECTED_PUSH = 2
    const val SELECTED_PLAYER = 3

    /**
     * Indexed by ONLINE, BREAKING and PLAYER. The slots are meant to hold POSITION_* values and
     * all start at POSITION_NONE, but any Int is stored without a check.
     */
    private val positions = mutableListOf(0, 0, 0)

    private var opened = false

    private var selectedValue = 0

    private fun getPositionImpl(index: Int): Int {
        synchronized(this) {
            return positions[index]
        }
    }

    private fun setPositionImpl(value: Int, index: Int) {
        synchronized(this) {
            positions[index] = value
        }
    }

    fun getPositionBreaking(): Int = getPositionImpl(BREAKING)
    fun getPositionOnline(): Int = getPositionImpl(ONLINE)
    fun getPositionPlayer(): Int = getPositionImpl(PLAYER)

    fun setPositionBreaking(value: Int) = setPositionImpl(value, BREAKING)
    fun setPositionOnline(value: Int) = setPositionImpl(value, ONLINE)
    fun setPositionPlayer(value: Int) = setPositionImpl(value, PLAYER)

    var selectedState: Int
        get() {
            synchronized(this) {
                return selectedValue
            }
        }
        set(value) {
            synchronized(this) {
                selectedValue = value
            }
        }

    var isOpenedState: Boolean
        get() {
            synchronized(this) {
                return opened
            }
        }
        set(value) {
            synchronized(this) {
                opened = value
                // Closing clears the selection inside the same lock, so a reader never sees a
                // closed informer with a leftover selection. Positions are kept.
                if (!value) selectedValue = SELECTED_NONE
            }
        }
}
