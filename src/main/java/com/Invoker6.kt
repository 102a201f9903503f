package com

/** A function that takes 6 arguments. */
public interface Invoker6 < P1, P2, P3, P4, P5, P6, R > : ResultCallback < R > {

    /** Calls this function with the given arguments. */
    public operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5, p6: P6): R

}
