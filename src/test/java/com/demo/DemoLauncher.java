/*
 * Runs the app once under Robolectric, driven by system properties. It sets the player and failure
 * code on the sign-in manager, opens the chosen screen or the launcher activity, and taps each
 * named view in turn. A security manager turns System.exit into an exception, so a tap that exits
 * ends the run and still reaches close.
 */
package com.demo;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;

/**
 * The start: `mvn -q test -Dtest=DemoLauncher -Dplayer=NAME -Dactivity=CLASS -Dtaps="login pay"`.
 * Options: -Dplayer (the device's account; none: sign-in fails), -DsignInFailure (a status code
 * that sign-in fails with, e.g. 7021), -DidentitySwitch=1 (the server's answer at activation).
 */
@RunWith(RobolectricTestRunner.class)
public class DemoLauncher {
    @Test
    public void run() throws Exception {
        // Sends Android log lines to standard output so the run shows them.
        ShadowLog.stream = System.out;
        String player = System.getProperty("player", "");
        if (!player.isEmpty()) {
            // The account id is the name with an HW- prefix, e.g. -Dplayer=Tom gives HW-Tom.
            HuaweiIdAuthManager.setPlayer("HW-" + player, player);
        }
        // 0 when the property is unset.
        HuaweiIdAuthManager.setFailureCode(Integer.getInteger("signInFailure", 0));
        AppHost host = new AppHost();
        host.server.identitySwitch = Integer.getInteger("identitySwitch", 0);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Without -Dactivity the app's launcher activity is opened.
        String screen = System.getProperty("activity", launch.getComponent().getClassName());
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                // Throwing stops System.exit from ending the JVM, so the finally block still runs.
                throw new SecurityException("System.exit(" + status + ")");
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            host.open(Class.forName(screen).asSubclass(Activity.class));
            // Splitting an empty string gives one empty item, which the isEmpty check skips.
            for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
                // Taps after the last screen has finished are skipped, since tap needs a top
                // screen.
                if (!tap.isEmpty() && host.top() != null) {
                    host.tap(tap);
                }
            }
        } catch (SecurityException exit) {
            System.out.println("[host] " + exit.getMessage() + ": the run ends");
        } finally {
            // Removed first so close and later runs can exit normally.
            System.setSecurityManager(null);
            host.close();
        }
    }
}
