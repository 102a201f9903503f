package com

@ApiContainer
public interface ListBuilder<E> : Scope2, Snapshot<E> {
    /**
     * Kept separate from the Snapshot<E> this interface itself extends.
     */
    public val snapshot: Snapshot<E>
}
