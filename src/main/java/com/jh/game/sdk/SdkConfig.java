/*
 * Holds the production and test server bases and the endpoint URLs built from them, all as mutable
 * statics. Init switches to the test hosts when DebugModel is yes, and getHttp then fetches a JSON
 * manifest from URL and replaces both bases with its api_user_host and api_pay_host. The endpoint
 * fields are computed from the bases at class load, so any change to URL_LOGIN or URL_PAY must be
 * followed by InitUrl, or the endpoints keep the old hosts. Call Init before getHttp so the
 * manifest comes from the chosen environment.
 */
package com.jh.game.sdk;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.jh.http.CallBackString;
import com.jh.http.UrlHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkConfig {
    public final static String COMPANY_NAME = "示例企业";
    public final static String CHANNEL = "HUAWEI";

    public static String URL_PAY = "https://pay.api.game.example/";
    public static String URL_LOGIN = "https://user.api.game.example/";

    // 测试
    public static String TEST_URL_PAY = "http://test.pay.api.game.example/";
    public static String TEST_URL_LOGIN = "http://test.user.api.game.example/";

    // 激活
    public static String ACTIONG_DEVICE_ACTIVE = URL_LOGIN + "usr/deviceActive.do";
    // 获取订单号
    public static String ACTIONG_GETORDER = URL_PAY + "union/order/submit.do";
    // 上报登陆
    public static String ACTIONG_REPORTLOGIN = URL_LOGIN + "api/v3/union/notice/login";
    // 支付签名
    public static String ACTIONG_GETSIGN = URL_PAY + "union/signature.do";
    // 支付校验
    public static String ACTIONG_PAY = URL_PAY + "union/order/notify/huawei-v4.do";
    // 上报游戏信息
    public static String ACTIONG_GAME_INFO = URL_LOGIN + "usr/updateGameInfo";

    /**
     * Fixed at class load from the production login base; only Init repoints it, and getHttp
     * leaves it unchanged.
     */
    private static String URL = URL_LOGIN + "minifest.json";

    public static void Init(Context context, String DebugModel) {
        // Null or any value other than yes leaves the production settings untouched.
        if (DebugModel == null) {
            return;
        }

        if (DebugModel.equals("yes")) {
            Toast.makeText(context, "请注意，当前为测试环境！", Toast.LENGTH_LONG).show();
            URL_PAY = TEST_URL_PAY;
            URL_LOGIN = TEST_URL_LOGIN;
            URL = TEST_URL_LOGIN + "minifest.json";

            InitUrl();
        }
    }

    public static void getHttp(Context context, final InitListener listener) {

        UrlHttpUtil.get(context, URL, new CallBackString() {
            @Override
            public void onFailure(int error, String msg) {
                Log.e("kk", "错误 " + error + "   " + msg);
                listener.results(false);
            }

            @Override
            public void onResponse(String response) {
                JSONObject jsonObject;

                String api_user_host = null;
                String api_pay_host = null;
                try {
                    jsonObject = new JSONObject(response);

                    // optString gives an empty string for a missing user host, while getString
                    // throws for a missing pay host. That exception is caught and leaves
                    // api_pay_host null, so both cases end in results(false).
                    api_user_host = jsonObject.optString("api_user_host");
                    api_pay_host = jsonObject.getString("api_pay_host");

                } catch (JSONException e) {
                    Log.e("kk--url", "获取失败");
                    e.printStackTrace();
                }

                if (api_user_host == null || api_user_host.equals("") ||
                        api_pay_host == null || api_pay_host.equals("")) {
                    listener.results(false);
                    return;
                }

                // A trailing slash is added: for example, api_user_host host becomes host/, and
                // ACTIONG_GAME_INFO becomes host/usr/updateGameInfo.
                URL_LOGIN = api_user_host + "/";
                URL_PAY = api_pay_host + "/";

                Log.e("kk--url", URL_LOGIN);
                Log.e("kk--url", URL_PAY);

                InitUrl();

                listener.results(true);
            }
        });
    }

    private static void InitUrl() {
        ACTIONG_DEVICE_ACTIVE = URL_LOGIN + "usr/deviceActive.do";
        ACTIONG_GETORDER = URL_PAY + "union/order/submit.do";
        ACTIONG_REPORTLOGIN = URL_LOGIN + "api/v3/union/notice/login";
        ACTIONG_GETSIGN = URL_PAY + "union/signature.do";
        ACTIONG_PAY = URL_PAY + "union/order/notify/huawei-v4.do";
        ACTIONG_GAME_INFO = URL_LOGIN + "usr/updateGameInfo";
    }

    interface InitListener {
        void results(boolean isSuccess);
    }
}
