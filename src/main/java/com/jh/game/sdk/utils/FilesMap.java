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
	public static String JM(Context con, String FileName) {
		ArrayList arrayList = new ArrayList();
		InputStream istr = null;
		try {
			istr = con.getAssets().open(FileName);
		} catch (Exception e) {
			Log.e("kk", "");
		}
		if (istr == null) {
			return "";
		}
		int c;
		try {
			while ((c = istr.read()) > -1) {
				arrayList.add((byte) c);
			}
			byte[] b = new byte[arrayList.size()];
			Iterator i = arrayList.iterator();
			int k = 0;
			while (i.hasNext()) {
				b[k] = (Byte) i.next();
				k++;
			}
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
		char[] mm = str.toCharArray();
		for (int i = 0; i < mm.length; i++) {
			// XOR each char with a key formatted from the current time
			mm[i] ^= Integer.parseInt(new SimpleDateFormat("")
					.format(new Date(System.currentTimeMillis())));
		}
		return String.valueOf(mm);
	}

	public static HashMap<String, String> StringToMap(String json, String delimiter,
			String entryDelimiter) {
		HashMap map = new HashMap();
		String[] sl = json.split(delimiter);
		for (int i = 0; i < sl.length; i++) {
			String[] ll = sl[i].split(entryDelimiter, 2);
			if (ll.length == 2) {
				map.put(ll[0], ll[1]);
			}
		}
		Log.e("kk", "" + map.toString());
		return map;
	}
}
