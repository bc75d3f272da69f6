package com.peltetra.Util;

import org.json.JSONObject;

/**
 * One integration log: the SDK call's name, what it is, and its parameters (may be null).
 */
public class DebugLogV2 {
    final String name;
    final String description;
    final JSONObject param;

    public DebugLogV2(String name, String description, JSONObject param) {
        this.name = name;
        this.description = description;
        this.param = param;
    }
}
