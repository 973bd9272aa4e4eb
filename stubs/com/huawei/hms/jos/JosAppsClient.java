// Stand-in for the Huawei game app client: the stand-in services need no set-up.
package com.huawei.hms.jos;

public class JosAppsClient {
    public void init() {
    }
}
