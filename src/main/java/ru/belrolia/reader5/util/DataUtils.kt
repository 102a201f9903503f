/*
 * Makes a deep copy by serializing the object into an in-memory byte array and reading it back,
 * which yields a separate object graph. Null input returns null, and every object reachable from
 * obj must be serializable, or writeObject throws.
 */
@file:JvmName("DataUtils")

package ru.belrolia.reader5.util

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

fun <T : Serializable> deepCopy(obj: T?): T? {
    if (obj == null) {
        return null
    }

    val byteOutputStream: ByteArrayOutputStream = ByteArrayOutputStream()
    val objectOutputStream: ObjectOutputStream = ObjectOutputStream(byteOutputStream)
    objectOutputStream.writeObject(obj)
    objectOutputStream.close()

    val byteInputStream: ByteArrayInputStream = ByteArrayInputStream(byteOutputStream.toByteArray())
    val objectInputStream: ObjectInputStream = ObjectInputStream(byteInputStream)

    @Suppress("UNCHECKED_CAST")
    return objectInputStream.readObject() as T
}
