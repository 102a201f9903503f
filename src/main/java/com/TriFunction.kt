/*
 * A three-argument callable that also serves as a ResultCallback of its result.
 */
package com

interface TriFunction<P1, P2, P3 : Any?, R : Any?> : ResultCallback<R> {
    operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
