// Stand-in for the Huawei games service entry: the device's one float window (buoy) and the players client.
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class Games {
    private static final BuoyClient buoy = new BuoyClient();

    public static BuoyClient getBuoyClient(Activity activity) {
        return buoy;
    }

    public static PlayersClient getPlayersClient(Activity activity, AuthHuaweiId authHuaweiId) {
        return new PlayersClient();
    }
}
