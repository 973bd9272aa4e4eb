// Stand-in for the Huawei analytics tools: turns on the log of each event.
package com.huawei.hms.analytics;

public class HiAnalyticsTools {
    static boolean log;

    public static void enableLog() {
        log = true;
    }
}
