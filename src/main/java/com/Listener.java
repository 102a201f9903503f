/*
 * Declares one method that takes another Listener to register.
 */
package com;

public interface Listener {
	void register(Listener listener);
}
