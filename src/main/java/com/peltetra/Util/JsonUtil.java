package com.peltetra.Util;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * A JSON object's members as strings; any text that is not a JSON object throws.
     */
    public static Map<String, String> jsonStringToMap(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, object.optString(key));
        }
        return map;
    }

    /**
     * Hashtable takes no null value, so a map holding one throws NullPointerException.
     */
    public static Hashtable<String, String> mapToHashtable(Map<String, String> map) {
        return new Hashtable<String, String>(map);
    }

    public static JSONObject mapToJSONObject(Map<String, String> map) {
        return new JSONObject(map);
    }
}
