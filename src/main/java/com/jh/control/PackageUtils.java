/*
 * Builds request payload text: buildExt gathers device and app facts into the text of a JSON
 * object, and mapToString joins map entries as key=value pairs separated by ampersands, in the
 * map's iteration order.
 */
package com.jh.control;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.Map;

import org.json.JSONObject;

public class PackageUtils {

    public static String buildExt(Activity activity) {
        JSONObject ext = new JSONObject();
        try {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            ext.put("model", Build.MODEL);
            ext.put("brand", Build.BRAND);
            ext.put("osVersion", Build.VERSION.RELEASE);
            ext.put("packageName", activity.getPackageName());
            ext.put("screen", dm.widthPixels + "x" + dm.heightPixels);
            ext.put("androidId", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            ext.put("versionName", activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
        } catch (Exception e) {
            // A failure stops the filling, so the text holds only the keys put before it, but it
            // is still valid JSON.
            e.printStackTrace();
        }
        return ext.toString();
    }

    public static String mapToString(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Keys and values go in as given, without URL encoding; e.g. {a=1, b=2} gives a=1&b=2,
            // and an empty map gives an empty string.
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
