/*
 * Holds three mutable boolean options, each false unless set.
 */
package com

internal data class Options(var isCreatedAtStart: Boolean = false,
                            var override: Boolean = false,
                            var isExtraDefinition: Boolean = false,)
