/*
 * Extends reflection's Type and redeclares getTypeName as abstract, so every implementer must
 * supply it instead of inheriting the default.
 */
package com

import java.lang.reflect.Type

interface NamedType : Type {
    override fun getTypeName(): String
}
