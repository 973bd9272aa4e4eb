/*
 * Covers the sign-in failure paths. A refused real-name check (failure code 7021) either gets
 * forced through by the server or opens a dialog offering to sign in again. Any other failure
 * opens the loading screen until a later sign-in succeeds. Code 907135003 is only logged. Each
 * test sets the sign-in manager's player and failure code before opening the main screen, and
 * counts login requests at the server by path.
 */
package com.demo;

import static org.junit.Assert.*;

import android.os.Bundle;

import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.jh.analysis.JHAnalysisApi;
import com.jh.game.sdk.FusionSDK;
import com.jh.game.sdk.LoadingActivity;
import com.jh.game.sdk.activity.DialogActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

public class LoginFailureTest extends AppTest {
    /**
     * Server path of the login notice; sent(LOGIN) lists the requests made to it.
     */
    static final String LOGIN = "api/v3/union/notice/login";

    @Test
    public void refusedRealNameIsForcedInWhenTheServerAllowsAndEachEventGoesOnce() {
        // With identitySwitch 1 the server's activation answer lets a refused real-name check
        // still log in.
        host.server.identitySwitch = 1;
        HuaweiIdAuthManager.setPlayer("HW-1", "Tom");
        HuaweiIdAuthManager.setFailureCode(7021);
        host.open(NewMainActivity.class);
        host.tap("login");
        // A second login reaches the server again, yet the login-start event is counted only once.
        host.tap("login");
        assertEquals(2, host.server.sent(LOGIN).size());
        assertTrue(host.toasts.contains("登录成功"));
        assertTrue(host.top() instanceof NewMainActivity);
        assertEquals(1, Collections.frequency(events(), "JHAgentLoginStart"));
        assertTrue(events().containsAll(List.of("NameFailure", "JHAgentLoginSucceedNameFailure", "JHFusionLoginSucceedNameFailure")));
        // The bundle list runs parallel to the event list, so the index of the first NameFailure
        // finds its parameters.
        Bundle b = HiAnalytics.getInstance(RuntimeEnvironment.getApplication()).bundles.get(events().indexOf("NameFailure"));
        assertEquals("1.0", b.getString("ver"));
        assertEquals("用户拒绝实名认证", b.getString("msg"));
        assertTrue(JHAnalysisApi.getInstance().actions.containsAll(List.of("UNION_LOGIN_BEGIN", "UNION_LOGIN_FINISH")));
    }

    @Test
    public void refusedRealNameOpensTheDialogWhoseButtonSignsInAgain() {
        HuaweiIdAuthManager.setPlayer("HW-1", "Tom");
        HuaweiIdAuthManager.setFailureCode(7021);
        host.open(NewMainActivity.class);
        host.tap("login");
        assertTrue(events().contains("NameFailure"));
        assertTrue(host.top() instanceof DialogActivity);
        // bt_yes signs in again, which fails with 7021 again and leaves a dialog on top, so two
        // kk-code lines are logged and no login is sent.
        host.tap("bt_yes");
        assertTrue(host.top() instanceof DialogActivity);
        assertEquals(2, ShadowLog.getLogsForTag("kk-code").size());
        assertTrue(host.server.sent(LOGIN).isEmpty());
    }

    @Test
    public void otherFailureOpensLoadingWhichALaterLoginCloses() {
        // With no player set, this sign-in fails.
        host.open(NewMainActivity.class);
        host.tap("login");
        assertTrue(events().contains("JHAgentLoginFailure"));
        assertTrue(host.top() instanceof LoadingActivity);
        HuaweiIdAuthManager.setPlayer("HW-1", "Tom");
        // Tapping the loading screen's content signs in again, now with a player, which closes it
        // and logs in.
        host.tap("ll_content");
        assertTrue(host.top() instanceof NewMainActivity);
        assertEquals(1, host.server.sent(LOGIN).size());
        // Clearing the player makes the next sign-in fail again.
        HuaweiIdAuthManager.setPlayer(null, null);
        host.tap("login");
        assertTrue(host.top() instanceof LoadingActivity);
        HuaweiIdAuthManager.setPlayer("HW-1", "Tom");
        // Login is called on the SDK directly rather than by a tap, so settle is needed to let the
        // loading screen close.
        FusionSDK.getInstance().Login();
        host.settle();
        assertTrue(host.top() instanceof NewMainActivity);
        assertEquals(2, host.server.sent(LOGIN).size());
    }

    @Test
    public void silentFailure907135003OpensNothing() {
        // This code fails silently: it is only logged under kk-code, with no event, screen or
        // request.
        HuaweiIdAuthManager.setFailureCode(907135003);
        host.open(NewMainActivity.class);
        host.tap("login");
        assertTrue(logged("kk-code", "907135003"));
        assertTrue(host.top() instanceof NewMainActivity);
        assertFalse(events().contains("JHAgentLoginFailure"));
        assertTrue(host.server.sent(LOGIN).isEmpty());
    }
}
