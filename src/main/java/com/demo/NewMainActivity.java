/*
 * Same demo screen as MainActivity, but built on JHApi's static entry points, with this activity
 * registered as the JHCallBack receiver. onCreate initialises JHApi and fires its onCreate hook
 * before wiring the pay, login, logout, exit and info buttons. Each lifecycle override forwards to
 * JHApi before calling super. Results arrive through the JHCallBack methods at the bottom, where
 * init, logout, switch and exit are logged, and an exit result can finish the activity.
 */
package com.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.jh.game.sdk.JHApi;
import com.jh.game.sdk.JHCallBack;
import com.jh.game.sdk.data.PayParams;
import com.youdian.u8.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own callback: passing this to JHApi.Init routes the SDK's results into the
 * overrides below.
 */
public class NewMainActivity extends Activity implements JHCallBack {
    private Activity activity;
    private int ServerId = 1001;
    private String RoleId = "1001001";
    private String RoleName = "令狐冲";
    private String ProductName = "钻石";
    private String ServerName = "笑傲江湖";
    private String ProductId = "test020";
    private int RoleLevel = 99;
    private int Price = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        // Init runs first, then the onCreate hook, and only then are the buttons wired, so no
        // click reaches JHApi before Init.
        JHApi.Init(this, this);
        JHApi.onCreate();
        findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayParams payParams = new PayParams();
                payParams.setProductId(ProductId);
                // The order id combines the prefix with the millisecond clock, so it is distinct
                // per tap unless two taps share a millisecond.
                payParams.setOrderID("123456" + System.currentTimeMillis());
                payParams.setPrice(Price);
                payParams.setProductName(ProductName);
                payParams.setRoleLevel(RoleLevel);
                payParams.setRoleId(RoleId);
                payParams.setRoleName(RoleName);
                // The int 1001 becomes "1001" because PayParams takes the server id as text.
                payParams.setServerId(ServerId + "");
                payParams.setServerName(ServerName);
                JHApi.Pay(payParams);
            }
        });

        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JHApi.Login();
            }
        });

        findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JHApi.Logout();
            }
        });
        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes nothing by itself; whether the activity finishes is decided in
                // ExitResults when JHApi calls back.
                JHApi.Exit();
            }
        });

        findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitExtraData();
            }
        });
    }

    @Override
    protected void onStart() {
        // This and the following lifecycle overrides forward to JHApi before super, so the SDK
        // sees each event first.
        JHApi.onStart();
        super.onStart();
    }

    @Override
    protected void onPause() {
        JHApi.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        JHApi.onResume();
        super.onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        JHApi.onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onStop() {
        JHApi.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        JHApi.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        JHApi.onRestart();
        super.onRestart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        JHApi.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed runs after JHApi's hook, so Back still finishes the activity in the
        // usual way.
        JHApi.onBackPressed();
        super.onBackPressed();

    }

    /**
     * Builds the same role payload as MainActivity.submitExtraData, except that rolelevel is "1".
     * roleid is written twice, and the later put keeps the value.
     */
    private void submitExtraData() {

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
            object.put("rolelevel", "1");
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
        // Sent as a JSON string. If a put threw, the partly filled object is still serialised and
        // sent.
        JHApi.UserGameInfo(object.toString());

    }

    @Override
    public void InitResults() {
        Log.e("kk0", "初始化回调");
    }

    /**
     * Empty, so the login outcome and userInfoJson reach this activity but are not used.
     */
    @Override
    public void LoginResults(boolean isSuccess, String userInfoJson, int code, String msg) {

    }

    @Override
    public void LogoutResults() {
        Log.e("kk0", "登出回调");
    }

    @Override
    public void SwitchResults() {
        Log.e("kk0", "浮点切换账号回调");

    }

    @Override
    public void ExitResults(boolean showExitUI) {
        Log.e("kk0", "退出回调");
        // showExitUI false finishes the activity; true leaves it open.
        if (!showExitUI) {
            finish();
        }
    }

    /**
     * Empty, so payment outcomes from JHApi.Pay are received but not acted on.
     */
    @Override
    public void PayResults(int code, String orderInfoJson, String msg) {

    }


}
