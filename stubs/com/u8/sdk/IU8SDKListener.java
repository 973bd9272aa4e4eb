// Stand-in for the U8 aggregation framework: the game's listener for init, login, logout, pay and switch-account results.
package com.u8.sdk;

public interface IU8SDKListener {
    void onInitResult(InitResult result);

    void onLoginResult(String result);

    void onLogout();

    void onPayResult(PayResult result);

    void onSwitchAccount();

    void onSwitchAccount(String result);
}
