/*
 * Follows a purchase through the pay loop: the app submits its order to the game server, the
 * billing client records the purchase, and the SDK reports it to the huawei-v4 notify path and
 * consumes it. The CP order is read from the submit request's json parameter. The JH order is the
 * developerPayload inside the notify request's ext parameter, which starts with JH as the server's
 * order numbers do. Failure cases use the server's refuse and Iap's failNextPurchase, then check
 * that pay can be tapped again.
 */
package com.demo;

import static org.junit.Assert.*;

import android.app.Activity;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.jh.game.sdk.activity.PDialogActivity;

import org.json.JSONObject;
import org.junit.Test;

public class PayTest extends AppTest {
    /**
     * NOTIFY is the path the server names as notifyUrl in its submit answer.
     */
    static final String SUBMIT = "union/order/submit.do", NOTIFY = "union/order/notify/huawei-v4.do";

    /**
     * Sets the player before opening the screen, and taps login without waiting for its result.
     */
    Activity login(Class<? extends Activity> cls) {
        HuaweiIdAuthManager.setPlayer("HW-1", "Tom");
        Activity a = host.open(cls);
        host.tap("login");
        return a;
    }

    /**
     * Parses the named form parameter of the i-th request to path as JSON and reads one key; it
     * throws if that request has not been recorded.
     */
    String param(String path, int i, String name, String key) throws Exception {
        return new JSONObject(host.server.sent(path).get(i).params.get(name)).getString(key);
    }

    @Test
    public void paidOrderIsVerifiedConsumedAndReportedWithBothOrders() throws Exception {
        login(NewMainActivity.class);
        Iap.setPaid(true);
        host.tap("pay");
        // The wait ends once nothing is owned, meaning the purchase was consumed; both requests
        // are then expected to be recorded already.
        assertTrue(host.until(() -> Iap.ownedPurchases().isEmpty()));
        String cp = param(SUBMIT, 0, "json", "orderNo"), jh = param(NOTIFY, 0, "ext", "developerPayload");
        assertTrue(cp.startsWith("123456") && jh.startsWith("JH"));
        assertTrue(logged("JH-CallBack-CP", "CPOrder：" + cp + "  JHOrder：" + jh));
    }

    @Test
    public void paidOrderOnTheU8ScreenToastsBothOrders() throws Exception {
        login(MainActivity.class);
        Iap.setPaid(true);
        host.tap("pay");
        assertTrue(host.toasts.contains("订购成功，订单号：{\"CPOrder\":\"" + param(SUBMIT, 0, "json", "orderNo")
                + "\",\"JHOrder\":\"" + param(NOTIFY, 0, "ext", "developerPayload") + "\"}"));
    }

    @Test
    public void refusedVerificationIsPolledAgainUntilConsumed() {
        login(NewMainActivity.class);
        // The notify answer now carries statusCode 500, so the purchase stays owned while notify
        // is sent again; clearing the refusal lets it be consumed.
        host.server.refuse(NOTIFY, 500);
        Iap.setPaid(true);
        host.tap("pay");
        assertEquals(1, Iap.ownedPurchases().size());
        assertTrue(host.until(() -> host.server.sent(NOTIFY).size() >= 2));
        assertEquals(1, Iap.ownedPurchases().size());
        host.server.refuse(NOTIFY, 0);
        assertTrue(host.until(() -> Iap.ownedPurchases().isEmpty()));
    }

    @Test
    public void loginVerifiesAndConsumesAPurchaseOwnedFromBefore() throws Exception {
        HuaweiIdAuthManager.setPlayer("HW-1", "Tom");
        Activity a = host.open(NewMainActivity.class);
        Iap.setPaid(true);
        PurchaseIntentWithPriceReq req = new PurchaseIntentWithPriceReq();
        req.setDeveloperPayload("JH-old");
        // This paid purchase with payload JH-old exists before login, so only the owned-purchase
        // check that follows the login tap can report and consume it.
        Iap.getIapClient(a).createPurchaseIntentWithPrice(req);
        assertEquals(1, Iap.ownedPurchases().size());
        host.tap("login");
        assertTrue(host.until(() -> Iap.ownedPurchases().isEmpty()));
        assertEquals("JH-old", param(NOTIFY, 0, "ext", "developerPayload"));
    }

    @Test
    public void existingOrderOpensTheDialogAndPayCanBeTappedAgain() {
        login(NewMainActivity.class);
        // Code 60051 makes the next purchase task fail, which opens PDialogActivity; the later pay
        // tap shows that the flow was not left blocked.
        Iap.failNextPurchase(60051);
        host.tap("pay");
        assertTrue(host.top() instanceof PDialogActivity);
        host.tap("bt_yes");
        assertTrue(host.top() instanceof NewMainActivity);
        host.tap("pay");
        assertEquals(2, host.server.sent(SUBMIT).size());
    }

    @Test
    public void refusedOrderCallsBackFailureAndPayCanBeTappedAgain() {
        login(NewMainActivity.class);
        host.server.refuse(SUBMIT, 500);
        host.tap("pay");
        // Both order numbers are empty in the failure callback, and no notify request is sent.
        assertTrue(logged("JH-CallBack-CP", "  CPOrder：  JHOrder："));
        assertTrue(host.server.sent(NOTIFY).isEmpty());
        host.tap("pay");
        assertEquals(2, host.server.sent(SUBMIT).size());
    }
}
