/*
 * Exercises MainActivity against the test server: its start and SDK wiring, login and the uid it
 * reports, orders, role info, logout, the back key, a failed init, and a server that answers 500.
 * open sets a player and waits for the first two requests, and login also waits for the success
 * toast, so each test acts from a known state.
 */
package com.demo;

import static org.junit.Assert.*;

import com.huawei.hms.jos.games.Games;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.jh.game.sdk.JHPay;
import com.jh.game.sdk.JHUser;
import com.jh.game.sdk.activity.DialogActivity;
import com.u8.sdk.InitResult;
import com.u8.sdk.U8SDK;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class MainActivityTest extends AppTest {
    /**
     * Server paths of the login notice and the order submission.
     */
    private static final String LOGIN = "api/v3/union/notice/login", ORDER = "union/order/submit.do";

    private MainActivity open() {
        HuaweiIdAuthManager.setPlayer("HW-1", "Tom");
        MainActivity screen = host.open(MainActivity.class);
        // Waits for the manifest and activation requests, so init has reached the server before
        // the test acts.
        assertTrue(host.until(() -> host.server.requests.size() >= 2));
        return screen;
    }

    private void login() {
        open();
        host.tap("login");
        assertTrue(host.until(() -> host.toasts.contains("登录成功")));
    }

    @Test
    public void startInitsTheSdkAgainstTheServerAndForwardsTheLifecycle() {
        MainActivity screen = open();
        assertTrue(U8SDK.getInstance().getUser() instanceof JHUser);
        assertTrue(U8SDK.getInstance().getPay() instanceof JHPay);
        assertEquals("minifest.json", host.server.requests.get(0).path);
        assertEquals("usr/deviceActive.do", host.server.requests.get(1).path);
        // The test-environment notice is the only toast after start.
        assertEquals(List.of("请注意，当前为测试环境！"), host.toasts);
        // The buoy is hidden while the dialog covers the screen and shown once bt_yes closes it
        // and the screen is on top again.
        host.open(DialogActivity.class);
        assertFalse(Games.getBuoyClient(screen).isShowing());
        host.tap("bt_yes");
        assertSame(screen, host.top());
        assertTrue(Games.getBuoyClient(screen).isShowing());
    }

    @Test
    public void loginReportsTheServersUidAndToasts() {
        login();
        assertTrue(logged("U8SDK-Login", "华为登陆成功"));
        // The device account's id goes to the server as openUserId.
        assertEquals("HW-1", host.server.sent(LOGIN).get(0).params.get("openUserId"));
        // The server answers with uid 10001 and the player's name as key, and the app logs that
        // result.
        assertTrue(logged("U8SDK", "result:{\"uid\":\"10001\",\"key\":\"Tom\"}"));
    }

    @Test
    public void payOrdersOpensTheCashierAndCanOrderAgain() {
        open();
        host.tap("pay");
        assertEquals(1, host.server.sent(ORDER).size());
        assertTrue(logged("U8SDK-Agent-Pay", "60000"));
        // A second pay tap orders again, so the first order leaves nothing that blocks the next.
        host.tap("pay");
        assertEquals(2, host.server.sent(ORDER).size());
    }

    @Test
    public void infoSendsTheRoleAndCountsTheRole() {
        login();
        host.tap("info");
        Map<String, String> p = host.server.sent("usr/updateGameInfo").get(0).params;
        // The uid is the one the server gave at login.
        assertEquals("10001", p.get("uid"));
        assertEquals("1", p.get("roleId"));
        assertEquals("test", p.get("serverName"));
        assertEquals("HUAWEI", p.get("channelId"));
        assertTrue(events().contains("JHCreateRole"));
    }

    @Test
    public void logoutReachesBothListenersAndLogsInAgain() {
        login();
        host.tap("logout");
        assertTrue(logged("U8SDK", "activity on receive onLogout"));
        assertTrue(logged("kk", "收到浮点登录回调"));
        // Logout leads to a fresh login, seen as a second login request.
        assertTrue(host.until(() -> host.server.sent(LOGIN).size() == 2));
    }

    @Test
    public void backDoesNothingWithoutExitSupport() {
        MainActivity screen = open();
        host.tap("back");
        // Without exit support the back key neither finishes the screen nor reaches the exit
        // callback.
        assertFalse(screen.isFinishing());
        assertFalse(logged("JH-CallBack-CP", "Exit"));
    }

    @Test
    public void failedInitToastsItsMessage() {
        open();
        InitResult result = new InitResult();
        // initCode 0 with an errorMessage is a failed init, whose message is toasted.
        result.setExtension("{\"initCode\":0,\"errorMessage\":\"init failed\"}");
        U8SDK.getInstance().onInitResult(result);
        assertTrue(host.until(() -> host.toasts.contains("init failed")));
    }

    @Test
    public void refusedServerFailsLoginAndOrder() {
        // A status of 500 falls outside 200 to 299 in UrlHttpUtil, so both the login and the order
        // calls fail.
        host.server.refuse(LOGIN, 500);
        host.server.refuse(ORDER, 500);
        open();
        host.tap("login");
        assertEquals(1, host.server.sent(LOGIN).size());
        assertFalse(host.toasts.contains("登录成功"));
        assertFalse(logged("U8SDK", "result:"));
        host.tap("pay");
        host.tap("pay");
        // Each pay tap still sends its order, but no payment data is logged since both fail.
        assertEquals(2, host.server.sent(ORDER).size());
        assertFalse(logged("U8SDK-Agent-Pay", "paymentData"));
    }
}
