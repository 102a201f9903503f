/*
 * Abstract expression that an emitter attaches to, with reset, value, combine and finish hooks.
 */
package com

internal abstract class Operation : Expression() {
    abstract fun attach(emitter: Attachable<*>)
    abstract fun reset()
    abstract fun getValue(): Any?
    abstract fun combine(otherOp: Expression.Operator?): Symbol?
    open fun onFinished() {}
}
