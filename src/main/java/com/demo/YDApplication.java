/*
 * Application subclass that keeps U8Application's startup, logging once before delegating onCreate
 * to it. The IApplicationListener proxy hooks it implements are all empty, so it adds no behaviour
 * of its own.
 */
package com.demo;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.u8.sdk.IApplicationListener;
import com.u8.sdk.U8Application;

public class YDApplication extends U8Application implements IApplicationListener {


    @Override
    public void onCreate() {
        Log.e("kklllll","111111111");
        super.onCreate();
    }

    @Override
    public void onProxyAttachBaseContext(Application application, Context context) {

    }

    @Override
    public void onProxyCreate() {

    }



    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }
}
