// Stand-in for the Huawei account sign-in service: one stand-in account on the device, set by the start or a test.
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {
    private static Player player;
    private static int failureCode;

    // null id: no account on the device
    public static void setPlayer(String playerId, String displayName) {
        player = playerId == null ? null : new Player(playerId, displayName);
    }

    // 0: none; else every sign-in fails with this status code (7021: real name refused)
    public static void setFailureCode(int code) {
        failureCode = code;
    }

    public static void reset() {
        player = null;
        failureCode = 0;
    }

    public static Player getPlayer() {
        return player;
    }

    // the status code a sign-in answers now, 0 for success
    public static int getStatusCode() {
        return failureCode != 0 ? failureCode : player == null ? 2002 : 0;
    }

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        int code = data.getIntExtra("statusCode", 2002);
        if (code == 0) {
            return Task.success(new AuthHuaweiId());
        }
        return Task.failure(new ApiException(new Status(code, code == 2002 ? "no account" : "sign-in failed", null)));
    }
}
