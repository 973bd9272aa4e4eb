/*
 * Callbacks through which the SDK reports init, login, payment, exit, logout and account-switch
 * results to the game.
 */
package com.jh.game.sdk;

public interface JHCallBack {
    void InitResults();

    void LoginResults(boolean isSuccess, String userInfoJson, int code, String msg);

    void PayResults(int code, String orderInfoJson, String msg);

    void ExitResults(boolean showExitUI);

    void LogoutResults();

    void SwitchResults();
}
