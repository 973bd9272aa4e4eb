/*
 * Bridge whose JavascriptInterface methods a WebView page can call: it returns the stored uid and
 * key and the channel, and forwards logout, payment, player info and cache clearing. Android runs
 * these methods on a WebView background thread, so each call that acts on the SDK or the listener
 * is posted with runOnUiThread. The two value-returning methods answer directly. setUserInfo has
 * to run before the page asks for user info.
 */
package com.jh.game.sdk;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.jh.game.sdk.data.PayParams;

import org.json.JSONException;
import org.json.JSONObject;

public class JSApi {
    private String uid , key;
    private Activity activity;
    private JSApiListener listener;

    public JSApi(Activity activity , JSApiListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setUserInfo(String uid , String key) {
        this.uid = uid;
        this.key = key;
    }

    @JavascriptInterface
    public String GetUserInfo() {
        Log.d("JH-JS", "GetUserInfo");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid" , uid);
            jsonObject.put("key" , key);
        } catch (JSONException e) {
            e.printStackTrace();
            return "null";
        }

        return jsonObject.toString();
    }

    @JavascriptInterface
    public void Logout() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JHApi.Logout();
            }
        });
    }

    @JavascriptInterface
    public void Pay(final String PayInfoJSON) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(PayInfoJSON);
                    PayParams payParams = new PayParams();
                    payParams.setProductId(jsonObject.optString("ProductId"));
                    payParams.setOrderID(jsonObject.optString("OrderId"));
                    payParams.setPrice(jsonObject.optInt("Price"));
                    payParams.setProductName(jsonObject.optString("ProductName"));
                    payParams.setExtension(jsonObject.optString("Extension"));

                    JHApi.Pay(payParams);
                } catch (JSONException e) {
                    Toast.makeText(activity, "请传入正确的 JSON 字符串！", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

    }

    @JavascriptInterface
    public void SubmitPlayerInfo(final String PlayerInfoJSON) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JHApi.UserGameInfo(PlayerInfoJSON);
            }
        });
    }

    @JavascriptInterface
    public String GetChannel() {
        return JHApi.GetChannel();
    }

    @JavascriptInterface
    public void CleanCache() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.CleanCache();
            }
        });
    }

    public interface JSApiListener {
        void CleanCache();
    }
}
