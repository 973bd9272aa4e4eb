package com.jh.game.sdk;

public interface JHCallBack {
    void InitResults();

    void LoginResults(boolean Results, String msg, int code, String uid);

    void PayResults(int Results, String OrderID, String CpOrderID);

    void ExitResults(boolean Results);

    void LogoutResults();

    void SwitchResults();
}
