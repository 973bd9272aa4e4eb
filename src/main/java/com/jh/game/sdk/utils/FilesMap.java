/*
 * Provides static helpers to read an asset file as UTF-8 text and to split key/value text into a
 * map; SDK.SDKInit uses both to load its config.
 */
package com.jh.game.sdk.utils;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class FilesMap {
	/**
	 * Returns "" when the asset cannot be opened or a read fails, so callers never see null.
	 */
	public static String ReadAsset(Context context, String FileName) {
		ArrayList<Byte> bytes = new ArrayList<>();
		InputStream istr = null;
		try {
			istr = context.getAssets().open(FileName);
		} catch (Exception e) {
			Log.e("kk", "");
		}
		// This return also keeps the finally block from calling close on a null stream.
		if (istr == null) {
			return "";
		}
		int c;
		try {
			while ((c = istr.read()) > -1) {
				bytes.add((byte) c);
			}
			byte[] b = new byte[bytes.size()];
			Iterator<Byte> i = bytes.iterator();
			int k = 0;
			while (i.hasNext()) {
				b[k] = i.next();
				k++;
			}
			// Bytes are decoded only after the whole file is read, so multi-byte UTF-8 characters
			// are never split.
			return new String(b, "utf8");
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("kk", "");
		} finally {
			try {
				istr.close();
			} catch (IOException e) {
				Log.e("kk", "");
			}
		}
		return "";
	}

	public static String getEncryption(String str) {
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// XOR each char with a key formatted from the current time
			chars[i] ^= Integer.parseInt(new SimpleDateFormat("")
					.format(new Date(System.currentTimeMillis())));
		}
		return String.valueOf(chars);
	}

	/**
	 * Both delimiters are regular expressions, because String.split is used. The limit of 2 splits
	 * each line only at its first entryDelimiter, so "a=1\nb=x=y\nc" gives {a=1, b=x=y}. The line
	 * "c" is skipped, and a repeated key keeps its last value.
	 */
	public static HashMap<String, String> StringToMap(String text, String delimiter,
			String entryDelimiter) {
		HashMap<String, String> map = new HashMap<>();
		String[] lines = text.split(delimiter);
		for (int i = 0; i < lines.length; i++) {
			String[] entry = lines[i].split(entryDelimiter, 2);
			if (entry.length == 2) {
				map.put(entry[0], entry[1]);
			}
		}
		Log.e("kk", "" + map.toString());
		return map;
	}
}
