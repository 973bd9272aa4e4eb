/*
 * Sends requests through UrlHttpUtil and turns each JSON reply into a RequestCallback result.
 * getRequest sends a GET with params after a question mark, and toLogin posts params as the body.
 * Both share reply, which sends transport failures, unparsable text and non-200 answers to onFail,
 * and sends the content field's text to onSuccess. One shared instance is reached through
 * getInstance.
 */
package com.jh.control;

import com.jh.http.CallBackString;
import com.jh.http.UrlHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlModel {
    private static final ControlModel instance = new ControlModel();

    public static ControlModel getInstance() {
        return instance;
    }

    public void getRequest(String url, String params, RequestCallback callback) {
        UrlHttpUtil.send(url + "?" + params, null, reply(callback));
    }

    public void toLogin(String url, String params, RequestCallback callback) {
        UrlHttpUtil.send(url, params, reply(callback));
    }

    // statusCode 200 gives the text of "content", anything else a message
    private static CallBackString reply(final RequestCallback callback) {
        return new CallBackString() {
            @Override
            public void onFailure(int code, String message) {
                // The code is -1 when UrlHttpUtil could not complete the request, so the text
                // reads like "-1 java.net...".
                callback.onFail(code + " " + message);
            }

            @Override
            public void onResponse(String response) {
                JSONObject json;
                try {
                    json = new JSONObject(response);
                } catch (JSONException e) {
                    callback.onFail(e.toString());
                    return;
                }
                if (json.optInt("statusCode") == 200) {
                    // A missing content field becomes the text "null" through String.valueOf.
                    callback.onSuccess(String.valueOf(json.opt("content")));
                } else {
                    // The failure text prefers message, then msg, then statusCode with its value;
                    // e.g. {"statusCode":500,"msg":"busy"} gives "busy", and {"statusCode":500}
                    // gives "statusCode 500".
                    callback.onFail(json.optString("message", json.optString("msg", "statusCode " + json.opt("statusCode"))));
                }
            }
        };
    }
}
