// Stand-in for the Huawei analytics instance: keeps each event (name, bundle) in order.
package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class HiAnalyticsInstance {
    public final List<String> events = new ArrayList<>();
    public final List<Bundle> bundles = new ArrayList<>();

    public void onEvent(String name, Bundle bundle) {
        events.add(name);
        bundles.add(bundle);
        if (HiAnalyticsTools.log) {
            Log.i("HiAnalytics", name + " " + bundle);
        }
    }
}
