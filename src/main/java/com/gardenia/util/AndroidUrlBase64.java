package com.gardenia.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class AndroidUrlBase64 {

	/** The URL-safe Base64 of text's UTF-8 bytes, on one line. */
	public static String encode(String text) {
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
	}
}
