package com

/**
 * Implementers report a runtime class; Class<out Any> admits any type.
 */
interface ClassProvider: DeclarationContainer {
    fun getClassType(): Class<out Any>
}
