package com.peltetra.framework.java;

import java.util.Map;

/**
 * One argument of a plugin custom function: a string, an int (passed on as its decimal string) or
 * a string map (passed on as a JSONObject).
 */
public class RSDKParam {
    public static final int PARAM_TYPE_INT = 1;
    public static final int PARAM_TYPE_STRING = 4;
    public static final int PARAM_TYPE_MAP = 6;

    private final int mCurrentType;
    private final String mStringValue;
    private final Map<String, String> mMapValue;

    public RSDKParam(String value) {
        mCurrentType = PARAM_TYPE_STRING;
        mStringValue = value;
        mMapValue = null;
    }

    public RSDKParam(int value) {
        mCurrentType = PARAM_TYPE_INT;
        mStringValue = String.valueOf(value);
        mMapValue = null;
    }

    public RSDKParam(Map<String, String> value) {
        mCurrentType = PARAM_TYPE_MAP;
        mStringValue = null;
        mMapValue = value;
    }

    public int getCurrentType() {
        return mCurrentType;
    }

    /**
     * null unless this is a map param.
     */
    public Map<String, String> getMapValue() {
        return mMapValue;
    }

    /**
     * null for a map param.
     */
    public String getStringValue() {
        return mStringValue;
    }
}
