/*
 * Acts as a single shared facade between game code and channel plugins: it forwards login, pay,
 * logout and exit to the IUser and IPay plugins and relays Activity lifecycle calls to
 * IActivityCallback. The *CallBack methods carry plugin results back to a JHCallBack, packing ids
 * into JSON. SDKInit loads a key=value config asset that Parameter reads and installs a do-nothing
 * callback, and Init later swaps in the game's callback. Nothing in this class assigns user, pay
 * or iActivityCallback, so they must be set from outside before any forwarding call, or that call
 * throws NullPointerException.
 */
package com.jh.game.sdk.fusion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.jh.game.sdk.JHCallBack;
import com.jh.game.sdk.data.PayParams;
import com.jh.game.sdk.data.UserExtraData;
import com.jh.game.sdk.plugin.IActivityCallback;
import com.jh.game.sdk.plugin.IPay;
import com.jh.game.sdk.plugin.IUser;
import com.jh.game.sdk.utils.FilesMap;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SDK {
	/**
	 * These codes pass through PayCallBack to PayResults unchanged and are only compared there to
	 * choose the log label.
	 */
	public static final int PLAY_SUCCESS = 0;
	public static final int PLAY_FAIL = 1;
	public static final int PLAY_CANCEL = 2;
	public static final int PLAY_UNKNOWN = 3;
	/**
	 * This holds a no-op callback from SDKInit until Init, so a plugin result that arrives before
	 * Init is dropped rather than failing; before SDKInit it is null.
	 */
	private JHCallBack CallBack;
	public Activity activity;
	public Context context;
	public IPay pay;
	public IUser user;
	public IActivityCallback iActivityCallback;
	protected static SDK sdk;
	/**
	 * The map starts empty, so Parameter returns "" for every key until SDKInit has run.
	 */
	private HashMap<String, String> ConfigMap = new HashMap<String, String>();

	private SDK() {
	}

	public static SDK Get() {
		if (sdk == null) {
			sdk = new SDK();
		}
		return sdk;
	}

	/**
	 * If the asset is missing, ReadAsset returns "", which StringToMap turns into an empty map.
	 */
	public void SDKInit(Context context) {
		this.context = context;
		String config = FilesMap.ReadAsset(context, "jh_config.properties");
		ConfigMap = FilesMap.StringToMap(config, System.getProperty("line.separator"), "=");
		CallBack = new JHCallBack() {
			@Override
			public void SwitchResults() {

			}

			@Override
			public void LoginResults(boolean isSuccess, String userInfoJson, int code, String msg) {
			}

			@Override
			public void PayResults(int code, String orderInfoJson, String msg) {

			}

			@Override
			public void LogoutResults() {
			}

			@Override
			public void InitResults() {

			}

			@Override
			public void ExitResults(boolean showExitUI) {
			}
		};
	}

	/**
	 * The callback is replaced before user.init() runs, so any result the plugin reports during
	 * init reaches cb.
	 */
	public void Init(Activity activity, JHCallBack cb) {
		this.activity = activity;
		CallBack = cb;
		user.init();
	}

	public void Login() {
		user.login();

	}

	public void Pay(PayParams params) {
		pay.pay(params);
	}

	public void Logout() {
		user.logout();
	}

	public void Exit() {
		user.exit();
	}

	/**
	 * Fields are checked in a fixed order, and only the first missing one shows a toast. For
	 * example, {"rolename":"a"} fails at roleid, which defaults to -1000. A real value of -1000 is
	 * also rejected. optString yields "" for an absent key, which IsNull treats as missing.
	 */
	public void UserGameInfo(String gameInfo) {
		try {
			JSONObject json = new JSONObject(gameInfo);
			// -1000 marks a missing numeric field
			String rolename = json.optString("rolename");
			int roleid = json.optInt("roleid", -1000);
			int zoneid = json.optInt("zoneid", -1000);
			String zonename = json.optString("zonename");
			String balancename = json.optString("balancename");
			int balancenum = json.optInt("balancenum", -1000);
			int rolelevel = json.optInt("rolelevel", -1000);
			int vip = json.optInt("vip", -1000);
			int power = json.optInt("power", -1000);
			String type = json.optString("type");
			if (IsNull(rolename)) {
				Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
			} else if (roleid == -1000) {
				Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
			} else if (zoneid == -1000) {
				Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
			} else if (IsNull(zonename)) {
				Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
			} else if (IsNull(balancename)) {
				Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
			} else if (IsNull(type)) {
				Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
			} else if (balancenum == -1000) {
				Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
			} else if (rolelevel == -1000) {
				Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
			} else if (vip == -1000) {
				Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
			} else if (power == -1000) {
				Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
			} else {
				UserExtraData data = new UserExtraData();
				// The whole raw JSON text is stored as the server name, not the parsed zonename.
				data.setServerName(gameInfo);
				user.submitExtraData(data);
			}
		} catch (JSONException e) {
			// This catch handles gameInfo text that is not a valid JSON object, from the
			// constructor.
			Toast.makeText(activity, "角色信息上报失败，JSON数据有误", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	/**
	 * Unlike most lifecycle methods here, this one and the two other empty ones do not forward to
	 * iActivityCallback.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
	}

	/**
	 * Each forwarding method needs iActivityCallback to be assigned first.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		iActivityCallback.onActivityResult(requestCode, resultCode, data);
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}
	public void onCreate(){
		iActivityCallback.onCreate();
	}

	public void onStart(){
		iActivityCallback.onStart();
	}
	public void onPause(){
		iActivityCallback.onPause();
	}

	public void onResume(){
		iActivityCallback.onResume();
	}

	public void onNewIntent(Intent intent){
		iActivityCallback.onNewIntent(intent);
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onStop(){
		iActivityCallback.onStop();
	}

	public void onDestroy(){
		iActivityCallback.onDestroy();
	}

	public void onRestart(){
		iActivityCallback.onRestart();
	}

	public void onBackPressed(){
		iActivityCallback.onBackPressed();
	}
	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults){
		iActivityCallback.onRequestPermissionResult(requestCode, permissions, grantResults);
	}
	public String GetChannel() {
		return pay.getChannel();
	}

	public boolean Support(String method) {
		return user.isSupportMethod(method);

	}

	/**
	 * Plugins call the result methods below, and each one logs and then forwards to the current
	 * CallBack.
	 */
	public void InitCallBack() {
		Log.d("JH-CallBack-CP", "Init");
		CallBack.InitResults();
	}

	public void LoginFailCallBack(int StatusCode, String Message) {
		Log.d("JH-CallBack-CP", "Login Fail  Code: " + StatusCode);
		CallBack.LoginResults(false, "", StatusCode, Message);
	}

	/**
	 * The game receives {"Uid":userid,"UserName":userName} with code 0 and an empty message. A
	 * null argument leaves its key out, because put removes the key for a null value.
	 */
	public void LoginSuccessCallBack(String userid, String userName) {
		Log.d("JH-CallBack-CP", "Login Success  UserName: " + userName);
		JSONObject json = new JSONObject();
		try {
			json.put("Uid", userid);
			json.put("UserName", userName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CallBack.LoginResults(true, json.toString(), 0, "");
	}

	public void LogoutCallBack() {
		Log.d("JH-CallBack-CP", "Logout");
		CallBack.LogoutResults();
	}

	public void PayCallBack(int code, String cporder, String jhorder, String Msg) {
		Log.d("JH-CallBack-CP", "" + ((code == PLAY_SUCCESS) ? ""
				: ((code == PLAY_FAIL) ? "" : (code == PLAY_CANCEL) ? ""
						: "")) + "  CPOrder：" + cporder + "  JHOrder：" + jhorder);
		// The game receives {"CPOrder":cporder,"JHOrder":jhorder} together with the raw code.
		JSONObject json = new JSONObject();
		try {
			json.put("CPOrder", cporder);
			json.put("JHOrder", jhorder);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CallBack.PayResults(code, json.toString(), Msg);
	}

	public void ExitCallBack(boolean ShowExitUI) {
		Log.d("JH-CallBack-CP", "Exit");
		CallBack.ExitResults(ShowExitUI);
	}

	/**
	 * An absent key logs an error and returns "". A present value is trimmed, so the line "appid=
	 * 123\r" yields "123". Keys are not trimmed, so "appid =1" is stored under "appid ".
	 */
	public String Parameter(String key) {
		if (!ConfigMap.keySet().contains(key)) {
			Log.e("JH-Parameter","没有配置参数 " + key);
			return "";
		}
		return ConfigMap.get(key).trim();
	}

	/**
	 * The literal text "null" also counts as empty, which covers a JSON null read through
	 * optString.
	 */
	private boolean IsNull(String str) {
		if (str == null || str.equals("") || str.equals("null") || str.length() == 0) {
			return true;
		}
		return false;
	}
}
