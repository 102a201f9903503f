/*
 * Stand-in for PageIndicatorView (com.rd, not served by Maven Central): the orientation of the
 * indicator's row of dots.
 */
package com.rd.draw.data;

public enum Orientation {
    HORIZONTAL, VERTICAL
}
