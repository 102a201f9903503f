package com

internal class RemovedReference(@JvmField val reference: RemovableNode) {
    override fun toString(): String = "Removed[$reference]"
}
