/*
 * Static entry points the game calls (the cp in the log tags), each logging the call and
 * forwarding it unchanged to the SDK.Get() singleton. Init with the Activity and a JHCallBack
 * comes first; outcomes such as login and pay results come back through that callback rather than
 * as return values. The lifecycle methods are meant to be called from the host Activity's matching
 * callbacks so the SDK sees the same events. Only GetChannel and Support return a value.
 */
package com.jh.game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.jh.game.sdk.data.PayParams;
import com.jh.game.sdk.fusion.SDK;

public class JHApi {
    public static void Init(Activity activity, JHCallBack callBack) {
        Log.d("JH-CP-Init", "cp call init");
        SDK.Get().Init(activity, callBack);
    }

    public static void Login() {
        Log.d("JH-CP-Login", "cp call login");
        SDK.Get().Login();
    }

    /**
     * Params are passed through as the caller built them; JSApi.Pay fills them from JSON, with
     * empty strings and 0 for missing fields.
     */
    public static void Pay(PayParams Params) {
        Log.d("JH-CP-Pay", "cp call pay");
        SDK.Get().Pay(Params);
    }

    public static void Logout() {
        Log.d("JH-CP-Logout", "cp call logout");
        SDK.Get().Logout();
    }

    public static void Exit() {
        Log.d("JH-CP-Exit", "cp call exit");
        SDK.Get().Exit();
    }

    /**
     * The JSON string is logged before forwarding, so it appears in logcat in full.
     */
    public static void UserGameInfo(String json) {
        Log.d("JH-CP-UserGameInfo", json + " ");
        SDK.Get().UserGameInfo(json);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("JH-CP-LifeCycle", "onActivityResult");
        SDK.Get().onActivityResult(requestCode, resultCode, data);
    }

    public static void onCreate() {
        Log.d("JH-CP-LifeCycle", "onCreate");
        SDK.Get().onCreate();
    }

    public static void onStart() {
        Log.d("JH-CP-LifeCycle", "onStart");
        SDK.Get().onStart();
    }

    public static void onPause() {
        Log.d("JH-CP-LifeCycle", "onPause");
        SDK.Get().onPause();
    }

    public static void onResume() {
        Log.d("JH-CP-LifeCycle", "onResume");
        SDK.Get().onResume();
    }

    public static void onNewIntent(Intent intent) {
        Log.d("JH-CP-LifeCycle", "onNewIntent");
        SDK.Get().onNewIntent(intent);
    }

    public static void onStop() {
        Log.d("JH-CP-LifeCycle", "onStop");
        SDK.Get().onStop();
    }

    public static void onDestroy() {
        Log.d("JH-CP-LifeCycle", "onDestroy");
        SDK.Get().onDestroy();
    }

    public static void onRestart() {
        Log.d("JH-CP-LifeCycle", "onRestart");
        SDK.Get().onRestart();
    }

    public static void onBackPressed() {
        Log.d("JH-CP-LifeCycle", "onBackPressed");
        SDK.Get().onBackPressed();
    }

    public static void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("JH-CP-LifeCycle", "onRequestPermissionResult");
        SDK.Get().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    public static void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d("JH-LifeCycle", "onRestoreInstanceState");
        SDK.Get().onRestoreInstanceState(savedInstanceState);
    }

    public static void onSaveInstanceState(Bundle outState) {
        Log.d("JH-LifeCycle", "onSaveInstanceState");
        SDK.Get().onSaveInstanceState(outState);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        Log.d("JH-LifeCycle", "onConfigurationChanged");
        SDK.Get().onConfigurationChanged(newConfig);
    }

    public static String GetChannel() {
        // SDK.Get().GetChannel() runs twice, once for the log line and once for the return value.
        Log.d("JH-CP-GetChannel", SDK.Get().GetChannel() + " ");
        return SDK.Get().GetChannel();
    }

    public static boolean Support(String key) {
        // Support(key) is likewise evaluated twice, once for the log and once for the result.
        Log.d("JH-CP-Support", key + " " + SDK.Get().Support(key));
        return SDK.Get().Support(key);
    }
}
