/*
 * Adds getClassType to Kotlin's class-based declaration container interface for implementers.
 */
package com

import kotlin.jvm.internal.ClassBasedDeclarationContainer as DeclarationContainer

interface ClassProvider: DeclarationContainer {
    fun getClassType(): Class<out Any>
}
