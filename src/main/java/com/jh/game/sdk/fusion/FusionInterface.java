/*
 * Base class for channel adapters of the aggregation SDK. Subclasses implement init, login,
 * logout, pay, exit and role reporting, and they call the protected helpers here to reach the JH
 * server and to report results to U8SDK and SDK. DeviceActivation loads AppId, OpenKey, ProductNo
 * and GameName from SDK parameters, so it must run before GetLogin and GetOrder, which sign with
 * those values. GetLogin stores Uid and UserName, and GetOrder and getExtInfo later send Uid. Role
 * data goes from SubmitExtraData(String) into UserInfo and roleName, then to the subclass's
 * SubmitExtraData(), which can post it through GetExtraData.
 */
package com.jh.game.sdk.fusion;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.jh.control.ControlModel;
import com.jh.control.MutilChannelPackageUtils;
import com.jh.control.PackageUtils;
import com.jh.control.RequestCallback;
import com.jh.control.SignUtils;
import com.jh.game.sdk.data.PayParams;
import com.jh.game.sdk.data.UserExtraObject;
import com.jh.game.sdk.utils.MCPTool;
import com.jh.http.CallBackString;
import com.jh.http.UrlHttpUtil;
import com.u8.sdk.InitResult;
import com.u8.sdk.PayResult;
import com.u8.sdk.U8SDK;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聚合SDK接口
 */
public abstract class FusionInterface {
    /**
     * Must be set by the subclass before any helper runs. It is used for device info, channel
     * lookup, toasts and posting to the UI thread.
     */
    protected Activity activity;
    /**
     * Assigned only from a successful login response. It stays null before login, and GetOrder
     * sends it as uid.
     */
    protected String Uid;
    protected String UserName;
    /**
     * 设备激活接口
     *
     * @param url 接口地址
     */
    protected void DeviceActivation(String url) {
        // These config values are cached in fields and reused later for signing in GetLogin and
        // GetOrder.
        AppId = SDK.Get().Parameter("JHAppId");
        OpenKey = SDK.Get().Parameter("JHOpenKey");
        ProductNo = SDK.Get().Parameter("JHProductNo");
        GameName = SDK.Get().Parameter("GAME_NAME");
        Log.d("JH-init",AppId + "    " + GameName + "   "+ ProductNo);
        String ext = PackageUtils.buildExt(activity); // 设备信息（必传)

        // The sign covers the raw gameData and ext, and each value is URL-encoded only when it is
        // put into the map.
        String gameData = "{}";                       // 用户数据
        String sign;                       // 签名
        HashMap<String, String> map = new HashMap<>();
        // If encoding or signing throws, the catch is empty, so the request still goes out with
        // whatever entries were already put.
        try {
            map.put("appID", AppId);
            map.put("simpleCode", SDK.Get().GetChannel());
            map.put("json", URLEncoder.encode(gameData,"UTF-8"));
            map.put("ext", URLEncoder.encode(ext,"UTF-8"));
            sign = SignUtils.getSign(AppId, gameData, ext, OpenKey);
            map.put("sign", URLEncoder.encode(sign,"UTF-8"));
        } catch (Exception e) {
        }


        ControlModel.getInstance().getRequest(url, PackageUtils.mapToString(map), new RequestCallback() {
            @Override
            public void onSuccess(String content) {
                Log.d("JH-Device","激活成功："+ content);
                // Device(true) is reported before the channel check, so every channel gets it.
                if(callBack != null){
                    callBack.Device(true);
                }
                //华为需要特殊处理
                if(SDK.Get().GetChannel().equals("HUAWEI") == false){
                    return;
                }
                try {
                    JSONObject response = new JSONObject(content);
                    int identitySwitch = response.optInt("identitySwitch");
                    if(identitySwitch == 1){
                        FusionInterface.this.identitySwitch = true;
                    }else{
                        FusionInterface.this.identitySwitch = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
                Log.d("JH-Device","激活失败:" + error);
                if(callBack != null){
                    callBack.Device(false);
                }
            }
        });
    }

    public abstract void Init();
    public abstract void Login();
    public abstract void Logout();
    public abstract void Pay(PayParams payParams);
    public abstract void Exit();
    public abstract void SubmitExtraData();


    /**
     * 游戏登录接口  - 向服务器验证登录请求接口
     * @param map
     */
    protected void GetLogin(Map<String, String> map,String url) {
        // This stays "" if any step below throws, and the login request is then sent with empty
        // parameters.
        String urlParams =  "";
        try {
            // adId, appID, ext and channelId are added before signing, so they are part of the
            // signed string.
            map.put("adId", adId);
            map.put("appID", AppId);
            map.put("ext", PackageUtils.buildExt(activity));

            // Takes the channel id from MCPTool when it returns one, and otherwise from the
            // manifest metadata.
            if(MCPTool.getChannelId(activity,"", null) == null){
                map.put("channelId", MutilChannelPackageUtils.getChannelFromMeta());
            }else{
                map.put("channelId", MCPTool.getChannelId(activity,"", null));
            }
            // The sign is computed before nickName is URL-encoded and before sign is appended. The
            // signed text therefore holds the raw nickName and no sign entry. The caller's map
            // must contain nickName, because an absent one throws here and leaves urlParams empty.
            String sign = URLEncoder.encode(SignUtils.getSign16(PackageUtils.mapToString(map), OpenKey));
            map.put("nickName", URLEncoder.encode(map.get("nickName").toString(), "UTF-8"));
            urlParams =PackageUtils.mapToString(map) +"&sign="+sign ;
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("JH-FusionLogin", urlParams);
        ControlModel.getInstance().toLogin(url, urlParams, new RequestCallback() {
            @Override
            public void onSuccess(String content) {
                Log.d("JH-Fusion-LoginSuccess", "content:" + content);
                try {
                    JSONObject jsonObjectContent = new JSONObject(content);
                    // getString throws when uid or userName is missing. That throw moves to the
                    // catch, which reports login failure with code 1.
                    Uid = jsonObjectContent.getString("uid");
                    UserName = jsonObjectContent.getString("userName");

                    JSONObject login = new JSONObject();
                    login.put("uid", Uid);
                    login.put("key", UserName);

                    // U8SDK receives only uid and key, where key holds the user name.
                    U8SDK.getInstance().onLoginResult(login.toString());

                    login.put("msg", "登陆成功");
                    SDK.Get().LoginSuccessCallBack(Uid,UserName);
                    Toast.makeText(FusionInterface.this.activity,"登录成功",Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    SDK.Get().LoginFailCallBack(1,content);
                    e.printStackTrace();
                    if(callBack != null){
                        callBack.Login(false,"解析服务器返回的Json数据失败：" + content);
                    }
                    return;
                }
                // This is reached only when parsing succeeded, because the catch returns early.
                if(callBack != null){
                    callBack.Login(true,"登录成功");
                }
            }

            @Override
            public void onFail(final String error) {
                Log.d("JH-Fusion-LoginFail", "error:" + error);
                // LoginFailCallBack is posted to the UI thread, while callBack.Login runs on
                // whatever thread delivered onFail.
                FusionInterface.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SDK.Get().LoginFailCallBack(1,error);
                    }
                });

                if(callBack != null){
                    callBack.Login(false,error);
                }
            }
        });
    }

    /**
     * Holds the role data most recently parsed by SubmitExtraData(String).
     */
    protected UserExtraObject UserInfo;
    /**
     * 游戏角色信息提交接口
     * @param data
     */
    public void SubmitExtraData(String data) {
        Log.d("JH-USER", data);
        UserInfo = new UserExtraObject(data);
        try {
             // roleName uses the plain JSON optString, so a missing rolename gives "" here, unlike
             // UserInfo.rolename, which gives 无.
             roleName = new JSONObject(data).optString("rolename");
        } catch (JSONException e) {
            e.printStackTrace();
        }

            // Hands off to the subclass's abstract SubmitExtraData(), which can read UserInfo and
            // roleName.
            SubmitExtraData();

    }

    /**
     * 游戏角色信息提交接口 - 调用服务器接口
     * @param map
     */
    protected void GetExtraData(Map<String, String> map, String url) {
        Log.d("JH-GetExtraData", map.toString());
        UrlHttpUtil.post(activity, url, map, new CallBackString() {
            @Override
            public void onFailure(int code, String content) {
                Log.d("JH-GetExtraData", "提交失败:" + content);
            }

            @Override
            public void onResponse(String content) {
                Log.d("JH-GetExtraData", "提交成功：" + content);
                try {
                    JSONObject response = new JSONObject(content);
                    // A response without statusCode reads as 0, so it is treated like any other
                    // non-200 code and ignored.
                    int code = response.optInt("statusCode");
                    if(code != 200){
                        return;
                    }


                    // This overload reads the times from the top level without scaling, while the
                    // overload below reads them from content and divides by 1000.
                    createdTime = response.optLong("createdTime");
                    updatedTime = response.optLong("updatedTime");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    protected void GetExtraData(HashMap<String, String> map, String url,UserExtraObject userExtraObject ,ExtraCallBack extraCallBack) {
        Log.d("JH-GetExtraData", map.toString());
        // exitServer reports skip the network and call back immediately with the object unchanged.
        // type must be non-null here.
        if(userExtraObject.type.equals(UserExtraObject.ExitServer) ){
            extraCallBack.back(userExtraObject);
            return;
        }

        UrlHttpUtil.post(activity, url, map, new CallBackString() {
            @Override
            public void onFailure(int code, String content) {
                Log.d("JH-GetExtraData", "提交失败:" + content);
                // The callback also fires on failure, so the caller always gets the object back,
                // with rolename unchanged.
                extraCallBack.back(userExtraObject);
            }

            @Override
            public void onResponse(String content) {
                Log.d("U8SDK-GetExtraData", "提交成功：" + content);
                try {
                    JSONObject response = new JSONObject(content);
                    int code = response.optInt("statusCode");
                    if(code == 200){
                        // Integer division drops the remainder, so 12345 becomes 12.
                        createdTime = response.optJSONObject("content").optLong("createdTime") / 1000;
                        updatedTime = response.optJSONObject("content").optLong("updatedTime") / 1000;
                        String roleName =  response.optJSONObject("content").optString("roleName");
                        // The server's roleName replaces the local rolename only when it is
                        // non-empty and not the text null.
                        if(roleName != null && !roleName.equals("null") && roleName.length() > 0 ){
                            userExtraObject.rolename = roleName;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after both a parsed response and a parse failure.
                extraCallBack.back(userExtraObject);
            }
        });
    }

    protected String AppId; // 开发者应用ID
    protected String OpenKey;
    protected String ProductNo;
    protected String GameName; // 游戏名 -
    /**
     * Sent as appCode in every order.
     */
    protected String AppCode = "0";
    /**
     * Sent in the login map, and it stays empty unless a subclass sets it.
     */
    protected String adId = ""; // adId
    /**
     * Changed only by a HUAWEI activation response.
     */
    protected boolean identitySwitch = false; // 华为权限判断

    /**
     * 支付获取订单接口
     *
     * @param json
     */
    protected void GetOrder(JSONObject json, String url, PayParams params,PayCallBack payCallBack ) {
        try {
            // amount and reservedParams become strings through concatenation, so a null extension
            // is sent as the text null.
            json.put("orderNo", params.getOrderID());
            json.put("productNo", ProductNo);
            json.put("appCode", AppCode);
            json.put("amount", params.getPrice() +"");
            json.put("uid", Uid);
            json.put("reservedParams",params.getExtension()+"");
        } catch (JSONException e) {
            // Failure is reported to both SDK and payCallBack, and execution then continues to
            // build and send the request.
            SDK.Get().PayCallBack(SDK.PLAY_FAIL, "", "", "{\"msg\": \"下单参数有误\"}");
            payCallBack.results(false,null);
            e.printStackTrace();
        }
        String ext = PackageUtils.buildExt(activity); // 设备信息（必传)
        // Adds Uid to the device info, so an order placed before login carries no user id.
        ext = getExtInfo(ext);
        String gameData = json.toString();              // 用户数据
        String sign;                              // 签名
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("appID", AppId);
            map.put("json", URLEncoder.encode(gameData, "UTF-8"));
            map.put("ext", URLEncoder.encode(ext, "UTF-8"));
            // The signing scheme matches DeviceActivation: the sign covers raw values that are
            // encoded afterwards.
            sign = SignUtils.getSign(AppId, gameData, ext, OpenKey);
            map.put("sign", URLEncoder.encode(sign, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            SDK.Get().PayCallBack(SDK.PLAY_FAIL, "", "", "{\"msg\": \"下单参数有误\"}");
            payCallBack.results(false,null);
            e.printStackTrace();
        }

        // 发起下单请求
        Log.d("JH-GetOrder", "下单  " + PackageUtils.mapToString(map));

        ControlModel.getInstance().getRequest(url, PackageUtils.mapToString(map), new RequestCallback() {
            @Override
            public void onSuccess(String content) {
                Log.d("JH-GetOrder", "成功" );
                JSONObject response;
                try {
                    response =  new JSONObject(content);
                    // Any body that parses as JSON counts as success here, and payCallBack must
                    // check the server's own result fields.
                    payCallBack.results(true,response);
                } catch (JSONException e) {
                    SDK.Get().PayCallBack(SDK.PLAY_FAIL, "", "", "{\"msg\": \"服务器下单失败\"}");
                    payCallBack.results(false,null);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
                Log.d("JH-GetOrder", "失败 "+error );
                SDK.Get().PayCallBack(SDK.PLAY_FAIL, "", "", "{\"msg\": \"链接服务器失败\"}");
                payCallBack.results(false,null);
            }
        });
    }

    /**
     * Returns the input unchanged when it is not a JSON object. Putting a null Uid removes the key
     * rather than storing null.
     */
    public String getExtInfo(String ext) {
        try {
            JSONObject extObj = new JSONObject(ext);
            extObj.put("YDAccountUserId", Uid);
            return extObj.toString();
        } catch (JSONException e) {
            Log.d("JH","getExtInfo parse ext info error!");
        }
        return ext;
    }


    /**
     * Always reports initCode 1 to U8SDK first and then calls SDK's InitCallBack.
     */
    protected void InitResult() {
        JSONObject initinfo = new JSONObject();
        try {
            initinfo.put("initCode", 1);
            initinfo.put("initMessage", "初始化成功");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        InitResult result = new InitResult();
        result.setExtension(initinfo.toString());

        U8SDK.getInstance().onInitResult(result);
        SDK.Get().InitCallBack();
    }

    protected void PayResult(boolean isSuccess, String cpOrder, String jhOrder) {
        JSONObject data = new JSONObject();
        try {
            // The extension passed to U8SDK carries both the game's order number and the JH order
            // number.
            data.put("CPOrder", cpOrder);
            data.put("JHOrder", jhOrder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Success uses PLAY_SUCCESS. The failure paths in GetOrder use PLAY_FAIL with empty order
        // numbers.
        PayResult result = new PayResult();
        result.setRetCode("sucess");
        result.setExtension(data.toString());
        U8SDK.getInstance().onPayResult(result);
        SDK.Get().PayCallBack(SDK.PLAY_SUCCESS, cpOrder, jhOrder, "{\"msg\": \"支付成功\"}");

    }
    /**
     * roleName is written by SubmitExtraData(String). The two times are written by the
     * GetExtraData overloads after a 200 response.
     */
    protected String roleName = "";
    protected long createdTime = 0;
    protected long updatedTime = 0;

    /**
     * Optional. Every use is null-checked, so a subclass may leave it unset.
     */
    protected CallBack callBack ;
    public interface CallBack {

        /**
         * Device is called once per activation attempt, and Login once per login attempt, with a
         * message on both success and failure.
         */
        void Device(boolean isSuccess );
        void Login(boolean isSuccess , String error);

    }
    /**
     * On failure jsonObject is null. On success it holds the parsed order response.
     */
    public interface PayCallBack{
        void results(boolean isSuccess , JSONObject jsonObject);
    }
    /**
     * Receives the same object that was passed to GetExtraData, possibly with rolename updated.
     */
    public interface ExtraCallBack{
        void back(UserExtraObject userExtraObject );
    }


}
