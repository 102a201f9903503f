/*
 * Declares a single-method callback interface that receives a list of strings.
 */
package com

interface StringListConsumer {
  fun accept(list: List<String>)
}
