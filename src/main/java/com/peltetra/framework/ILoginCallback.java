/*
 * Receives the outcome of a login, either a status code with account data or an error code with a
 * message.
 */
package com.peltetra.framework;

public interface ILoginCallback {

    /**
     * 为登陆成功回调
     *
     * @param paramInt 为登陆成功，状态码
     * @param paramString 回调内账号数据
     */
    public void onSuccessed(int code, String msg);
    /**
     * 为登陆失败回调
     *
     * @param code 为登陆失败，错误码
     * @param msg 错误信息
     */
    public void onFailed(int code, String msg);
}
