package com

/**
 * A plain first-in first-out queue: add puts at the tail, poll takes the head or gives null when
 * empty, clear empties it.
 */
class SimpleQueue<T> : java.util.ArrayDeque<T>()
