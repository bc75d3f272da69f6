/*
 * Stand-in for a billing plugin (README, stubs/): billing is not rebuilt, so every purchase ends
 * unpaid. It takes an order id from the SDK server, reports the unpaid payment and answers
 * PAYRESULT_FAIL through IAPWrapper.onPayResult.
 */
package com.peltetra.framework.plugin;

import android.content.Context;

import com.peltetra.Util.SdkHttpListener;
import com.peltetra.framework.GetOrderIdCallbackDataInfo;
import com.peltetra.framework.IAPWrapper;
import com.peltetra.framework.InterfaceIAP;

import java.util.Hashtable;

public class UnpaidIAP extends StandInPlugin implements InterfaceIAP {
    private String mOrderId = "";

    public UnpaidIAP(Context context) {
        super(context);
    }

    @Override
    public void payForProduct(Hashtable<String, String> orders) {
        final Hashtable<String, String> request = IAPWrapper.formatPayRequestData(orders.get("Product_Price"),
                orders.get("Role_Id"), orders.get("Server_Id"), orders.get("Pid"), orders.get("Product_Id"),
                orders.get("Product_Name"), orders.get("Coin_Num"), orders.get("Product_Type"),
                orders.get("Product_Count"), orders.get("EXT"));
        if (request == null) {
            IAPWrapper.onPayResult(this, IAPWrapper.PAYRESULT_PRODUCTIONINFOR_INCOMPLETE, "order incomplete");
            return;
        }
        IAPWrapper.getPayOrderId(mContext, request, new SdkHttpListener() {
            @Override
            public void onResponse(String response) {
                GetOrderIdCallbackDataInfo info = IAPWrapper.handlerGetOrderIdDataFromServer(response);
                if (info == null) {
                    IAPWrapper.onPayResult(UnpaidIAP.this, IAPWrapper.PAYRESULT_FAIL, "no order id");
                    return;
                }
                mOrderId = info.order_id;
                request.put("order_id", mOrderId);
                IAPWrapper.sendPaymentToServer(mContext, request, false, null);
                IAPWrapper.onPayResult(UnpaidIAP.this, IAPWrapper.PAYRESULT_FAIL, "unpaid: billing is not available");
            }

            @Override
            public void onError() {
                IAPWrapper.onPayResult(UnpaidIAP.this, IAPWrapper.PAYRESULT_NETWORK_ERROR, "order request failed");
            }
        });
    }

    @Override
    public String getOrderId() {
        return mOrderId;
    }
}
