/*
 * Two static string helpers: a lowercase hex MD5 digest of UTF-8 text, and the host part of a URL.
 * Each reports failure through its return value instead of throwing.
 */
package com.bralario.kidzsearch.helper;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Util {
	public static String MD5(String content) {
		try {
			byte[] byteData = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < byteData.length; i++) {
				// Adding 0x100 forces three hex digits, so substring keeps a zero-padded pair:
				// byte 0x0a gives 266, then "10a", then "0a". The digest is always 32 characters.
				sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16)
						.substring(1, 3));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return null;
		} catch (UnsupportedEncodingException ue) {
			return null;
		}
	}

	public static String getHost(String url) {
		String host = "";
		try {
			host = new URL(url).getHost();
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		return host;
	}

}
