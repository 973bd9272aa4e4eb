/*
 * A payment channel: starts a payment, names its channel and reports which methods it supports.
 */
package com.jh.game.sdk.plugin;

import com.jh.game.sdk.data.PayParams;

public interface IPay {
    void pay(PayParams payParams);

    String getChannel();

    boolean isSupportMethod(String method);
}
