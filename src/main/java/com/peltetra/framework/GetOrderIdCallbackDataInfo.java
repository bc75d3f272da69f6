/*
 * The data of the SDK server's order reply, as IAPWrapper.handlerGetOrderIdDataFromServer hands it
 * to a pay plugin. toString gives the whole data text.
 */
package com.peltetra.framework;

import org.json.JSONObject;

public class GetOrderIdCallbackDataInfo {
    public String order_id = "";

    private String _strData;

    @Override
    public String toString() {
        return _strData;
    }

    public static GetOrderIdCallbackDataInfo formatData(JSONObject dataJson) {
        GetOrderIdCallbackDataInfo info = new GetOrderIdCallbackDataInfo();
        info._strData = dataJson.toString();
        info.order_id = dataJson.optString("order_id");
        return info;
    }
}
