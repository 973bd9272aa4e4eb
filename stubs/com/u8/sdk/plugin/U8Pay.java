// Stand-in for the U8 aggregation framework: the game's entry to the channel's pay plugin that U8SDK.init created.
package com.u8.sdk.plugin;

import com.jh.game.sdk.plugin.IPay;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;

public class U8Pay {
    private static U8Pay instance;

    public static U8Pay getInstance() {
        if (instance == null) {
            instance = new U8Pay();
        }
        return instance;
    }

    public void pay(PayParams params) {
        IPay pay = U8SDK.getInstance().getPay();
        if (pay != null) {
            pay.pay(params);
        }
    }

    public String getChannelInfo() {
        IPay pay = U8SDK.getInstance().getPay();
        return pay == null ? null : pay.getChannel();
    }
}
