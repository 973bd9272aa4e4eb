/*
 * Holds the role and server data that the game reports. An object is built either empty, with
 * placeholder defaults, or from a JSON string. The JSON constructor reads each field through the
 * private optString and optInt helpers. Absent, empty or null-text strings become 无, and absent
 * ints become 0. The type field holds one of the four event constants below, and callers compare
 * it with them, for example to skip the network for exitServer.
 */
package com.jh.game.sdk.data;

import com.u8.sdk.entity.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserExtraObject extends BaseEntity {

	public static final String EnterServer = "enterServer"; // 进入/选择服
	public static final String ExitServer = "exitServer"; // 退出服
	public static final String LevelUp = "levelUp"; // 角色升级
	public static final String CreateRole = "createRole"; // 创建角色

	/**
	 * This stays null when the object is built with the no-argument constructor or when the JSON
	 * text fails to parse.
	 */
	public String type; // 数据类型 - enterServer, exitServer, levelUp, createRole

	public int zoneid = 0; // 区服ID
	public String zonename = "无"; // 区服名称
	public int roleid = 0; // 角色ID
	public String rolename = "无"; // 角色名称
	/**
	 * The default is "0", but the JSON constructor turns an absent professionid into 无, not "0".
	 */
	public String professionid = "0"; // 版本职业
	public String profession = "无"; // 版本职业名称
	public String gender = "无"; // 性别
	public int professionroleid = 0; // 职业角色ID
	public String professionrolename = "无"; // 职业角色名
	public int rolelevel = 0; // 角色等级
	public int power = 0; // 战力
	public int vip = 0; // VIP等级
	public int balanceid = 0; // 用户余额ID
	public String balancename = "无"; // 用户余额的名称
	public int balancenum = 0; // 用户余额额度
	public int partyid = 0; // 帮派ID
	public String partyname = "无"; // 帮派名称
	public int partyroleid = 0; // 帮派角色ID
	public String partyrolename = "无"; // 帮派角色名
	public int intimacy = 0; // 亲密度
	public int nexusid = 0; // 阵营ID
	public String nexusname = "无"; // 阵营名称
	public int listid = 0; // 好友关系列表ID
	public String listname = "无"; // 好友关系列表名称
	public int num = 0;
	public int coin = 0;
	public String cost = "无";

	public UserExtraObject() {
	}

	/**
	 * Invalid JSON text throws JSONException in the first line. The exception is caught, so every
	 * field keeps its default and type stays null.
	 */
	public UserExtraObject(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			type = optString(jsonObject, "type");
			zoneid = optInt(jsonObject,"zoneid");
			zonename = optString(jsonObject, "zonename");
			roleid = optInt(jsonObject,"roleid");
			rolename = optString(jsonObject,"rolename");
			professionid = optString(jsonObject, "professionid");
			profession = optString(jsonObject, "profession");
			gender = optString(jsonObject, "gender");
			professionroleid = optInt(jsonObject,"professionroleid");
			professionrolename = optString(jsonObject, "professionrolename");
			rolelevel = optInt(jsonObject,"rolelevel");
			power = optInt(jsonObject,"power");
			vip = optInt(jsonObject,"vip");
			balanceid = optInt(jsonObject,"balanceid");
			balancename = optString(jsonObject, "balancename");
			balancenum = optInt(jsonObject,"balancenum");
			intimacy = optInt(jsonObject,"intimacy");
			nexusid = optInt(jsonObject,"nexusid");
			nexusname = optString(jsonObject, "nexusname");
			listid = optInt(jsonObject,"listid");
			listname = optString(jsonObject, "listname");
			num = optInt(jsonObject,"num");
			coin = optInt(jsonObject,"coin");
			cost = optString(jsonObject, "cost");
			partyrolename = optString(jsonObject, "partyrolename");
			partyroleid = optInt(jsonObject,"partyroleid");
			partyname = optString(jsonObject, "partyname");
			partyid = optInt(jsonObject,"partyid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Treats an absent key, an empty value and the literal text null the same way. For example,
	 * {"rolename":""} and {} both yield 无.
	 */
	private String optString(JSONObject jsonObject,String name){
		try {
			String temp =  jsonObject.optString(name);
			if(temp == null || temp.equals("") || temp.equals("null")){
				return "无";
			}
			return temp;
		} catch (Exception e){
			return "无";
		}
	}
	/**
	 * optInt already returns 0 for an absent or unconvertible value, so the catch is only a second
	 * fallback to 0.
	 */
	private int optInt(JSONObject jsonObject,String name){
		try {
			return  jsonObject.optInt(name);
		} catch (Exception e){
			return 0;
		}
	}

	/**
	 * Passes this object to the base class's toString(Object) to build the text.
	 */
	@Override
	public String toString() {
		return super.toString(this);
	}
}
