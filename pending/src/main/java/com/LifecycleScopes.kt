/*
 * Lazily creates one `LifecycleCoroutineScope` per `Lifecycle` and caches it in
 * `internalScopeRef`. A compare-and-set loop lets concurrent callers race, but only the winner
 * registers its scope and every caller returns the stored one.
 */
package com

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleCoroutineScopeImpl

public val Lifecycle.coroutineScope: LifecycleCoroutineScope
    get() {
        while (true) {
            val existing = this.internalScopeRef.get() as LifecycleCoroutineScopeImpl?
            if (existing != null) {
                return existing
            }
            val newScope = LifecycleCoroutineScopeImpl(
                this,
                SupervisorJob() + Dispatchers.Main.immediate
            )
            // A losing thread drops its `newScope` without registering it and loops back to read
            // the winner's scope.
            if (this.internalScopeRef.compareAndSet(null, newScope)) {
                newScope.register()
                return newScope
            }
        }
    }
