/*
 * Receives a request's outcome: the content text on success, or an error message.
 */
package com.jh.control;

public interface RequestCallback {
    void onSuccess(String content);

    void onFail(String error);
}
