package com.peltetra.Util;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's logger, writing to android.util.Log under one tag (set by init). Each line carries the
 * current trace id, which names the procedure under way (INIT, USER, PAY...), and the sub-tag
 * given to tag(name).
 */
public class PTLog {
    private static String sTag = "RSDK";
    private static String sTraceId = "";

    public static void init(String tag) {
        sTag = tag;
    }

    public static void createTraceId(String name) {
        sTraceId = name + "-" + Long.toHexString(System.currentTimeMillis());
    }

    public static void cleanTraceId() {
        sTraceId = "";
    }

    public static void d(String msg) {
        Log.d(sTag, format(null, msg));
    }

    public static Logger tag(String name) {
        return new Logger(name);
    }

    private static String format(String name, String msg) {
        StringBuilder line = new StringBuilder();
        if (!sTraceId.isEmpty()) {
            line.append('[').append(sTraceId).append("] ");
        }
        if (name != null) {
            line.append('[').append(name).append("] ");
        }
        return line.append(msg).toString();
    }

    public static class Logger {
        private final String mName;

        Logger(String name) {
            mName = name;
        }

        public void d(String msg) {
            Log.d(sTag, format(mName, msg));
        }

        public void e(String msg) {
            Log.e(sTag, format(mName, msg));
        }

        public void i(String msg) {
            Log.i(sTag, format(mName, msg));
        }

        /**
         * Logs a JSON object text indented; any other text as it is.
         */
        public void json(String json) {
            String text = json;
            try {
                text = new JSONObject(json).toString(2);
            } catch (JSONException e) {
                // not an object: logged unchanged
            }
            Log.d(sTag, format(mName, text));
        }
    }
}
