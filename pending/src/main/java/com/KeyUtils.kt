/*
 * Builds a string key from a class's full name, appending "::" and the qualifier value when one
 * exists.
 */
package com

import kotlin.reflect.KClass as KClassRef
import org.koin.core.qualifier.Qualifier

@PublishedApi
internal fun keyName(clazz: KClassRef<*>, qualifier: Qualifier?): String =
    if (qualifier?.value != null) "${ClassNames.fullName(clazz)}::${qualifier.value}"
    else ClassNames.fullName(clazz)
