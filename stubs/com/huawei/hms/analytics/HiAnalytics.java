// Stand-in for the Huawei analytics service entry: one analytics instance on the device.
package com.huawei.hms.analytics;

import android.content.Context;

public class HiAnalytics {
    private static final HiAnalyticsInstance instance = new HiAnalyticsInstance();

    public static HiAnalyticsInstance getInstance(Context context) {
        return instance;
    }
}
