/*
 * Demo screen that drives the U8 SDK. onCreate initialises the SDK with a listener and wires five
 * buttons to pay, login, logout, exit and extra-data submission. It then registers a second
 * listener and an empty activity callback. Results come back asynchronously through the listener
 * built in getU8SDKListener, which parses init and login JSON and toasts payment outcomes. Every
 * Activity lifecycle override forwards to the matching U8SDK hook before calling super, so the SDK
 * sees each event first. The hard-coded role, server and product fields supply the sample values
 * for both the pay button and Info.
 */
package com.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.u8.sdk.DefaultU8SDKListener;
import com.u8.sdk.IActivityCallback;
import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.InitResult;
import com.u8.sdk.PayParams;
import com.u8.sdk.PayResult;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;
import com.youdian.u8.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MainActivity extends Activity {

    /**
     * Same object as this, kept so that anonymous listeners can hand the Activity to Toast and the
     * SDK.
     */
    private Activity activity;
    /**
     * Stored as an int; the pay path turns it into text while Info passes the int unchanged.
     */
    private int ServerId = 1001;
    private String RoleId = "1001001";
    private String RoleName = "令狐冲";
    private String ProductName = "钻石";
    private String ServerName = "笑傲江湖";
    private String ProductId = "test023";
    private int RoleLevel = 99;
    private int Price = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("kklllll","2222222");
        setContentView(R.layout.activity_main);
        // Assigned before u8Init because the listener registered there reads this field when it
        // shows toasts.
        activity = this;
        // Initialisation is requested before any button is wired, so no click can reach the SDK
        // before init has been asked for.
        u8Init(activity);
        findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayParams payParams = new PayParams();
                payParams.setProductId(ProductId);
                // The order id is a fixed prefix plus the millisecond clock, so two taps give
                // different ids unless they land in the same millisecond; for example, a clock
                // value of 5000 gives "1234565000".
                payParams.setOrderID("123456"+System.currentTimeMillis());
                payParams.setPrice(Price);
                payParams.setProductName(ProductName);
                payParams.setRoleLevel(RoleLevel);
                payParams.setRoleId(RoleId);
                payParams.setRoleName(RoleName);
                // Concatenating with an empty string turns 1001 into "1001", because PayParams
                // takes the server id as text.
                payParams.setServerId(ServerId + "");
                payParams.setServerName(ServerName);
                u8Pay(payParams);
            }
        });

        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginOut();
            }
        });
        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Ends the process directly, so no onPause, onStop or onDestroy runs, and the SDK
               // hooks forwarded further down are skipped.
               System.exit(0);
            }
        });

        findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitExtraData();
            }
        });

        // Its only override handles a logout reported from the SDK side by starting a fresh login.
        // Every other callback keeps the DefaultU8SDKListener behaviour.
        DefaultU8SDKListener defaultU8SDKListener = new DefaultU8SDKListener()
        {
            @Override
            public void onLogout() {
                Log.e("kk","收到浮点登录回调");
                U8User.getInstance().login();
            }
        };
        // Registered after u8Init has already set the listener from getU8SDKListener; U8SDK
        // decides how the two registrations combine.
        U8SDK.getInstance().setSDKListener(defaultU8SDKListener);

        // Every method here is empty, so the SDK gets a callback object that does nothing.
        // Lifecycle forwarding is done by this activity's own overrides instead.
        U8SDK.getInstance().setActivityCallback(new IActivityCallback() {
            @Override
            public void onCreate() {

            }

            @Override
            public void onBackPressed() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onNewIntent(Intent intent) {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {

            }

            @Override
            public void onRestart() {

            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

            }

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {

            }
        });
    }

    /**
     * Posts the login to the main thread through the SDK, so it can be called from any thread; the
     * outcome arrives later in onLoginResult.
     */
    public void login() {

        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                U8User.getInstance().login();
            }
        });
    }
    /**
     * Unlike login, this calls logout directly on the caller's thread.
     */
    public void loginOut() {

       U8User.getInstance().logout();
    }
    /**
     * Builds extra data from the same role and server fields as the pay button. The role level is
     * sent as text ("99") while the server id stays numeric.
     */
    public void Info() {

        UserExtraData userExtraData = new UserExtraData();

        userExtraData.setDataType(3);
        userExtraData.setMoneyNum(1000);
        userExtraData.setRoleLevel(""+RoleLevel);
        userExtraData.setRoleID(RoleId);
        userExtraData.setRoleName(RoleName);
        userExtraData.setServerID(ServerId);
        userExtraData.setServerName(ServerName);
        U8User.getInstance().submitExtraData(userExtraData);
    }
    /**
     * The result of the switch comes back through the onSwitchAccount callbacks of the registered
     * listener.
     */
    public void switchUser() {
        U8User.getInstance().switchLogin();
    }

    /**
     * Builds the listener that u8Init registers. Its callbacks run when the SDK reports init,
     * login, logout, payment and account-switch events.
     */
    private IU8SDKListener getU8SDKListener() {

        return new DefaultU8SDKListener() {
            @Override
            public void onInitResult(InitResult initResult) {

                // Starts as an empty object, so if parsing throws, extension.length() is 0 and the
                // init result is skipped.
                JSONObject extension = new JSONObject();
                try {
                    extension = (JSONObject) new JSONTokener(initResult.getExtension()).nextValue();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 这里只是演示，真正的游戏根据渠道需要去适配
                if (extension.length() > 0) {
                    // optInt yields 0 when initCode is absent, so anything other than exactly 1
                    // counts as failure: {"initCode":1} goes to onInitSuccess, while
                    // {"errorMessage":"x"} goes to onInitFail.
                    if(extension.optInt("initCode") != 1){
                        onInitFail(extension);
                    }
                    else{
                        onInitSuccess(extension);
                    }
                }
            }



            @Override
            public void onLoginResult(String result) {
                super.onLoginResult(result);
                Log.e("U8SDK", "result:" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws when uid or key is missing. The catch then only prints the
                    // stack trace, so a malformed result is logged and otherwise dropped.
                    String uid = jsonObject.getString("uid");
                    String token = jsonObject.getString("key");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLogout() {
                super.onLogout();
                Log.e("U8SDK","activity on receive onLogout");
            }

            @Override
            public void onPayResult(PayResult payResult) {

                // Matches the exact return-code strings. Any other code falls to default and shows
                // nothing.
                switch (payResult.getRetCode()) {
                    case "sucess":
                        // 支付成功，订单号通过payResult.getExtension()获取
                        Toast.makeText(activity, "订购成功，订单号：" + payResult.getExtension(),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case "fail":
                        // 支付失败，订单号通过payResult.getExtension()获取
                        Toast.makeText(activity, "订购失败，订单号：" + payResult.getExtension(),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case "quit":
                        // 支付取消，订单号通过payResult.getExtension()获取
                        Toast.makeText(activity, "订购取消，订单号：" + payResult.getExtension(),
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;

                }
            }

            @Override
            public void onSwitchAccount() {
                super.onSwitchAccount();
                Log.e("U8SDK","activity on receive onSwitchAccount");
            }

            @Override
            public void onSwitchAccount(String result) {
                super.onSwitchAccount(result);
            }
        };
    }

    /**
     * optString returns an empty string when errorMessage is absent, so the toast can appear with
     * no text.
     */
    private void onInitFail(JSONObject extension) {

        String errorMessage= extension.optString("errorMessage");
        Toast.makeText(activity, errorMessage,
                Toast.LENGTH_SHORT).show();
    }

    private void onInitSuccess(JSONObject extension) {
        // 这里只是演示，真正的游戏根据渠道需要去适配

    }

    /**
     * Asks the pay plugin for channel information; nothing is stored from the call.
     */
    private void getChannel() {

        U8Pay.getInstance().getChannelInfo();
    }


    /**
     * The listener is set before init so it is in place when init reports its result. init also
     * precedes onCreate, so the SDK is set up before its first lifecycle event.
     */
    private void u8Init(Activity activity) {
        U8SDK.getInstance().setSDKListener(getU8SDKListener());
        U8SDK.getInstance().init(activity);
        U8SDK.getInstance().onCreate();
    }

    /**
     * The pay result returns through onPayResult in the listener from getU8SDKListener.
     */
    private void u8Pay(PayParams payParams) {

        U8Pay.getInstance().pay(payParams);
    }
    /**
     * This and the following lifecycle overrides call the U8SDK hook before super, so the SDK sees
     * each event just ahead of the Activity.
     */
    @Override
    protected void onStart() {
        U8SDK.getInstance().onStart();
        super.onStart();
    }
    @Override
    protected void onPause() {
        U8SDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        U8SDK.getInstance().onResume();
        super.onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        U8SDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onStop() {
        U8SDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        U8SDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        U8SDK.getInstance().onRestart();
        super.onRestart();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes the activity here. If the channel reports
        // exit support, the SDK's exit flow runs on the main thread; otherwise Back does nothing.
        if(U8User.getInstance().isSupport("exit")) {
            U8SDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    U8User.getInstance().exit();
                }
            });
        }
    }
    /**
     * Collects role details as JSON and submits them through an otherwise empty UserExtraData. If
     * a put throws, filling stops at that key, but the partial object is still sent.
     */
    private void submitExtraData() {

        UserExtraData data = new UserExtraData();
        JSONObject object = new JSONObject();
        try {
            object.put("type", "enterServer");
            object.put("zoneid", "1");
            object.put("zonename", "test");
            object.put("roleid", 1);
            object.put("rolename", "test");
            object.put("professionid", "test");
            object.put("profession", "test");
            object.put("gender", "test");
            object.put("professionroleid", 1);
            //玩家在当前职业下的角色名称
            object.put("professionrolename", "test");
            //玩家角色等级
            object.put("rolelevel", "");
            //玩家角色战力
            object.put("power", 1);
            //玩家vip等级
            object.put("vip", 1);
            object.put("balanceid", "test");
            object.put("balancename", "test");
            object.put("balancenum", "test");
            //玩家所属帮会id或者名称(没有时传空)
            object.put("partyid", "test");
            object.put("partyname", "test");
            //玩家在帮会中的称号(没有时传空)
            object.put("partyroleid", "");
            object.put("partyrolename", "test");
            // This second put of roleid replaces the value set earlier, because JSONObject keeps
            // one value per key.
            object.put("roleid", 1);
            object.put("intimacy", 1);
            //配偶的id/名称
            object.put("nexusid", 1);
            object.put("nexusname", "test");
            //排行榜
            object.put("listid", 1);
            object.put("listname", "test");
            //该排行榜的数值
            object.put("num", 1);
            //玩家当前余额 即账户剩余虚拟货币
            object.put("coin", 1);
            object.put("cost", "test");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 角色信息以JSON字符串形式放在服务器名称字段中提交
        data.setServerName(object.toString());

        U8User.getInstance().submitExtraData(data);
    }
}
