/*
 * Receives an HTTP request's outcome: the body text, or a failure code with a message.
 */
package com.jh.http;

public interface CallBackString {
    void onFailure(int code, String message);

    void onResponse(String response);
}
