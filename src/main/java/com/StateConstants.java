/*
 * Groups three int state values, NONE, FIRST and SECOND, as annotation constants.
 */
package com;

public @interface StateConstants {
    int NONE = 0;
    int FIRST = 1;
    int SECOND = 2;
}
