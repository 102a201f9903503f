package com;

/**
 * Mutable int holder; the field is public as well as reachable through the accessors.
 */
public class IntValueHolder implements Indicator {
	public int value;

	/**
	 * Get the value of value.
	 *
	 * @return the value of value
	 */
	public int getValue() {
		return value;
	}

	/**
	 * Set the value of value.
	 *
	 * @param value new value of value
	 */
	public void setValue(int value) {
		this.value = value;
	}


}
