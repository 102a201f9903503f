/*
 * Declares one callback, onDone, that takes no arguments and returns nothing.
 */
package com;

public interface ResetCallback {

	void onDone();
}
