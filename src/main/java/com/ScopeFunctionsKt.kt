package com

/**
 * Calls the specified function block with `this` value as its receiver and returns `this` value.
 */
public inline fun <T> T.apply( block: T.() -> Unit): T {
    block()
    return this
}

/**
 * Calls the specified function block with `this` value as its argument and returns its result.
 */
public inline fun <T, R> T.let( block: (T) -> R): R {
    return block(this)
}

/**
 * Passes indices 0 until times; zero or negative times runs action never.
 */
public inline fun repeat(times: Int,  action: (Int) -> Unit) {
    for (index in 0 until times) {
        action(index)
    }
}

/**
 * Calls the specified function block and returns its result.
 */
public inline fun <R> run( block: () -> R): R {
    return block()
}

public fun todo(): Nothing {
    throw NotImplementedError()
}

public fun todoWithReason( reason: String): Nothing {
    throw NotImplementedError("An operation is not implemented: $reason")
}

public inline fun <T> T.also( block: (T) -> Unit): T {
    block(this)
    return this
}

public fun <T, R> T.transform( block: (T) -> R): R {
    return block(this)
}

/**
 * A null result cannot tell a failed predicate from a null receiver that passed.
 */
public inline fun <T> T.takeIf( predicate: (T) -> Boolean): T? {
    return if (predicate(this)) this else null
}

/**
 * Inverse of takeIf: returns null exactly when the predicate holds.
 */
public fun <T> T.takeUnless( predicate: (T) -> Boolean): T? {
    return if (predicate(this)) null else this
}

/**
 * Calls the specified function block with the given receiver and returns its result.
 */
public fun <T, R> map( receiver: T,  block: (T) -> R): R {
    return block(receiver)
}
