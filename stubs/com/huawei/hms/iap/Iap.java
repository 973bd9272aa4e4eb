// Stand-in for the Huawei billing service entry; holds the device's billing state and the test hooks.
package com.huawei.hms.iap;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Iap {
    static boolean paid;
    static int failNext;
    // purchaseToken -> {purchase data, signature}, paid and not yet consumed
    static final Map<String, String[]> owned = new LinkedHashMap<>();

    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }

    // the cashier answers paid (true) or cancelled (false, the default)
    public static void setPaid(boolean paid) {
        Iap.paid = paid;
    }

    // the next createPurchaseIntentWithPrice fails with this code (60051: order exists)
    public static void failNextPurchase(int code) {
        failNext = code;
    }

    public static void reset() {
        paid = false;
        failNext = 0;
        owned.clear();
    }

    // the purchase data (JSON text) of each owned purchase
    public static List<String> ownedPurchases() {
        List<String> list = new ArrayList<>();
        for (String[] p : owned.values()) {
            list.add(p[0]);
        }
        return list;
    }
}
