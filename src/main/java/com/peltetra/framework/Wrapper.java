/*
 * The SDK's settings: assets/support.xml, read when analysisDeveloperInfo runs. The file holds
 * plain settings (sdk_server, debug_mode, toast_mode, custom_param, r_channel_app_id, r_sub_app_id)
 * and one <plugin type="" id="" name="" class=""/> element per channel plugin, where class is the
 * plugin's class path below com/peltetra/framework/.
 */
package com.peltetra.framework;

import android.content.Context;
import android.util.Xml;

import com.peltetra.Util.PTLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class Wrapper {
    private static final String SUPPORT_FILE = "support.xml";
    /**
     * Plugin types in the order of getPluginConf's index: 0 user, 1 iap, 2 share.
     */
    private static final String[] CONF_TYPES = {"user_plugin", "iap_plugin", "share_plugin"};

    /**
     * Plugin class path to plugin id, and plugin class name to class path.
     */
    static HashMap<String, String> _pluginIds = new HashMap<String, String>();
    static HashMap<String, String> _pluginNames = new HashMap<String, String>();

    private static Map<String, String> sSettings = new HashMap<String, String>();
    private static Map<String, String> sPluginConfigure = new LinkedHashMap<String, String>();
    private static Map<String, List<Map<String, String>>> sPluginConf = new HashMap<String, List<Map<String, String>>>();
    private static boolean sLoaded = false;

    private static String sAppKey;

    /**
     * (Re)reads support.xml. A missing or broken file leaves no plugins configured.
     */
    public static void analysisDeveloperInfo(Context ctx, String appKey, String appSecret, String privateKey) {
        Map<String, String> settings = new HashMap<String, String>();
        Map<String, String> configure = new LinkedHashMap<String, String>();
        Map<String, List<Map<String, String>>> conf = new HashMap<String, List<Map<String, String>>>();
        HashMap<String, String> ids = new HashMap<String, String>();
        HashMap<String, String> names = new HashMap<String, String>();
        Map<String, Integer> counts = new HashMap<String, Integer>();
        try {
            InputStream in = ctx.getAssets().open(SUPPORT_FILE);
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG || parser.getDepth() != 2) {
                        continue;
                    }
                    if (!"plugin".equals(parser.getName())) {
                        settings.put(parser.getName(), parser.nextText().trim());
                        continue;
                    }
                    String type = parser.getAttributeValue(null, "type");
                    String classPath = parser.getAttributeValue(null, "class");
                    String id = parser.getAttributeValue(null, "id");
                    Integer n = counts.containsKey(type) ? counts.get(type) + 1 : 1;
                    counts.put(type, n);
                    configure.put(type + "@" + n, classPath);
                    ids.put(classPath, id);
                    String className = classPath.substring(classPath.lastIndexOf('/') + 1);
                    names.put(className, classPath);
                    Map<String, String> entry = new HashMap<String, String>();
                    entry.put("pluginId", id);
                    entry.put("showName", parser.getAttributeValue(null, "name"));
                    entry.put("pluginClassName", className);
                    if (!conf.containsKey(type)) {
                        conf.put(type, new ArrayList<Map<String, String>>());
                    }
                    conf.get(type).add(entry);
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            PTLog.tag("Wrapper").e("read " + SUPPORT_FILE + " failed: " + e);
        }
        sSettings = settings;
        sPluginConfigure = configure;
        sPluginConf = conf;
        _pluginIds = ids;
        _pluginNames = names;
        sLoaded = true;
    }

    /**
     * Keeps the app key that identifies this app to the SDK server.
     */
    public static void setAppParam(String appKey, String appSecret, String privateKey, String privateParam) {
        sAppKey = appKey;
    }

    public static String getAppKey() {
        return sAppKey;
    }

    /**
     * Key "TYPE@N" (the Nth plugin of that type), value the plugin's class path.
     */
    public static Map<String, String> getPluginConfigure() {
        return sPluginConfigure;
    }

    /**
     * The plugins of one type (0 user, 1 iap, 2 share) in file order, each a map with pluginId,
     * showName and pluginClassName.
     */
    public static List<Map<String, String>> getPluginConf(int type) {
        List<Map<String, String>> list = sPluginConf.get(CONF_TYPES[type]);
        return list == null ? new ArrayList<Map<String, String>>() : list;
    }

    /**
     * "k=v;k=v", or "".
     */
    public static String getCustomParam() {
        return getSetting("custom_param", "");
    }

    public static boolean isDebugMode() {
        return Boolean.parseBoolean(getSetting("debug_mode", "false"));
    }

    public static boolean getToastMode() {
        return Boolean.parseBoolean(getSetting("toast_mode", "false"));
    }

    public static String getChannelParm_r_channel_app_id(String defaultValue) {
        return getSetting("r_channel_app_id", defaultValue);
    }

    public static String getChannelParm_r_sub_app_id(String defaultValue) {
        return getSetting("r_sub_app_id", defaultValue);
    }

    /**
     * The SDK server's address. Reads support.xml first when nothing has read it yet, so events
     * sent before the plugins load know where to go.
     */
    public static String getSdkServer(Context ctx) {
        if (!sLoaded && ctx != null) {
            analysisDeveloperInfo(ctx, sAppKey, null, null);
        }
        return getSetting("sdk_server", "");
    }

    private static String getSetting(String key, String defaultValue) {
        String value = sSettings.get(key);
        return value == null || value.isEmpty() ? defaultValue : value;
    }
}
