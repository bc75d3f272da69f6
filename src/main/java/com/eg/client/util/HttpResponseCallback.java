/*
 * Receives the outcome of HttpHelper.get, either the response body or an error message.
 */
package com.eg.client.util;

public interface HttpResponseCallback {
    void onRequestSuccess(String response);

    void onRequestFail(String msg);
}
