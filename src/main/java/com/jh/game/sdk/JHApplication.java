/*
 * At process start, initialises the SDK with the Application and plugs in JHPay, JHUser and
 * FusionSDK as its payment, user and activity-callback handlers, so these are in place before any
 * Activity calls JHApi. On terminate it calls the u8 Log.destory.
 */
package com.jh.game.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.jh.game.sdk.fusion.SDK;
import com.u8.sdk.log.Log;

public class JHApplication extends Application {
    public static ApplicationOnCreate applicationOnCreate;

    @Override
    public void onCreate() {
        super.onCreate();

        SDK.Get().SDKInit(this);

        SDK.Get().pay = new JHPay();
        SDK.Get().user = new JHUser();
        SDK.Get().iActivityCallback = FusionSDK.getInstance();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.destory();
    }

    public interface ApplicationOnCreate {
        void run();
    }
}
