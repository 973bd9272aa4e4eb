// Stand-in for the U8 aggregation framework: its log, which the channel's application closes on terminate.
package com.u8.sdk.log;

public class Log {
    public static void destory() {
        android.util.Log.i("U8SDK", "log closed");
    }
}
