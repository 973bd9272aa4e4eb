/*
 * Reads the JHChannel meta-data entry from the manifest of the app held by SDK.Get(), giving an
 * empty string when it is absent or any lookup throws.
 */
package com.jh.control;

import android.content.Context;
import android.content.pm.PackageManager;

import com.jh.game.sdk.fusion.SDK;

public class MutilChannelPackageUtils {

    public static String getChannelFromMeta() {
        try {
            Context context = SDK.Get().context;
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("JHChannel", "");
        } catch (Exception e) {
            return "";
        }
    }
}
