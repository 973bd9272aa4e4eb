// Stand-in for the Huawei game app services entry: the app client and the app update client.
package com.huawei.hms.jos;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class JosApps {
    public static JosAppsClient getJosAppsClient(Activity activity, AuthHuaweiId authHuaweiId) {
        return new JosAppsClient();
    }

    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient();
    }
}
