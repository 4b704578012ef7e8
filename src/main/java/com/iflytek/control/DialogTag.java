/*
 * Single-method interface that reads a dialog's int tag.
 */
package com.iflytek.control;

/**
 * A dialog that tells which wait it stands for (e.g. 1 = login dialog in LoginTokenPlugin).
 */
public interface DialogTag {
	int getTag();
}
