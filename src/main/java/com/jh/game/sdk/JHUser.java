/*
 * User plugin that maps IUser calls onto FusionSDK for init, login, logout, exit and extra data,
 * of which only the server name is passed on. Account switching goes to U8SDK instead. Custom
 * login, real-name, anti-addiction and gift-code calls do nothing, and the account center reports
 * false.
 */
package com.jh.game.sdk;

import android.app.Activity;

import com.jh.game.sdk.data.UserExtraData;
import com.jh.game.sdk.plugin.IUser;
import com.u8.sdk.U8SDK;

public class JHUser implements IUser {
    private String[] supportedMethods = {"exit"};

    @Override
    public void init() {
        FusionSDK.getInstance().Init();
    }

    @Override
    public void login() {
        FusionSDK.getInstance().Login();
    }

    @Override
    public void loginCustom(String token) {

    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void switchLogin() {
        U8SDK.getInstance().onSwitchAccount();
    }

    @Override
    public void logout() {
        FusionSDK.getInstance().Logout();
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
        FusionSDK.getInstance().SubmitExtraData(extraData.getServerName());
    }

    @Override
    public void exit() {
        FusionSDK.getInstance().Exit();
    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public void postGiftCode(String giftCode) {

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    public JHUser() {}

    /**
     * Unlike the no-argument constructor used by JHApplication, this one starts FusionSDK
     * initialisation immediately.
     */
    public JHUser(Activity activity) {
        FusionSDK.getInstance().Init();
    }
}
