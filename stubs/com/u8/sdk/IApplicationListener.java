// Stand-in for the U8 aggregation framework: hooks an application gets when it extends U8Application.
package com.u8.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {
    void onProxyAttachBaseContext(Application application, Context context);

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration newConfig);
}
