// Stand-in for the U8 aggregation framework: the base application that hands its lifecycle to the channel's application.
package com.u8.sdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

public class U8Application extends Application {
    private Application channel;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            String name = base.getPackageManager().getApplicationInfo(base.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("U8Application");
            channel = (Application) Class.forName(name).getConstructor().newInstance();
            channel.getClass().getMethod("attachBaseContext", Context.class).invoke(channel, base);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (this instanceof IApplicationListener) {
            ((IApplicationListener) this).onProxyAttachBaseContext(this, base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        channel.onCreate();
        if (this instanceof IApplicationListener) {
            ((IApplicationListener) this).onProxyCreate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        channel.onConfigurationChanged(newConfig);
        if (this instanceof IApplicationListener) {
            ((IApplicationListener) this).onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        channel.onTerminate();
    }
}
