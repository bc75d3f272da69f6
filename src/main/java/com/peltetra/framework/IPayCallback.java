/*
 * Receives the outcome of a payment; the deprecated IAPWrapper order-id parser reports failures
 * here with code 0.
 */
package com.peltetra.framework;

public interface IPayCallback {

    /**
     * 为支付成功回调
     *
     * @param paramInt 为支付成功，状态码
     * @param paramString 回调内支付数据
     */
    public void onSuccessed(int code, String msg);
    /**
     * 为支付失败回调
     *
     * @param code 为支付失败，错误码
     * @param msg 错误信息
     */
    public void onFailed(int code, String msg);
}
