/*
 * Checks the app's start: the application object, the SDK singleton it sets up, the launcher
 * screen's buttons, and the first two requests in order, the manifest fetch and then the device
 * activation. A second test checks that config parsing keeps equals signs inside values.
 */
package com.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.jh.game.sdk.FusionSDK;
import com.jh.game.sdk.JHPay;
import com.jh.game.sdk.JHUser;
import com.jh.game.sdk.fusion.SDK;
import com.jh.game.sdk.utils.FilesMap;
import com.youdian.u8.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class AppStartTest extends AppTest {
    @Test
    public void applicationSetsUpTheSdkAndTheLauncherInitsAgainstTheServer() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof YDApplication);
        assertEquals("APP_ID_PLACEHOLDER_1", SDK.Get().Parameter("JHAppId"));
        assertTrue(SDK.Get().pay instanceof JHPay);
        assertTrue(SDK.Get().user instanceof JHUser);
        assertSame(FusionSDK.getInstance(), SDK.Get().iActivityCallback);

        Activity screen = host.open(NewMainActivity.class);
        for (int id : new int[] {R.id.login, R.id.logout, R.id.pay, R.id.info, R.id.exit}) {
            assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
        }
        // Waits up to five seconds, since both requests come from HTTP threads.
        assertTrue(host.until(() -> host.server.requests.size() >= 2));
        assertEquals("minifest.json", host.server.requests.get(0).path);
        assertEquals("usr/deviceActive.do", host.server.requests.get(1).path);
    }

    @Test
    public void configValuesKeepTheirEqualsSigns() {
        // The value ends in equals signs, so the parser must split each line at its first equals
        // sign only.
        Map<String, String> config = FilesMap.StringToMap("JHAppId=1\nJHOpenKey=b3Blbg==", "\n", "=");
        assertEquals("1", config.get("JHAppId"));
        assertEquals("b3Blbg==", config.get("JHOpenKey"));
    }
}
