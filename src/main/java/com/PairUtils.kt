/*
 * Converts among Kotlin `Pair`, `android.util.Pair` and androidx `Pair`, copying `first` and
 * `second` into a new pair. It also adds `component1` and `component2`, so both platform pairs
 * destructure like Kotlin pairs, e.g. `val (a, b) = androidPair`.
 */
package com

import android.annotation.SuppressLint
import android.util.Pair as AndroidPair
import androidx.core.util.Pair as TypedPair

fun <F, S> Pair<F, S>.toAndroidPair(): AndroidPair<F, S> {
  return AndroidPair(first, second)
}

/**
 * The lint suppression covers generic `F` and `S`, whose nullability is unknown.
 */
@SuppressLint("UnknownNullness")
operator fun <F, S> AndroidPair<F, S>.component1(): F = first

@SuppressLint("UnknownNullness")
operator fun <F, S> TypedPair<F, S>.component1(): F = first

@SuppressLint("UnknownNullness")
operator fun <F, S> AndroidPair<F, S>.component2(): S = second

@SuppressLint("UnknownNullness")
operator fun <F, S> TypedPair<F, S>.component2(): S = second

fun <F, S> TypedPair<F, S>.toKotlinPair(): Pair<F, S> {
  return Pair(first, second)
}

fun <F, S> AndroidPair<F, S>.toKotlinPair(): Pair<F, S> {
  return Pair(first, second)
}

fun <F, S> Pair<F, S>.toTypedPair(): TypedPair<F, S> {
  return TypedPair(first, second)
}
