/*
 * Payment plugin that forwards every payment to FusionSDK, names its channel HUAWEI and answers
 * true for any method name.
 */
package com.jh.game.sdk;

import android.app.Activity;

import com.jh.game.sdk.data.PayParams;
import com.jh.game.sdk.plugin.IPay;

public class JHPay implements IPay {

    public JHPay() {}

    public JHPay(Activity activity) {

    }

    @Override
    public void pay(PayParams payParams) {
        FusionSDK.getInstance().Pay(payParams);
    }

    @Override
    public String getChannel() {
        return "HUAWEI";
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }
}
