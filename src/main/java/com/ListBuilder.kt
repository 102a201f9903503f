/*
 * Combines a coroutine scope with a send channel of E and also exposes a separate snapshot
 * channel.
 */
package com

import kotlinx.coroutines.CoroutineScope as Scope2
import kotlinx.coroutines.ExperimentalCoroutinesApi as ApiContainer
import kotlinx.coroutines.channels.SendChannel as Snapshot

@ApiContainer
public interface ListBuilder<E> : Scope2, Snapshot<E> {
    public val snapshot: Snapshot<E>
}
