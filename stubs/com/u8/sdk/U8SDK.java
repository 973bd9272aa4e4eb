// Stand-in for the U8 aggregation framework: the hub that loads the channel's plugins and hands every event to its listeners.
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jh.game.sdk.plugin.IPay;
import com.jh.game.sdk.plugin.IUser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Consumer;

public class U8SDK {
    private static U8SDK instance;
    private final Set<IU8SDKListener> listeners = new LinkedHashSet<>();
    private final Set<com.jh.game.sdk.plugin.IActivityCallback> callbacks = new LinkedHashSet<>();
    private Activity context;
    private IUser user;
    private IPay pay;

    public static U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    /** Drops the instance with its listeners, callbacks and plugins (tests run several activities in one JVM). */
    public static void reset() {
        instance = null;
    }

    public void setSDKListener(IU8SDKListener listener) {
        listeners.add(listener);
    }

    public void setActivityCallback(com.jh.game.sdk.plugin.IActivityCallback callback) {
        callbacks.add(callback);
    }

    public void init(Activity activity) {
        context = activity;
        try {
            Bundle meta = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            user = (IUser) create(meta.getString("U8User"));
            pay = (IPay) create(meta.getString("U8Pay"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private Object create(String name) throws Exception {
        return Class.forName(name).getConstructor(Activity.class).newInstance(context);
    }

    public Activity getContext() {
        return context;
    }

    public IUser getUser() {
        return user;
    }

    public IPay getPay() {
        return pay;
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private void toListeners(Consumer<IU8SDKListener> event) {
        new ArrayList<>(listeners).forEach(event);
    }

    private void toCallbacks(Consumer<com.jh.game.sdk.plugin.IActivityCallback> event) {
        new ArrayList<>(callbacks).forEach(event);
    }

    public void onInitResult(InitResult result) {
        toListeners(l -> l.onInitResult(result));
    }

    public void onLoginResult(String result) {
        toListeners(l -> l.onLoginResult(result));
    }

    public void onLogout() {
        toListeners(IU8SDKListener::onLogout);
    }

    public void onSwitchAccount() {
        toListeners(IU8SDKListener::onSwitchAccount);
    }

    public void onPayResult(PayResult result) {
        toListeners(l -> l.onPayResult(result));
    }

    public void onCreate() {
        toCallbacks(c -> c.onCreate());
    }

    public void onStart() {
        toCallbacks(c -> c.onStart());
    }

    public void onPause() {
        toCallbacks(c -> c.onPause());
    }

    public void onResume() {
        toCallbacks(c -> c.onResume());
    }

    public void onNewIntent(Intent intent) {
        toCallbacks(c -> c.onNewIntent(intent));
    }

    public void onStop() {
        toCallbacks(c -> c.onStop());
    }

    public void onDestroy() {
        toCallbacks(c -> c.onDestroy());
    }

    public void onRestart() {
        toCallbacks(c -> c.onRestart());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        toCallbacks(c -> c.onActivityResult(requestCode, resultCode, data));
    }
}
