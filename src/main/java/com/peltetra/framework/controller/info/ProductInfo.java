/*
 * Mutable holder of a purchase's strings that are filled by setters and then flattened once by
 * toMap. Setters store values unchecked, so any validation happens wherever the map is read. toMap
 * renames fields to the order keys and drops nulls through putIfSet, so the map holds exactly the
 * fields that were set.
 */
package com.peltetra.framework.controller.info;

import java.util.HashMap;
import java.util.Map;

/**
 * One purchase as the game describes it; toMap gives the order keys the pay plugins read.
 */
public class ProductInfo {
    /**
     * Kept as text and sent unchanged under Product_Price, with no numeric parsing here.
     */
    private String price;
    private String productId;
    private String productName;
    private String coinNum;
    private String productCount;
    private String productType;
    /**
     * Goes into the order map as Server_Id, not under its own name.
     */
    private String zoneId;
    /**
     * Sent as Role_Id in the order map.
     */
    private String gameUserId;
    private String roleUserName;
    private String roleLevel;
    private String roleVipLevel;
    /**
     * Sent as Currency_Type in the order map.
     */
    private String currency;
    /**
     * Goes into the order map under EXT rather than a name of its own.
     */
    private String privateData;
    private String other;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public void setGameUserId(String gameUserId) {
        this.gameUserId = gameUserId;
    }

    public String getRoleUserName() {
        return roleUserName;
    }

    public void setRoleUserName(String roleUserName) {
        this.roleUserName = roleUserName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPrivateData() {
        return privateData;
    }

    public void setPrivateData(String privateData) {
        this.privateData = privateData;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    /**
     * The order map read by RSDKIAP and RSDKChecker.checkOrders. Unset fields are left out.
     */
    public Map<String, String> toMap() {
        // A new HashMap on each call, so a caller changing it does not affect this object or later
        // calls, and key order is not kept.
        Map<String, String> map = new HashMap<String, String>();
        // Each key is added only when its field is non-null. For example, with only productId "p1"
        // and price "6" set the result is {Product_Id=p1, Product_Price=6}, and every other key is
        // absent.
        putIfSet(map, "Product_Id", productId);
        putIfSet(map, "Product_Name", productName);
        putIfSet(map, "Product_Price", price);
        putIfSet(map, "Product_Count", productCount);
        putIfSet(map, "Product_Type", productType);
        putIfSet(map, "Coin_Num", coinNum);
        putIfSet(map, "Server_Id", zoneId);
        putIfSet(map, "Role_Id", gameUserId);
        putIfSet(map, "Role_Name", roleUserName);
        putIfSet(map, "Role_Level", roleLevel);
        putIfSet(map, "Role_Vip_Level", roleVipLevel);
        putIfSet(map, "Currency_Type", currency);
        putIfSet(map, "EXT", privateData);
        return map;
    }

    /**
     * Skipping null leaves an absent field out of the map entirely instead of storing a null
     * value, so a reader can use containsKey to tell set from unset.
     */
    private static void putIfSet(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
