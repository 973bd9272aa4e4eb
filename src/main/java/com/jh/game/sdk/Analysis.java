/*
 * Reports login-funnel milestones for the game as Huawei HiAnalytics events through one shared
 * instance. Each event name is sent at most once, as long as the flag SharedPreferencesUtil stores
 * under that name stays true. Init must run first, because SubmitAction reads the analytics
 * instance, app version and preference helper that Init sets up. Once a real-name failure is
 * recorded, the later milestone methods also send a twin event whose name ends in NameFailure. The
 * object registers itself as the JHAnalysisApi listener, which calls back LoginLoadingStart and
 * LoginLoadingEnt, and two milestones also pass a code to JHAnalysisApi.
 */
package com.jh.game.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.analytics.HiAnalyticsTools;
import com.jh.analysis.JHAnalysisApi;
import com.jh.analysis.listener.AnalysisListener;

import java.util.HashMap;

public class Analysis implements AnalysisListener {
    private static Analysis analysis;
    private Context context;
    private String version;
    private HiAnalyticsInstance instance;
    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Held only in memory and set by RealNameFail and RealNameInfoFail; nothing here sets it back
     * to false, so it lasts until the process ends.
     */
    private boolean RealNameFail = false;//用户认证状态
    private boolean NoUserLoginFail = false;//用户登陆状态
    //激活开始
    public final static String JHActivateStart = "JHActivateStart";
    //激活结束
    public final static String JHActivateEnd = "JHActivateEnd";
    public final static String JHAgentLoginStart = "JHAgentLoginStart";
    public final static String JHAgentLoginSucceed = "JHAgentLoginSucceed";
    public final static String JHAgentLoginFailure = "JHAgentLoginFailure";
    public final static String JHFusionLoginSucceed = "JHFusionLoginSucceed";
    public final static String JHFusionLoginFailure = "JHFusionLoginFailure";
    public final static String JHLoginLoadingStart = "JHLoginLoadingStart";
    public final static String JHLoginLoadingEnd = "JHLoginLoadingEnd";
    public final static String JHCreateRole = "JHCreateRole";
    private final static String NameFailure = "NameFailure";
    private final static String NameInfoFailure = "NameInfoFailure";
    private final static String UserInfoFailure = "UserInfoFailure";
    private final static String LoginFailure = "LoginFailure";

    /**
     * Lazily creates the single shared instance on the first call; later calls return the same
     * object, whose fields keep the state Init set.
     */
    public static Analysis getInstance() {
        if (analysis == null) {
            analysis = new Analysis();
        }

        return analysis;
    }

    public void Init(Context context) {
        this.context = context;

        Log.e("U8SDK", "打开日志");
        HiAnalyticsTools.enableLog();
        instance = HiAnalytics.getInstance(this.context);


        PackageManager packageManager = this.context.getPackageManager();
        PackageInfo packageInfo = null;

        try {
            packageInfo = packageManager.getPackageInfo(this.context.getPackageName() , 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // versionName is attached as the ver parameter of every event SubmitAction sends.
        this.version = packageInfo.versionName;

        this.sharedPreferencesUtil = new SharedPreferencesUtil(this.context);

        // JHAnalysisApi is initialised only if it is not already, but the listener is set on every
        // Init call so its callbacks reach this object.
        if (!JHAnalysisApi.getInstance().IsInit) {
            JHAnalysisApi.getInstance().Init(context);
        }

        JHAnalysisApi.getInstance().setListener(this);
    }

    /**
     * 激活开始
     */
    public void Activation() {
        SubmitAction("激活开始", JHActivateStart);
    }

    /**
     * 激活完成
     */
    public void ActivationComplete() {
        SubmitAction("激活完成", JHActivateEnd);
    }

    /**
     * 渠道登陆开始
     */
    public void AgentLogin() {
        SubmitAction("渠道登陆开始", JHAgentLoginStart);

        JHAnalysisApi.getInstance().SubmitAction("UNION_LOGIN_BEGIN");
    }

    /**
     * 渠道登陆成功回调
     */
    public void AgentLoginSucceed() {
        SubmitAction("渠道登陆成功", JHAgentLoginSucceed);

        // Example: after RealNameFail(), this call sends JHAgentLoginSucceed and
        // JHAgentLoginSucceedNameFailure, each deduplicated under its own key.
        if (RealNameFail) {
            SubmitAction("用户拒绝实名后，渠道登陆成功", JHAgentLoginSucceed + NameFailure);
        }

        JHAnalysisApi.getInstance().SubmitAction("UNION_LOGIN_FINISH");
    }

    /**
     * 融合登陆成功
     */
    public void FusionLoginSucceed() {
        SubmitAction("融合登陆成功", JHFusionLoginSucceed);

        if (RealNameFail) {
            SubmitAction("用户拒绝实名后，融合登陆成功", JHFusionLoginSucceed + NameFailure);
        }
    }

    /**
     * 融合登陆失败
     */
    public void FusionLoginFailure(String msg) {
        // Deduplication is by event name only, so once the first failure is sent, later failures
        // with a different msg are dropped.
        SubmitAction(msg, JHFusionLoginFailure);

        if (RealNameFail) {
            SubmitAction(msg, JHFusionLoginFailure + NameFailure);
        }
    }

    /**
     * Called by JHAnalysisApi through the AnalysisListener registered in Init.
     */
    @Override
    public void LoginLoadingStart() {
        SubmitAction("进入游戏加载开始", JHLoginLoadingStart);

        if (RealNameFail) {
            SubmitAction("用户拒绝实名后，融合登陆失败", JHLoginLoadingStart + NameFailure);
        }
    }

    @Override
    public void LoginLoadingEnt() {
        SubmitAction("进入游戏加载结束", JHLoginLoadingEnd);

        if (RealNameFail) {
            SubmitAction("用户拒绝实名后，融合登陆失败", JHLoginLoadingEnd + NameFailure);
        }
    }

    /**
     * 创建角色
     */
    public void AccessServer() {
        SubmitAction("创建角色", JHCreateRole);

        if (RealNameFail) {
            SubmitAction("用户拒绝实名后，创建角色", JHCreateRole + NameFailure);
        }
    }

    /**
     * 获取实名失败
     */
    public void RealNameFail() {
        // The flag is set before submitting, so every later milestone also sends its NameFailure
        // twin.
        RealNameFail = true;
        SubmitAction("用户拒绝实名认证", NameFailure);
    }

    /**
     * 用户实名认证信息失败
     * @param msg
     */
    public void RealNameInfoFail(String msg) {
        RealNameFail = true;
        SubmitAction(msg, NameInfoFailure);
    }

    /**
     * 渠道登陆失败
     */
    public void AgentLoginFail(String msg) {
        SubmitAction(msg, JHAgentLoginFailure);
    }

    /**
     * 获取用户信息失败
     * @param msg
     */
    public void UserInfoFail(String msg) {
        SubmitAction(msg, UserInfoFailure);
        if (RealNameFail) {
            SubmitAction(msg, UserInfoFailure + NameFailure);
        }
    }

    /**
     * 提交统计事件
     * @param msg
     * @param action
     */
    public void SubmitAction(String msg, String action) {
        // A stored true under the event name means it was already sent, so the call only logs and
        // returns.
        if (sharedPreferencesUtil.getBoolean(action, false)) {
            Log.e("JHFusion-Analysis", action + "  " + msg + "   提交过");
            return;
        }

        Log.e("JHFusion-Analysis", action + "  " + msg + "   ");

        Bundle bundle = new Bundle();
        bundle.putString("ver", version);
        bundle.putString("msg", msg);

        // Each event carries two parameters: ver, the app version, and msg, the caller's text.
        instance.onEvent(action, bundle);

        HashMap<String, Object> map = new HashMap<>();
        // The flag is stored only after onEvent, keyed by the exact event name, which is what the
        // check at the start of this method reads.
        map.put(action, true);
        sharedPreferencesUtil.add(map);
    }
}
