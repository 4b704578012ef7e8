/*
 * Unchecked exception thrown when MP3DecoderWrapper cannot create its native decoder.
 */
package com.iflytek.codec;

public class MP3DecoderException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public MP3DecoderException() {

	}

	public MP3DecoderException(String msg) {
		super(msg);
	}
}
