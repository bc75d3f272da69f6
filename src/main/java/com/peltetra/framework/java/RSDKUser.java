/*
 * Fronts user (login) plugins for the game, forwarding calls to PluginWrapper with the user plugin
 * type. A static current-login plugin id, chosen at login, fills in or overrides the caller's
 * plugin id. login with an extra argument opens a picker dialog built from the user plugin
 * configuration. A tap records the chosen id here and in RSDKPlatform, then runs the
 * single-argument login. Results return through two static callbacks: onCallBack goes to the
 * RSDKListener set by setListener, and onCustomFunctionCallBack goes to listeners stored per call
 * by callStringFunction.
 */
package com.peltetra.framework.java;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.peltetra.Util.PTLog;
import com.peltetra.Util.ResourcesUtil;
import com.peltetra.framework.GameUserInfo;
import com.peltetra.framework.PluginWrapper;
import com.peltetra.framework.Wrapper;
import com.peltetra.framework.controller.impl.RSDKPlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RSDKUser {
    /**
     * Created once under a lock on the class. The outer null check skips the lock after creation.
     */
    private static RSDKUser _instance = null;
    private static RSDKListener _listener;
    /**
     * Keyed by pluginId + functionName with no separator, so plugin "a" and function "bind" store
     * "abind". A repeat key overwrites its entry, and nothing here removes entries.
     */
    private static Map<String, RSDKCustomFunctionListener> stringFunctionListenerContainer = new HashMap<String, RSDKCustomFunctionListener>();
    /**
     * Null until login(pluginId) or a dialog choice sets it. Two opposite rules read it. The info
     * getters use it whenever it is non-empty and ignore their argument. The call methods,
     * isFunctionSupported and setGameUserInfo use it only when their own argument is empty.
     */
    private static String mCurrentLoginPluginId;

    /**
     * 获取RSDK User类实例
     * 
     * @return RSDKUser 类实例
     */
    public static RSDKUser getInstance() {
        if (null == _instance) {
            synchronized (RSDKUser.class) {
                if (null == _instance) {
                    _instance = new RSDKUser();
                }
            }

        }
        return _instance;
    }

    public void setListener(RSDKListener listener) {
        _listener = listener;
    }

    /**
     * 调试模式设置
     * 
     * @param mode
     */
    public void setDebugMode(boolean mode) {
        // 暂时不做处理
    }

    /**
     * 获取RSDK User类SDK版本号
     * 
     * @return RSDK SDK版本号
     */
    public String getSDKVersion(String pluginId) {
    	// After "p1" is chosen, getSDKVersion("p2") still asks plugin "p1".
    	return PluginWrapper.getSDKVersion(PluginWrapper.PLUGIN_TYPE_USER, TextUtils.isEmpty(mCurrentLoginPluginId)?pluginId:mCurrentLoginPluginId);
	}

    /**
     * 调用接口 获取插件列表
     * 
     * @return 返回插件列表的字符串数组
     */
    public ArrayList<String> getPluginId() {
        return PluginWrapper.getPluginIdList(PluginWrapper.PLUGIN_TYPE_USER);
    }

    /**
     * Prints the message and the listener to standard output before delivering. With no listener
     * set, the callback is only printed and then dropped.
     */
    public static void onCallBack(int callBackCode, String callBackMsg) {
        if (_listener != null) {
            System.out.print("rsdk callback:" + callBackMsg + " listener ---- " + _listener);
            _listener.onCallBack(callBackCode, callBackMsg);
        } else {
            System.out.print("rsdk callback: user listener is null");
        }
     }

    /**
     * The bool, int and float overloads return false or 0 without reaching any plugin.
     */
    public boolean callBoolFunction(String pluginId, String functionName) {
        return false;
    }

    public boolean callBoolFunction(String pluginId, String functionName, RSDKParam... params) {
        return false;
    }

    public float callFloatFunction(String pluginId, String functionName) {
        return 0;
    }

    public float callFloatFunction(String pluginId, String functionName, RSDKParam... params) {
        return 0;
    }

    /**
     * Unlike the params overload, this forwards an empty pluginId as given, with no fallback to
     * the current login plugin.
     */
    public void callFunction(String pluginId, String functionName) {
        PluginWrapper.callFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_USER, pluginId, functionName, null);
    }

    /**
     * The fallback is applied before validation. Exactly one param is required, so a null array
     * and two or more params are both logged and the call is skipped.
     */
    public void callFunction(String pluginId, String functionName, RSDKParam... params) {
        if (TextUtils.isEmpty(pluginId)) {
            pluginId = mCurrentLoginPluginId;
        }
        if (params == null || params.length != 1) {
            PTLog.tag("User").e("----------------调用自定义带参数方法时参数不能为null，请检查您的参数----------------");
            return;
        }
        PluginWrapper.callFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_USER, pluginId, functionName, params[0]);
    }

    public int callIntFunction(String pluginId, String functionName) {
        return 0;
    }

    public int callIntFunction(String pluginId, String functionName, RSDKParam... params) {
        return 0;
    }

    public String callStringFunction(String pluginId, String functionName) {
        // The caller's id wins, and only an empty or null one is replaced by the current login id.
        return PluginWrapper.callReturnStringFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_USER, TextUtils.isEmpty(pluginId)?mCurrentLoginPluginId:pluginId, functionName, null);
    }

    /**
     * Returns "" when params is not a single element, so an empty result cannot tell a rejected
     * call from an empty answer from the plugin.
     */
    public String callStringFunction(String pluginId, String functionName, RSDKParam... params) {
        if (TextUtils.isEmpty(pluginId)) {
            pluginId = mCurrentLoginPluginId;
        }
        String strRet = "";
        if (params != null && params.length == 1) {
            strRet = PluginWrapper.callReturnStringFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_USER, pluginId, functionName, params[0]);
        }
        else {
            PTLog.tag("User").e("----------------调用自定义带参数方法时参数不能为null，请检查您的参数----------------");
        }
        return strRet;
    }

    /**
     * The key uses pluginId exactly as passed, with no fallback, so the callback name must match
     * that raw concatenation. Registration happens before the call so that an immediate callback
     * finds the listener.
     */
    public void callStringFunction(String pluginId, String functionName, RSDKCustomFunctionListener lsn) {
        stringFunctionListenerContainer.put(pluginId + functionName, lsn);
        PTLog.tag("UserFuntionListener").d(pluginId + functionName);

        PluginWrapper.callFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_USER, pluginId, functionName, null);
    }

    /**
     * Validation comes first, so a rejected call registers no listener.
     */
    public void callStringFunction(String pluginId, String functionName, RSDKCustomFunctionListener lsn, RSDKParam... params) {
        if (params == null || params.length != 1) {
        	PTLog.tag("User").e("----------------调用自定义带参数方法时参数不能为null，请检查您的参数----------------");
            return;
        }
        stringFunctionListenerContainer.put(pluginId + functionName, lsn);
        PTLog.tag("UserFuntionListener").d(pluginId + functionName);

        PluginWrapper.callFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_USER,pluginId , functionName, params[0]);
    }


    /**
     * Looks up by the full key, which is the plugin id plus the function name. The listener is not
     * removed, so repeated callbacks with that key reach it again.
     */
    public static void onCustomFunctionCallBack(String functionName, String info) {
        if (functionName != null) {
            RSDKCustomFunctionListener lsn = stringFunctionListenerContainer.get(functionName);
            if (lsn != null) {
                lsn.onCallBack(info);
            }
        }
    }

    public boolean isFunctionSupported(String pluginId, String functionName) {
        return PluginWrapper.isFunctionSupported(PluginWrapper.PLUGIN_TYPE_USER, TextUtils.isEmpty(pluginId)?mCurrentLoginPluginId:pluginId, functionName);
    }

    /**
     * 调用接口 登录界面
     * 
     * @param extra
     *            参数
     */
    public void login(String pluginId, String extra) {
        // Both arguments are ignored, and the plugin comes from the user's choice in the dialog.
        showMultiLoginView(pluginId, extra);
    }

    private void showMultiLoginView(String pluginId, String extra) {
        // The plugin context is cast to Activity, which both the dialog and the layout inflater
        // need.
        final Activity context = (Activity) PluginWrapper.getContext();
        final Dialog alertDialog = new Dialog(context);
        // Each entry is a map read for pluginClassName, showName and pluginId. The list order sets
        // the row positions.
        final List _userPluginConf = Wrapper.getPluginConf(PluginWrapper.PLUGIN_TYPE_USER);
        View view = context.getLayoutInflater().inflate(ResourcesUtil.getLayoutId(context, "dialog_rsdk_user"), null);
        ListView listView = view.findViewById(ResourcesUtil.getId(context, "dialog_rsdk_user_listView"));

        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (Object conf : _userPluginConf) {

            Map confMap = (Map) conf;
            Map<String, Object> map = new HashMap<String, Object>();
            // The icon resource name is the prefix plus the class name, lowercased, so "QQ" looks
            // up "rsdk_user_icon_qq".
            map.put("ItemImage",
                    ResourcesUtil.getDrawableId(context, ("rsdk_user_icon_" + confMap.get("pluginClassName")).toLowerCase()));// 插件图标
            map.put("ItemText", confMap.get("showName"));// 插件显示名称
            data.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(context, data, ResourcesUtil.getLayoutId(context, "item_listview_rsdk_user"), new String[] { "ItemImage", "ItemText" },
                new int[] { ResourcesUtil.getId(context, "item_listview_rsdk_user_imageView"), ResourcesUtil.getId(context, "item_listview_rsdk_user_des") });

        listView.setAdapter(adapter);

        // position indexes _userPluginConf directly. This works because the data rows were added
        // in the same order, one row per entry.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                alertDialog.dismiss();

                // The choice is recorded both here and in RSDKPlatform before login, so the
                // getters called afterwards see the chosen id.
                RSDKUser.mCurrentLoginPluginId = ((Map<String, String>) _userPluginConf.get(position)).get("pluginId");
                RSDKPlatform.getInstance().setCurrentLoginPluginId(((Map<String, String>) _userPluginConf.get(position)).get("pluginId"));

                
                PTLog.tag("TIPS").e("choose plugin : " + ((Map<String, String>) _userPluginConf.get(position)).get("pluginId"));

                // login(String) sets the current id again and then calls PluginWrapper.login.
                RSDKUser.getInstance().login(((Map<String, String>) _userPluginConf.get(position)).get("pluginId"));
            }
        });

        // The no-title feature must be requested before setContentView.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(view);
        // With a transparent background and dimAmount set to 0, only the inflated layout is
        // visible and the screen behind is not darkened.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().getAttributes().dimAmount = 0.0f;
        alertDialog.show();
    }

    public void login(String pluginId) {
        // The id is stored even when empty. An empty id makes the info getters fall back to their
        // argument again.
        RSDKUser.mCurrentLoginPluginId = pluginId;
        PluginWrapper.login(pluginId);
    }

    /**
     * 检查是否已登录
     * 
     * @return 登录状态，True:已登录, False:未登录
     */
    public boolean isLogined(String pluginId) {
        return PluginWrapper.isLogined(TextUtils.isEmpty(mCurrentLoginPluginId)?pluginId:mCurrentLoginPluginId);
    }

    /**
     * 获取用户ID
     * 
     * @return 用户ID
     */
    public String getUserID(String pluginId) {
    	return PluginWrapper.getUserID(TextUtils.isEmpty(mCurrentLoginPluginId)?pluginId:mCurrentLoginPluginId);
    }

    /**
     * 获取带前缀的用户ID
     * 
     * @return 带前缀的用户ID
     */
    public String getUserIDWithPrefix(String pluginId) {
    	return PluginWrapper.getUserIDWithPrefix(TextUtils.isEmpty(mCurrentLoginPluginId) ? pluginId:mCurrentLoginPluginId);
    }

    /**
     *
     * @return 登录类型
     */
    public String getLoginUserType(String pluginId) {
    	return PluginWrapper.getLoginUserType(TextUtils.isEmpty(mCurrentLoginPluginId) ? pluginId : mCurrentLoginPluginId);
    }

    public String getUserIDPrefix(String pluginId) {
    	return PluginWrapper.getUserIDPrefix(TextUtils.isEmpty(mCurrentLoginPluginId) ? pluginId:mCurrentLoginPluginId);
    }

    /**
     * 获取插件版本号
     * 
     */
    public String getPluginVersion(String pluginId) {
    	return PluginWrapper.getPluginVersion(PluginWrapper.PLUGIN_TYPE_USER, TextUtils.isEmpty(mCurrentLoginPluginId)?pluginId:mCurrentLoginPluginId);
    }

    /**
     * Null before any login.
     */
    public String getCurrentLoginPluginId() {
        return mCurrentLoginPluginId;
    }

    /**
     * 获取插件名称
     */
    public String getPluginName(String pluginId) {
    	return PluginWrapper.getPluginName(PluginWrapper.PLUGIN_TYPE_USER, TextUtils.isEmpty(mCurrentLoginPluginId)?pluginId:mCurrentLoginPluginId);
    }

    /**
     * 设置角色信息
     * 
     */
    public static void setGameUserInfo(String pluginId, GameUserInfo info) {
    	// The argument wins, and the current login id fills in only an empty one.
    	pluginId = TextUtils.isEmpty(pluginId) ? mCurrentLoginPluginId:pluginId;
    	PluginWrapper.setGameUserInfo(pluginId, info);
	}
}
