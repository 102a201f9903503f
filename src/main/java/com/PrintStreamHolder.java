/*
 * Supplies a PrintStream to write to, plus a deprecated integer level setter.
 */
package com;

import java.io.PrintStream;

public interface PrintStreamHolder {
    PrintStream getStream();

    @Deprecated
    void setLevel(int i);
}
