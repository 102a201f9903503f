package com

import kotlin.SinceKotlin

/**
 * An unsigned byte array.
 *
 * This class represents a value as a [ByteArray] whilst providing behaviour like a typical [UByteArray].
 *
 * @property [storage] The underlying storage of this class.
 */
@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
inline class UByteArray @PublishedApi internal constructor(@PublishedApi internal val storage: ByteArray) : Collection<UByte> {
    /**
     * Creates a new array of the specified [size], with all elements initialized to zero.
     */
    public constructor(size: Int) : this(ByteArray(size))

    /** Returns the array element at the given [index]. This method can be called using the index operator. */
    public inline operator fun get(index: Int): UByte = storage[index].toUByte()

    /** Sets the element at the given [index] to the given [value]. This method can be called using the index operator. */
    public inline operator fun set(index: Int, value: UByte) {
        // toByte() keeps the bit pattern, so UByte 255 is stored as Byte -1 and get() turns it
        // back into 255.
        storage[index] = value.toByte()
    }

    /** Returns the number of elements in the array. */
    public override val size: Int get() = storage.size

    /** Creates an iterator over the elements of the array. */
    public override operator fun iterator(): Iterator<UByte> = UByteArrayIterator(storage)

    /** Returns true if the array holds the given [element]. */
    override fun contains(element: UByte): Boolean = storage.contains(element.toByte())

    /** Returns true if every one of [elements] is a [UByte] held by the array. */
    override fun containsAll(elements: Collection<UByte>): Boolean =
        (elements as Collection<*>).all { it is UByte && storage.contains(it.toByte()) }

    override fun isEmpty(): Boolean = storage.size == 0

    /**
     * An iterator over an [UByteArray].
     */
    class UByteArrayIterator(private val storage: ByteArray): Iterator<UByte> {
        private var index = 0

        override fun hasNext() = index < storage.size

        override fun next() = nextByte().toUByte()

        fun nextByte(): Byte {
            // Past the end this throws with the current index as the message and leaves the index
            // unchanged, so further calls keep throwing.
            if (index >= storage.size) throw NoSuchElementException(index.toString())
            // Post-increment returns the current element, then advances; the index never goes
            // back.
            return storage[index++]
        }
    }
}
