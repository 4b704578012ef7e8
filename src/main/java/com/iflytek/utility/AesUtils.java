/*
 * Encrypts a string with AES in ECB mode with PKCS5 padding, using a 16-character key taken as
 * UTF-8 bytes. The ciphertext is returned as Base64 text without line breaks, turned back into
 * UTF-8 bytes.
 */
package com.iflytek.utility;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

public class AesUtils {
	public static byte[] encryptAes(String _strContent, String _strAesKey) 
			throws UnsupportedEncodingException, InvalidKeyException, 
			NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, 
			NoSuchPaddingException {
		byte[] byResultBytes = null;     
		if(_strContent != null) {
			if(_strAesKey != null) {
				// Null content, a null key or a key that isn't exactly 16 characters returns null
				// without throwing. The check counts characters, not bytes, so a key with
				// non-ASCII characters gives a longer UTF-8 byte key.
				if(_strAesKey.length() == 16) {
					// 密钥与内容都按utf-8编码
		            byte[] raw = _strAesKey.getBytes("utf-8");
					SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
					Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		            byte[] bytValue = _strContent.getBytes("utf-8");
					cipher.init(Cipher.ENCRYPT_MODE, skeySpec);  
					byte[] end = cipher.doFinal(bytValue);
					// NO_WRAP keeps the Base64 output on one line, so the bytes can go into a
					// header or form field as is.
					byResultBytes = Base64.encodeToString(end, Base64.NO_WRAP).getBytes("utf-8");
				}
			}
		}
		return byResultBytes;
	}
}
