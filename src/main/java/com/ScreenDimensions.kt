/*
 * Fixed 900 by 1600 size, with halves 450 and 800.
 */
package com

val WIDTH = 900
val HEIGHT = 1600
val HALF_WIDTH = WIDTH / 2
val HALF_HEIGHT = HEIGHT / 2
