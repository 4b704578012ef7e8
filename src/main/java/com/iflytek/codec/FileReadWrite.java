/*
 * Holds only an empty listener interface with no methods.
 */
package com.iflytek.codec;

public class FileReadWrite {

	public interface IFileReadWriteListener{
		
	}
	
}
