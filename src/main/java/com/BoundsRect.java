/*
 * Holds integer edges and a radius copied from a ConstraintBuilder, and derives width and height
 * from the edges.
 */
package com;

public class BoundsRect {

	public int left;
	public float radius;
	public int bottom;
	public int top;
	public int right;

	public void loadFrom(ConstraintBuilder constraintBuilder) {
		top = constraintBuilder.getTop();
		left = constraintBuilder.getX();
		right = constraintBuilder.getRight();
		bottom = constraintBuilder.getBottom();
		// The scale value is truncated to an int before it is stored in the float field.
		radius = (int) constraintBuilder.getScaleX();
	}

	public int getHeight() {
		return bottom - top;
	}

	public int getWidth() {
		return right - left;
	}
}
