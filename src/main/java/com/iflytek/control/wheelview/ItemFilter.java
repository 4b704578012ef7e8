/*
 * An immutable index window in which getLast is first + count - 1. So (3, 4) covers 3 to 6, and
 * the empty (0, 0) filter has last -1, which makes contains false for every index.
 */
package com.iflytek.control.wheelview;

/**
 * Range of adapter indexes the wheel shows: count items from first on. The empty filter holds
 * none.
 */
public class ItemFilter {
	private int first;
	private int count;

	public ItemFilter() {
		this(0, 0);
	}

	public ItemFilter(int first, int count) {
		this.first = first;
		this.count = count;
	}

	public int getFirst() {
		return first;
	}

	public int getLast() {
		return first + count - 1;
	}

	public int getCount() {
		return count;
	}

	public boolean contains(int index) {
		return index >= first && index <= getLast();
	}
}
