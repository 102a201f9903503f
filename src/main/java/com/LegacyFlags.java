/*
 * Holds a single deprecated flag constant whose value, 1 << 9, is 512.
 */
package com;

@Deprecated
public final class LegacyFlags {
    @Deprecated
    public static final int DEPRECATED_FLAG = 1 << 9;

}
