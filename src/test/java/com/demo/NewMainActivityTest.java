/*
 * Checks the demo game screen end to end: each test opens NewMainActivity through the shared host
 * and waits for SDK activation, then taps its buttons or calls JHApi and JSApi directly. Results
 * are read back from the logged lines and analytics events, from the host's toasts and top screen,
 * and from the requests the game server recorded. In every test that uses them, open runs before
 * login, and order waits for the first order submit before it parses that request.
 */
package com.demo;

import static org.junit.Assert.*;

import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.jh.game.sdk.JHApi;
import com.jh.game.sdk.JSApi;
import com.jh.game.sdk.LoadingActivity;
import com.jh.game.sdk.data.UserExtraObject;
import com.jh.game.sdk.fusion.SDK;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class NewMainActivityTest extends AppTest {
    /**
     * Returns only once the JHActivateEnd event has been seen, so each test starts with activation
     * finished; if the event never comes, the assertion fails the test.
     */
    private NewMainActivity open() {
        NewMainActivity a = host.open(NewMainActivity.class);
        assertTrue(host.until(() -> events().contains("JHActivateEnd")));
        return a;
    }

    /**
     * The HUAWEI ID player is set before the tap so that sign-in has an account; the wait ends on
     * the game callback line that names that player.
     */
    private void login() {
        HuaweiIdAuthManager.setPlayer("HW-1", "张三");
        host.tap("login");
        assertTrue(host.until(() -> logged("JH-CallBack-CP", "Login Success  UserName: 张三")));
    }

    /**
     * A view of the toasts shown since index n, so a test records the count first and then
     * compares only the new ones.
     */
    private List<String> toastsFrom(int n) {
        return host.toasts.subList(n, host.toasts.size());
    }

    /**
     * Parses the json form parameter of the first order submit the server recorded, which is the
     * order the app built.
     */
    private JSONObject order() throws Exception {
        assertTrue(host.until(() -> !host.server.sent("union/order/submit.do").isEmpty()));
        return new JSONObject(host.server.sent("union/order/submit.do").get(0).params.get("json"));
    }

    @Test
    public void startInitsTheSdkAndReportsActivation() {
        assertSame(open(), SDK.Get().activity);
        assertTrue(logged("kk0", "初始化回调"));
        // Exactly these two events, in this order; any other event sent during start would fail
        // the test.
        assertEquals(Arrays.asList("JHActivateStart", "JHActivateEnd"), events());
    }

    @Test
    public void loginReportsTheServersUserAndToasts() {
        open();
        login();
        assertTrue(host.toasts.contains("登录成功"));
    }

    @Test
    public void payOrdersFromTheServerAndTheUnpaidCashierGivesNoResult() throws Exception {
        open();
        login();
        host.tap("pay");
        // This is the game side's order number, prefixed 123456, not the JH number the server
        // hands back.
        assertTrue(order().getString("orderNo").startsWith("123456"));
        // Iap starts with an unpaid cashier, whose returnCode 60000 shows in the pay log, and
        // without a purchase no CPOrder callback is made.
        assertTrue(host.until(() -> logged("U8SDK-Agent-Pay", "60000")));
        assertFalse(logged("JH-CallBack-CP", "CPOrder"));
    }

    @Test
    public void logoutReportsToTheGame() {
        open();
        host.tap("logout");
        assertTrue(logged("kk0", "登出回调"));
    }

    @Test
    public void exitFinishesTheScreen() {
        open();
        host.tap("exit");
        assertTrue(logged("kk0", "退出回调"));
        assertNull(host.top());
    }

    @Test
    public void backTellsTheSdkThenCloses() {
        open();
        host.tap("back");
        assertTrue(logged("U8SDK-LifeCycle", "onBackPressed"));
        assertNull(host.top());
    }

    @Test
    public void roleInfoIsCheckedBeforeItIsSent() {
        open();
        int n = host.toasts.size();
        JHApi.UserGameInfo("{");
        JHApi.UserGameInfo("{}");
        host.tap("info");
        // Bad JSON gives the error toast, while the empty object and the info button each give an
        // empty toast, and none of the three reaches usr/updateGameInfo.
        assertEquals(Arrays.asList("角色信息上报失败，JSON数据有误", "", ""), toastsFrom(n));
        assertTrue(host.server.sent("usr/updateGameInfo").isEmpty());
        JHApi.UserGameInfo("{rolename:r,roleid:7,zoneid:1,zonename:z,balancename:b,type:levelUp,"
                + "balancenum:1,rolelevel:1,vip:1,power:1}");
        assertTrue(host.until(() -> !host.server.sent("usr/updateGameInfo").isEmpty()));
        assertEquals("7", host.server.sent("usr/updateGameInfo").get(0).params.get("roleId"));
    }

    @Test
    public void channelSupportAndThePausingOfTheScreenReachTheSdk() {
        open();
        assertEquals("HUAWEI", JHApi.GetChannel());
        assertFalse(JHApi.Support("exit"));
        // Games hands out one shared BuoyClient whatever the activity, so this handle follows the
        // float window across screen changes.
        BuoyClient buoy = Games.getBuoyClient(host.top());
        assertTrue(buoy.isShowing());
        // no account: sign-in fails and the loading screen opens over this one, pausing it
        host.tap("login");
        assertTrue(host.top() instanceof LoadingActivity);
        assertFalse(buoy.isShowing());
        HuaweiIdAuthManager.setPlayer("HW-1", "Tom");
        // With an account now set, tapping ll_content leads back to the game screen, and its
        // resume shows the buoy again.
        host.tap("ll_content");
        assertTrue(host.top() instanceof NewMainActivity);
        assertTrue(buoy.isShowing());
    }

    @Test
    public void jsApiHandsTheH5CallsToJHApiOnTheUiThread() throws Exception {
        NewMainActivity a = open();
        login();
        boolean[] cleaned = {false};
        JSApi js = new JSApi(a, () -> cleaned[0] = true);
        js.setUserInfo("u1", "k1");
        assertEquals("{\"uid\":\"u1\",\"key\":\"k1\"}", js.GetUserInfo());
        assertEquals("HUAWEI", js.GetChannel());
        // Unquoted keys are accepted because org.json's parser is lenient; OrderId and Price
        // become the submitted orderNo and amount.
        js.Pay("{OrderId:O-7,Price:600}");
        JSONObject order = order();
        assertEquals("O-7", order.getString("orderNo"));
        assertEquals("600", order.getString("amount"));
        int n = host.toasts.size();
        js.Pay("x");
        js.SubmitPlayerInfo("x");
        js.Logout();
        js.CleanCache();
        // The toasts and the callbacks are checked only after settle, since the test expects JSApi
        // to hand these calls to the UI thread.
        host.settle();
        assertEquals(Arrays.asList("请传入正确的 JSON 字符串！", "角色信息上报失败，JSON数据有误"), toastsFrom(n));
        assertTrue(logged("kk0", "登出回调") && cleaned[0]);
    }

    @Test
    public void userExtraObjectDefaultsMissingAndBadValues() {
        // roleid x is not a number and becomes 0, a null rolename and the absent type both become
        // 无, and the absent power is 0; unparseable text leaves type null.
        UserExtraObject o = new UserExtraObject("{roleid:x,rolename:null}");
        assertEquals("无", o.type);
        assertEquals("无", o.rolename);
        assertEquals(0, o.roleid);
        assertEquals(0, o.power);
        assertNull(new UserExtraObject("{").type);
    }
}
