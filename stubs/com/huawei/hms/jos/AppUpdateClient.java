// Stand-in for the Huawei app update client: the store has no newer version of this app.
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    private static final int NO_UPDATE = 3;
    private CheckUpdateCallBack callBack;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        this.callBack = callBack;
        callBack.onUpdateInfo(new Intent().putExtra("status", NO_UPDATE));
    }

    public void releaseCallBack() {
        callBack = null;
    }

    // never reached: the check above offers no ApkUpgradeInfo
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
    }
}
