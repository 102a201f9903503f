package com

/**
 * Class that is used to represent symbols.
 */
internal class Symbol(val symbol: String) {
  /**
   * Printing shows only the text, but unbox matches by identity (===), so equal texts stay
   * distinct.
   */
  override fun toString(): String = symbol

  /**
   * Returns _null_ if [value] is this symbol, otherwise [value] cast to [T].
   */
  @Suppress("UNCHECKED_CAST")
  fun <T> unbox(value: Any?): T = if (value === this) null as T else value as T
}
