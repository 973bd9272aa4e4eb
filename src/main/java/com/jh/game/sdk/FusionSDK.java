/*
 * Connects a fusion game SDK to Huawei Mobile Services (HMS): it signs the player in, reports the
 * account to the fusion server, sells items through in-app purchases and delivers them. Init must
 * run first, because it sets the activity, preferences helper, floating-button client and update
 * client that the other methods use. Login goes from silent sign-in, or the interactive sign-in
 * intent returned through onActivityResult, to a player lookup whose id and name feed GetLogin and
 * later Pay. Pay gets a fusion order, opens the purchase screen and, on success, hands the
 * purchase data to PayServer. PayServer asks the server to verify, then consumes the item; BuDan
 * replays every owned purchase after sign-in and whenever verification or consumption fails.
 */
package com.jh.game.sdk;

import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.jh.control.SignUtils;
import com.jh.game.sdk.activity.DialogActivity;
import com.jh.game.sdk.activity.PDialogActivity;
import com.jh.game.sdk.data.PayParams;
import com.jh.game.sdk.fusion.FusionInterface;
import com.jh.game.sdk.fusion.SDK;
import com.jh.game.sdk.plugin.IActivityCallback;
import com.jh.http.CallBackString;
import com.jh.http.UrlHttpUtil;
import com.u8.sdk.U8SDK;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton registered with U8SDK as the activity callback, so sign-in, payment and real-name
 * dialog results reach onActivityResult here; it also receives app-update check results through
 * CheckUpdateCallBack.
 */
public class FusionSDK extends FusionInterface implements IActivityCallback, CheckUpdateCallBack {

    /**
     * Request codes that onActivityResult uses to tell results apart: LOGIN for the sign-in
     * intent, CHECK_PAY for the purchase screen and REAL_NAME for DialogActivity. Code 8888, used
     * in AgentPay, matches none of them, so that result is ignored.
     */
    private static final int LOGIN = 3000;
    private static final int CHECK_PAY = 6666;
    private static final int REAL_NAME = 1000;
    private static FusionSDK instance;
    /**
     * Gate that admits one payment at a time: Pay clears it, and it is set again when the fusion
     * order fails, the purchase screen cannot open, the purchase request fails, or a CHECK_PAY
     * result with data arrives.
     */
    private boolean IsPay=true;
    private BuoyClient buoyClient;
    private AppUpdateClient client;
    /**
     * Filled by the player lookup after sign-in and sent as openUserId and nickName with each
     * order, so they are null until a lookup succeeds.
     */
    private String AgentUid, AgentUserName;
    /**
     * The game's order id and the fusion server's orderNo, stored by Pay and handed to PayResult
     * once the purchase screen reports success.
     */
    private String CPOrder, JHOrder;
    /**
     * Freshly constructed value that only ForcedLogin passes to the players client; the other
     * lookup uses the account returned by sign-in.
     */
    private AuthHuaweiId authHuaweiId = new AuthHuaweiId();
    /**
     * Created in Init; the order-list helpers store their '&'-joined list under its "Orders" key.
     */
    private SharedPreferencesUtil sharedPreferencesUtil;

    private FusionSDK() {
    }

    /**
     * Creates the single instance on the first call; the private constructor prevents any other
     * instance.
     */
    public static FusionSDK getInstance() {
        if (instance == null) {
            instance = new FusionSDK();
        }
        return instance;
    }

    @Override
    public void Init() {
        // Prefers the activity held by SDK and falls back to the U8SDK context when none is set.
        if (SDK.Get().activity != null) {
            activity = SDK.Get().activity;
        } else {
            activity = U8SDK.getInstance().getContext();
        }
        sharedPreferencesUtil=new SharedPreferencesUtil(activity);
        // Registering here is what routes the lifecycle methods and onActivityResult below into
        // this class.
        U8SDK.getInstance().setActivityCallback(this);
        // Forwards the fusion login outcome and device activation to Analysis as success or
        // failure events.
        callBack = new CallBack() {
            @Override
            public void Login(boolean IsSuccess, String errMsg) {
                if(IsSuccess){
                    Analysis.getInstance().FusionLoginSucceed();
                }else {
                    Analysis.getInstance().FusionLoginFailure(errMsg);
                }

            }
            @Override
            public void Device(boolean IsSuccess) {
                Analysis.getInstance().ActivationComplete( );
            }
        };
        // Configuration is set up in test or live mode according to the "IsTest" parameter before
        // the HTTP setup runs.
        SdkConfig.Init(activity, SDK.Get().Parameter("IsTest"));
        SdkConfig.getHttp(activity, new SdkConfig.InitListener() {
            @Override
            public void results(boolean isSuccess) {
                // Runs whatever isSuccess is, so activation is recorded and the device-active
                // report is sent even when the setup request fails.
                Analysis.getInstance().Activation( );
                DeviceActivation(SdkConfig.ACTIONG_DEVICE_ACTIVE);
            }
        });
        // HMS app services are initialised before the floating-button and update clients are
        // requested from them.
        JosApps.getJosAppsClient(activity, null).init();

        //浮标初始化
        buoyClient = Games.getBuoyClient(activity);
        client=JosApps.getAppUpdateClient(activity);
        // Results arrive in onUpdateInfo or the store-error callbacks, because this class is
        // passed as the CheckUpdateCallBack.
        client.checkAppUpdate(activity,this);
        // Init is reported as finished right away, without waiting for the HTTP setup above to
        // respond.
        InitResult();
    }

    @Override
    public void Login() {
        // Tries silent sign-in first. On success it replays owned purchases and looks up the
        // player. An ApiException with any status other than 907135003 opens the interactive
        // sign-in screen under LOGIN; other failures end with no result.
        HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
        HuaweiIdAuthService service = HuaweiIdAuthManager.getService(activity, authParams);
        Analysis.getInstance().AgentLogin( );
        service.silentSignIn()
                .addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
                    @Override
                    public void onSuccess(AuthHuaweiId authHuaweiId) {
                        Log.e("U8SDK-Login", "华为登陆成功");
                        BuDan();
                        currentPlayerInfo(authHuaweiId);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    Log.e("kk-code", apiException.getStatusCode() + "  ");
                    if (apiException.getStatusCode() != 907135003) {
                        //静默登陆失败，拉起登录界面
                        activity.startActivityForResult(service.getSignInIntent(), LOGIN);
                    }

                }
            }
        });

    }

    @Override
    public void Logout() {
        // U8SDK is told about the logout before the fusion layer's logout callback runs.
        U8SDK.getInstance().onLogout();
        SDK.Get().LogoutCallBack();
    }

    @Override
    public void Exit() {
            // Exit never shows a channel dialog here; it reports false straight to the fusion exit
            // callback.
            SDK.Get().ExitCallBack(false);
    }

    @Override
    public void SubmitExtraData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", Uid);
        map.put("appId", AppId);
        map.put("channelId", "HUAWEI");
        map.put("serverId", UserInfo.zoneid + "");
        map.put("serverName", UserInfo.zonename);
        map.put("roleId", UserInfo.roleid + "");
        map.put("roleName", roleName);
        map.put("roleLevel", UserInfo.rolelevel + "");
        map.put("vip", UserInfo.vip + "");
        GetExtraData(map, SdkConfig.ACTIONG_GAME_INFO);
        if (UserInfo.type.equals("enterServer")) {
            Analysis.getInstance().AccessServer();
        }
    }

    @Override
    public void Pay(final PayParams payParams) {
        // A second Pay call while one is in progress does nothing, because IsPay stays false until
        // the steps listed at its field reset it.
        if(IsPay){
            IsPay=false;
            JSONObject object = new JSONObject();
            try {
                object.put("openUserId", AgentUid);
                object.put("nickName", AgentUserName);
                object.put("simpleCode", "HUAWEI");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The order request is sent with the channel account from the player lookup; the
            // callback runs once the fusion server answers.
            GetOrder(object, SdkConfig.ACTIONG_GETORDER, payParams, new PayCallBack() {
                @Override
                public void results(boolean IsSuccess, JSONObject object) {
                    if (!IsSuccess) {
                        Log.e("U8SDK-pay", "融合下单失败");
                        IsPay=true;
                        return;
                    }
                    // optString yields "" when the server omits a key, so a missing orderNo
                    // reaches the purchase request as an empty payload.
                    String Order = object.optString("orderNo");
                    String notifyUrl = object.optString("notifyUrl");
                    CPOrder = payParams.getOrderID();
                    JHOrder = Order;
                    AgentPay(payParams, Order, notifyUrl);
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("U8SDK-LifeCycle", "onActivityResult");
        // LOGIN results finish interactive sign-in; CHECK_PAY results come from the purchase
        // screen opened in AgentPay.
        if (LOGIN == requestCode) {
            handleSignInResult(data);
        } else if (requestCode == CHECK_PAY) {
            if (data != null) {
                // A missing returnCode defaults to 1, so only an explicit 0 counts as success; any
                // other code reopens the gate without a PayResult.
                int returnCode = data.getIntExtra("returnCode", 1);
                Log.e("U8SDK-Agent-Pay", returnCode + "     --支付结果");
                IsPay=true;
                if (returnCode == 0) {
                    //代表成功
                    AgentPayResults(data);
                    PayResult(true, CPOrder, JHOrder);
                }
            }
        }else if(requestCode==REAL_NAME){
            // After the real-name dialog returns, the whole sign-in flow starts again from silent
            // sign-in.
            Login();
            Log.e("TAG","unknown requestCode in onActivityResult");
        }
    }

    @Override
    public void onCreate() {
        Log.e("U8SDK-LifeCycle", "onCreate");
        // Analysis is given the SDK context here; its event calls in Init and Login rely on this
        // having run.
        Analysis.getInstance().Init(SDK.Get().context);
    }

    @Override
    public void onStart() {
        Log.e("U8SDK-LifeCycle", "onStart");

    }

    @Override
    public void onPause() {
        Log.e("U8SDK-LifeCycle", "onPause");
        // The floating button created in Init is hidden while paused and shown again in onResume,
        // so both assume Init ran first.
        buoyClient.hideFloatWindow();
    }

    @Override
    public void onResume() {
        Log.e("U8SDK-LifeCycle", "onResume");
        buoyClient.showFloatWindow();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.e("U8SDK-LifeCycle", "onNewIntent");
    }

    @Override
    public void onStop() {
        Log.e("U8SDK-LifeCycle", "onStop");
    }

    @Override
    public void onDestroy() {
        Log.e("U8SDK-LifeCycle", "onDestroy");
        // Releases the update callback registered by checkAppUpdate in Init.
        client.releaseCallBack();
    }

    @Override
    public void onRestart() {
        Log.e("U8SDK-LifeCycle", "onRestart");
    }

    @Override
    public void onBackPressed() {
        Log.e("U8SDK-LifeCycle", "onBackPressed");
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("U8SDK-LifeCycle", "onRequestPermissionResult");
    }

    @Override
    public void onMarketInstallInfo(Intent intent) {

    }

    @Override
    public void onMarketStoreError(int i) {

    }

    @Override
    public void onUpdateStoreError(int i) {

    }

    @Override
    public void onUpdateInfo(Intent intent) {
        // 在intent中有详细的更新信息
        if (intent != null) {
            // Status, failure code and reason default to 0 or null when the update service leaves
            // them out, and are only logged.
            int status = intent.getIntExtra("status", 0);
            int rtnCode = intent.getIntExtra("failcause", 0);
            String rtnMessage = intent.getStringExtra("failreason");
            // 获取apk信息
            Log.e("U8SDK-Agent-Update", "status  " + status + "  rtnCode  " + rtnCode + "  rtnMessage  " + rtnMessage);
            Serializable info = intent.getSerializableExtra("updatesdk_update_info");
            // The update dialog is shown only when the extra really holds an ApkUpgradeInfo; any
            // other or missing value is ignored.
            if(info instanceof ApkUpgradeInfo){
                JosApps.getAppUpdateClient(activity).showUpdateDialog(activity, (ApkUpgradeInfo) info, true);
            }

        }
    }
    //华为登陆
    private void handleSignInResult(Intent data) {
        // With no result intent, sign-in ends after a log line and no login result is reported.
        if (data == null) {
            Log.i("TAG", "signIn intent is null");
            return;
        }
        // A successful interactive sign-in follows the same path as a silent one: replay owned
        // purchases, then look up the player.
        HuaweiIdAuthManager.parseAuthResultFromIntent(data)
                .addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
                    @Override
                    public void onSuccess(AuthHuaweiId authHuaweiId) {
                        Log.e("U8SDK-Login", "华为登陆成功");
                        BuDan();
                        currentPlayerInfo(authHuaweiId);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                Log.e("U8SDK-Login", "华为登陆失败  " + exception.toString());
                // A failure whose text contains "7021" goes down the real-name path: ForcedLogin
                // when identitySwitch is set, otherwise DialogActivity, whose REAL_NAME result
                // restarts Login.
                if (exception.toString().contains("7021")) {
                    Analysis.getInstance().RealNameFail();
                    if (identitySwitch) {
                        ForcedLogin();
                    } else {
                        activity.startActivityForResult(new Intent(activity, DialogActivity.class), REAL_NAME);
                    }

                } else {
                    // Other failures are cast to ApiException so their code and message can be
                    // sent to Analysis.
                    Analysis.getInstance().AgentLoginFail(((ApiException) exception).getStatusCode() + "   " + ((ApiException) exception).getStatusMessage());
                    // The outcome depends on AppId: the first listed id opens LoadingActivity, the
                    // second gets no login result, and every other id gets an empty login result.
                    if (  AppId.equals("APP_ID_PLACEHOLDER_1")) {
                        activity.startActivity(new Intent(activity, LoadingActivity.class));
                    } else if (!AppId.equals("APP_ID_PLACEHOLDER_2")) {
                        U8SDK.getInstance().onLoginResult("");
                    }
                }
            }
        });

    }
    /**
     * Looks up the player with the field's default account instead of a signed-in one. Success
     * does the same as currentPlayerInfo and also replays owned purchases; a "7021" failure opens
     * the real-name dialog.
     */
    private void ForcedLogin() {
        Games.getPlayersClient(activity, authHuaweiId).getCurrentPlayer().addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                Log.e("U8SDK-Client", "getPlayerInfo Success, player info: " + player.toString());
                AgentUid = player.getPlayerId( );
                AgentUserName = player.getDisplayName( );
                Analysis.getInstance().AgentLoginSucceed();
                Log.e("U8SDK-Client", "user " + AgentUid + "   " + AgentUserName);
                BuDan();
                Map<String, String> map = new HashMap<>();
                try {
                    // URL-encoding turns a name such as "Player One" into "Player+One"; if
                    // encoding throws, nickName is left out of the report.
                    map.put("nickName", URLEncoder.encode(AgentUserName, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                map.put("simpleCode", "HUAWEI");
                map.put("openUserId", AgentUid);
                GetLogin(map, SdkConfig.ACTIONG_REPORTLOGIN);
                // The static finish handle is set only while a LoadingActivity exists; calling it
                // closes that screen once login has been reported.
                if(LoadingActivity.finish!=null){
                    LoadingActivity.finish.FinishNow();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    Log.e("U8SDK-Client", "getPlayerInfo failed, status: " + apiException.getStatusCode());
                    Analysis.getInstance().RealNameInfoFail(apiException.getStatusCode() + "   " + apiException.getStatusMessage());
                    if (e.toString().contains("7021")) {
                        activity.startActivityForResult(new Intent(activity, DialogActivity.class), REAL_NAME);
                    }
                }
            }
        });
    }
    private void currentPlayerInfo(AuthHuaweiId authHuaweiId) {
        // Stores the player's id and name for later orders, reports them through GetLogin and
        // closes any loading screen.
        Games.getPlayersClient(activity, authHuaweiId).getCurrentPlayer().addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                AgentUid = player.getPlayerId( );
                AgentUserName = player.getDisplayName( );
                Analysis.getInstance().AgentLoginSucceed();
                Log.e("U8SDK-Login", "华为用户信息解析成功  " + AgentUid + "    " + AgentUserName);
                Map<String, String> map = new HashMap<>();
                try {
                    map.put("nickName", URLEncoder.encode(AgentUserName, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                map.put("simpleCode", "HUAWEI");
                map.put("openUserId", AgentUid);
                GetLogin(map, SdkConfig.ACTIONG_REPORTLOGIN);
                if(LoadingActivity.finish!=null){
                    LoadingActivity.finish.FinishNow();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Analysis.getInstance().UserInfoFail(((ApiException) e).getStatusCode() + "   " + ((ApiException) e).getStatusMessage());
                // Unlike the sign-in failure path, every AppId except the first, including the
                // second, gets an empty login result here.
                if (  AppId.equals("APP_ID_PLACEHOLDER_1")) {
                    activity.startActivity(new Intent(activity, LoadingActivity.class));
                } else {

                    U8SDK.getInstance().onLoginResult("");
                }
            }
        });
    }
    //创建支付接口
    private void AgentPay(final PayParams payParams, String Order, final String notifyUrl) {
        // Builds a priced purchase request from the fusion order and opens the purchase screen;
        // the outcome comes back to onActivityResult under CHECK_PAY.
        PurchaseIntentWithPriceReq req=new PurchaseIntentWithPriceReq();
        req.setCurrency("CNY");
        // The fusion orderNo travels as the developer payload, so it comes back inside the
        // purchase data that PayServer and BuDan send on.
        req.setDeveloperPayload(Order);
        req.setPriceType(0);
        req.setSdkChannel("1");
        req.setProductName(payParams.getProductName());
        // The price is scaled by 0.01 and shown with two decimals, so 648 becomes "6.48" and 600
        // becomes "6.00".
        req.setAmount(String.format("%.2f",payParams.getPrice()*0.01));
        // The product id joins the game's id and the price, so product "gem" at 600 becomes
        // "gem600".
        req.setProductId(payParams.getProductId()+payParams.getPrice());
        req.setServiceCatalog("X6");
        req.setCountry("CN");
        Iap.getIapClient(activity).createPurchaseIntentWithPrice(req)
                .addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
                    @Override
                    public void onSuccess(PurchaseIntentResult result) {
                        Log.e("U8SDK-Agent-Pay", "paymentData:  " + result.getPaymentData() + "         paymentSignature:  " + result.getPaymentSignature());
                        Status status = result.getStatus();
                        if (status.hasResolution()) {
                            try {
                                // Opens the purchase screen; its result reaches onActivityResult
                                // under CHECK_PAY, which reopens the gate.
                                status.startResolutionForResult(activity, CHECK_PAY);
                            } catch (IntentSender.SendIntentException exp) {
                                IsPay=true;
                                Log.e("U8SDK-Agent-Pay", "华为支付打开失败");
                            }
                        } else {
                            Log.e("U8SDK-Agent-Pay", "hasResolution 为 false，不打开华为支付");
                            IsPay=true;
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Every failed purchase request reopens the gate before its code is checked.
                IsPay=true;
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    switch (returnCode) {
                        case 60051:
                            Log.e("U8SDK-Agent-Pay", "订单已存在");
                            // The log marks 60051 as an order that already exists, and
                            // PDialogActivity is opened for it.
                            activity.startActivity(new Intent(activity,PDialogActivity.class));
                            break;
                        case 60050:
                            Log.e("U8SDK-Agent-Pay", "用户未登录");
                            // 继续执行下方的解析处理
                        case 60055:
                            if (status.hasResolution()) {
                                try {
                                    // The resolution is started under 8888, so onActivityResult
                                    // has no branch for what it returns.
                                    status.startResolutionForResult(activity, 8888);
                                } catch (IntentSender.SendIntentException exp) {
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });

    }
    /**
     * Reads the purchase result from the intent and sends the raw purchase data string to
     * PayServer; consumption later uses the token that the server echoes back.
     */
    private void AgentPayResults(Intent data) {
        PurchaseResultInfo purchaseResultInfo=Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data);
        String purchaseData=purchaseResultInfo.getInAppPurchaseData();
        String dataSignature=purchaseResultInfo.getInAppDataSignature();
        String purchaseToken="";
        try {
           InAppPurchaseData inAppPurchaseData=new InAppPurchaseData( purchaseResultInfo.getInAppPurchaseData());
            purchaseToken=inAppPurchaseData.getPurchaseToken();
        } catch (JSONException e) {
        }
        PayServer(purchaseData);
    }
    /**
     * 批量校验
     */
    private void BuDan(){
        // Fetches the owned purchases with price type 0 and sends each one to PayServer. It runs
        // after every successful sign-in and again one second after any failed verification or
        // consumption.
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(0);
        Iap.getIapClient(activity).obtainOwnedPurchases(req)
                .addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
                    @Override
                    public void onSuccess(OwnedPurchasesResult result) {
                        if (result != null && result.getInAppPurchaseDataList() != null) {
                            Log.e("U8SDK-BuDan", result.getInAppPurchaseDataList().size()+"");
                            for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                                String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                                // Signatures are read from a parallel list, so index i must match
                                // the data at the same index.
                                String inAppPurchaseDataSignature = result.getInAppSignature().get(i);
                                try {
                                    InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                                        int purchaseState = inAppPurchaseDataBean.getPurchaseState();
                                            Log.e("U8SDK-BuDan", "purchaseToken    "+inAppPurchaseDataBean.getPurchaseToken()+"     purchaseState     "+purchaseState);
                                        // Each entry is resubmitted whatever its purchaseState; an
                                        // entry that fails to parse as JSON is skipped.
                                        PayServer(inAppPurchaseData);
                                } catch (JSONException e) {
                                }
                            }
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // A failed query is only logged, so nothing retries until the next sign-in or
                // Polling call.
                Log.e("U8SDK-BuDan", e.getMessage()+"    ----");
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                }
            }
        });
    }
    /**
     * Sends one purchase to the server for verification. A 200 status consumes the purchase token
     * echoed in content.ext; any other status, network failure or unreadable reply calls Polling,
     * which replays every owned purchase after a second.
     */
    private void PayServer(String PurchaseData) {
        Map<String, String> map = new HashMap<>();
        map.put("appID", AppId);
        map.put("ext", PurchaseData);
        map.put("channelId", "HUAWEI");
        // The signature covers appID, ext and channelId with OpenKey, and is added only after the
        // content is built, so it is not part of what it signs.
        String cont = SignUtils.mapToContent(map, true, OpenKey);
        map.put("sign", SignUtils.getMD5Str(cont));
        UrlHttpUtil.post(activity, SdkConfig.ACTIONG_PAY, map, new CallBackString() {
            @Override
            public void onFailure(int code, String message) {
                Log.e("U8SDK-PayServer", "提交失败:"+ message);
                Polling();
            }
            @Override
            public void onResponse(String response) {
                Log.e("U8SDK-PayServer", "提交成功："+response);
                try {
                    JSONObject object = new JSONObject(response);
                    int state = object.optInt("statusCode");
                    //200 为提交成功
                    if (state == 200) {
                        JSONObject ext = object.optJSONObject("content").optJSONObject("ext");
                        ConsumptionGoods(ext.optString("purchaseToken"));
                        Log.e("U8SDK-PayServer2", ext.optString("purchaseToken")+" ");
                    } else {
                        Polling();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Polling();
                }
            }
        });
    }
    /**
     * Keeps a '&'-joined list of purchase tokens under "Orders", using the raw string when it is
     * not JSON. An empty or "null" list starts fresh, an entry the list already contains adds
     * nothing, and otherwise "a" then "b" gives "a&b".
     */
    private void SaveOrder(String Order){
        try {
            JSONObject object=new JSONObject(Order);
            Order= object.optString("purchaseToken");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("JH","SaveOrder 方法 JSON解析失败");
        }
        String text=sharedPreferencesUtil.get("Orders");
        Map<String,Object> map=new HashMap<>();
        if(text==null||text.equals("")||text.equals("null")||text.length()<=0){
            map.put("Orders",Order);
        }else if(text.contains(Order)){

        }else {
            map.put("Orders",text+"&"+Order);
        }
        sharedPreferencesUtil.add(map);
    }
    /**
     * Rebuilds the list without entries equal to Order after trimming, so removing "b" from
     * "a&b&c" leaves "a&c". Removing the last entry, or the only one, stores null.
     */
    private void DeleteOrder(String Order){
        Map<String,Object> map=new HashMap<>();
        String text=sharedPreferencesUtil.get("Orders");
        if(text==null){
            return;
        }else if(text.contains("&")){
            String text1=null;
            String [] md=text.split("&");
            for(int a=0;a<md.length;a++){
                if(!md[a].trim().equals(Order)){
                    if(text1==null){
                        text1=md[a];
                    }else {
                        text1=text1+"&"+md[a];
                    }
                }
            }
            text=text1;
        }else if(!text.trim().equals(Order)){

        }else {
            text=null;
        }
        map.put("Orders",text);
        sharedPreferencesUtil.add(map);
    }
    /**
     * Returns null when nothing is stored; otherwise it splits on '&', so "a&b" gives {"a","b"}
     * and a single value gives a one-element array.
     */
    private String[] ReadOrder(){
        String text=sharedPreferencesUtil.get("Orders");
        String [] md=new String[1];
        if(text==null){
            return null;
        }else if(text.contains("&")){
            md=text.split("&");
        }else {
            md[0]=text;
        }
        return md;
    }
    private void Polling(){
        // Waits one second on a background thread so retries do not run back to back, then hands
        // BuDan to the UI thread through PollingBuDan.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                PollingBuDan();
            }
        }).start();
    }
    private void PollingBuDan(){
        // Posts BuDan to the activity's UI thread, so purchase queries never start on the
        // background sleeper thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BuDan();
            }
        });
    }
    /**
     * Consumes a verified purchase by its token. A nonzero return code schedules another replay
     * through Polling, while an exception only reads its status and retries nothing.
     */
    private void ConsumptionGoods(String PurchaseToken) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(PurchaseToken);
        Iap.getIapClient(activity).consumeOwnedPurchase(req)
                .addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
                    @Override
                    public void onSuccess(ConsumeOwnedPurchaseResult result) {
                        Log.e("U8SDK-ConsumptionGoods",result.getErrMsg()+"   "+result.getReturnCode());
                        if(result.getReturnCode()!=0){
                            Polling();
                        }

                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                }
            }
        });
    }

}
