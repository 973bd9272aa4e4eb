/*
 * The account side of a channel: starting it, signing in and out, reporting role data, exiting and
 * its player checks, with isSupportMethod telling which of these a channel offers.
 */
package com.jh.game.sdk.plugin;

import com.jh.game.sdk.data.UserExtraData;

public interface IUser {
    void init();

    void login();

    void loginCustom(String token);

    boolean showAccountCenter();

    void switchLogin();

    void logout();

    void submitExtraData(UserExtraData extraData);

    void exit();

    void realNameRegister();

    void queryAntiAddiction();

    void postGiftCode(String giftCode);

    boolean isSupportMethod(String methodName);
}
