package com;

/**
 * Node of a singly linked list of ranges. Subclasses decide what makes a node complete.
 */
public abstract class RangeNode
{
	public final int start;
	public final int end;
	public final RangeNode next;

	public RangeNode(int start, int end, RangeNode next) {
		this.start = start;
		this.end = end;
		this.next = next;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("[");

		for (RangeNode node = this;
			 node != null;
			 node = node.next) {
			sb.append("(");
			sb.append(Integer.toString(node.start));
			sb.append(",");
			sb.append(Integer.toString(node.end));
			sb.append(")");
		}

		sb.append("]");

		return sb.toString();
	}

	/**
	 * Returns the first complete node, or the last node even if it is incomplete. Returns null if
	 * any node reached is invalid.
	 */
	public final RangeNode normalize() {
		// an invalid node yields no node at all
		if (this.isInvalid()) {
			return null;
		}

		// skip nodes which are not complete while a next node exists
		if (!this.isComplete() && this.next != null) {
			return this.next.normalize();
		}

		return this;
	}

	public boolean isInvalid() {
		// A negative start or end makes a node invalid.
		return this.start < 0 || this.end < 0;
	}

	public abstract boolean isComplete();
}
