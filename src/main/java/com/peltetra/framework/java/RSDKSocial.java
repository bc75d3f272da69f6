/*
 * Gives the game one entry point to social plugins, and every forwarding call goes through
 * PluginWrapper with the social plugin type. When the caller names no plugin, an empty plugin id
 * is passed. Results come back by two static paths: onCallBack hands a code and message to the
 * single RSDKListener, and onCustomFunctionCallBack finds a per-call listener stored by the
 * callStringFunction overloads that take one. The listener state is static, so it is shared by
 * every instance. A listener must be set before the calls whose results it should receive, because
 * callbacks with no listener are dropped.
 */
package com.peltetra.framework.java;

import com.peltetra.Util.PTLog;
import com.peltetra.framework.PluginWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class RSDKSocial {
	/**
	 * Created on the first getInstance call and then reused.
	 */
	private static RSDKSocial _instance = null;
    private static RSDKListener _listener;
    /**
     * Keys are the plugin id and function name joined with no separator, so "qq" and "share" give
     * "qqshare". A repeat key replaces its entry, and nothing here removes entries.
     */
    private static Map<String, RSDKCustomFunctionListener> stringFunctionListenerContainer = new HashMap<String, RSDKCustomFunctionListener>();
	
	/**
	 * 获取RSDK Social 类实例
	 * @return RSDK Social 类实例
	 */
	public static RSDKSocial getInstance() {
		if (null == _instance) {
			_instance = new RSDKSocial();
		}
		return _instance;
	}
	
	/**
	 * 获取RSDK SDK版本号
	 * @return RSDK SDK版本号
	 */
	public static String getSDKVersion() {
		return PluginWrapper.getSDKVersion(PluginWrapper.PLUGIN_TYPE_SOCIAL, "");
	}

	/**
	 * 获取RSDK SDK版本号
	 * @param pluginId
	 *            渠道的配置标识
	 * @return RSDK SDK版本号
	 */
	public static String getSDKVersion(String pluginId) {
		return PluginWrapper.getSDKVersion(PluginWrapper.PLUGIN_TYPE_SOCIAL, pluginId);
	}
    
	/**
	 * Delivers a plugin result to the listener from setListener. When none is set, the result is
	 * dropped without any log.
	 */
	public static void onCallBack(int callBackCode,String callBackMsg)
	{
        if (_listener != null) {
            _listener.onCallBack(callBackCode,callBackMsg);
        }
	}
    
    /**
     * functionName here must equal the stored key, which is the plugin id and function name joined
     * together. A null name, or a key with no listener, is ignored. The listener stays in the map
     * after the call, so a later callback with the same key reaches it again.
     */
    public static void onCustomFunctionCallBack(String functionName, String info)
    {
        if (functionName != null) {
            RSDKCustomFunctionListener lsn = stringFunctionListenerContainer.get(functionName);
            if (lsn != null) {
                lsn.onCallBack(info);
            }
        }
    }
        
	/**
	 * 调试模式设置，目前不做处理
	 */
	public void setDebugMode(boolean mode) {
		
	}

	
	/**
	 * The bool, int and float overloads return false or 0 without contacting any plugin, whatever
	 * the arguments.
	 */
	public boolean callBoolFunction(String functionName){return false;}
    public boolean callBoolFunction(String functionName,RSDKParam... params){return false;}
	public boolean callBoolFunction(String pluginId, String functionName) {
		return false;
	}

    public boolean callBoolFunction(String pluginId, String functionName,RSDKParam... params) {
		return false;
	}
    
    public int callIntFunction(String functionName){return 0;}
    public int callIntFunction(String functionName,RSDKParam... params){return 0;}
	public int callIntFunction(String pluginId, String functionName) {
		return 0;
	}
    
    public int callIntFunction(String pluginId, String functionName,RSDKParam... params) {
		return 0;
	}
    
    public float callFloatFunction(String functionName){return 0;}
    public float callFloatFunction(String functionName,RSDKParam... params){return 0;}
	public float callFloatFunction(String pluginId, String functionName) {
		return 0;
	}
    
    public float callFloatFunction(String pluginId, String functionName,RSDKParam... params) {
		return 0;
	}
    
    /**
     * Forwarded with an empty plugin id and a null parameter.
     */
    public void callFunction(String functionName){
        PluginWrapper.callFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_SOCIAL, "", functionName, null);
    }
    /**
     * Only the first element of params is forwarded and any further elements are ignored. A null
     * array is logged and the call is skipped.
     */
    public void callFunction(String functionName,RSDKParam... params)
    {
        if (params == null) {
            PTLog.tag("Social").e("----------------调用自定义带参数方法时参数不能为null，请检查您的参数----------------");
            return;
        }
        PluginWrapper.callFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_SOCIAL, "", functionName, params[0]);
    }
	public void callFunction(String pluginId, String functionName) {
        PluginWrapper.callFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_SOCIAL, pluginId, functionName, null);
	}
    public void callFunction(String pluginId, String functionName,RSDKParam... params){
        if (params == null) {
            PTLog.tag("Social").e("----------------调用自定义带参数方法时参数不能为null，请检查您的参数----------------");
            return;
        }
        PluginWrapper.callFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_SOCIAL, pluginId, functionName, params[0]);
    }
    public String callStringFunction(String functionName) {
        return PluginWrapper.callReturnStringFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_SOCIAL, "", functionName, null);
    }
    /**
     * A null params array logs an error and returns "" instead of calling the plugin.
     */
    public String callStringFunction(String functionName,RSDKParam... params){
        if (params == null) {
            PTLog.tag("Social").e("----------------调用自定义带参数方法时参数不能为null，请检查您的参数----------------");
            return "";
        }
        return PluginWrapper.callReturnStringFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_SOCIAL, "", functionName, params[0]);
    }
    public String callStringFunction(String pluginId, String functionName) {
        return PluginWrapper.callReturnStringFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_SOCIAL, pluginId, functionName, null);
	}
    public String callStringFunction(String pluginId, String functionName,RSDKParam... params){
        if (params == null) {
            PTLog.tag("Social").e("----------------调用自定义带参数方法时参数不能为null，请检查您的参数----------------");
            return "";
        }
        return PluginWrapper.callReturnStringFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_SOCIAL, pluginId, functionName, params[0]);
    }
    /**
     * lsn is registered under pluginId + functionName before the call, so a callback from the
     * plugin can find it. The call goes through the void path, so the result reaches the caller
     * only through the listener. A null pluginId makes the key start with "null" under Java string
     * concatenation.
     */
    public void callStringFunction(String pluginId, String functionName,RSDKCustomFunctionListener lsn) {
        stringFunctionListenerContainer.put(pluginId + functionName, lsn);
        PTLog.tag("ScoialFunctionListener").d(pluginId + functionName);
        
        PluginWrapper.callFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_SOCIAL, pluginId, functionName, null);
    }
    /**
     * params is checked before registering, so a rejected call leaves no listener behind.
     */
    public void callStringFunction(String pluginId, String functionName,RSDKCustomFunctionListener lsn,RSDKParam... params){
        if (params == null) {
            PTLog.tag("Social").e("----------------调用自定义带参数方法时参数不能为null，请检查您的参数----------------");
            return;
        }
        stringFunctionListenerContainer.put(pluginId + functionName, lsn);
        PTLog.tag("ScoialFunctionListener").d(pluginId + functionName);
        PluginWrapper.callFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_SOCIAL, pluginId, functionName, params[0]);
    }
	/**
	 * 获取插件列表
	 * 
	 * @return 返回插件列表的字符串数组
	 */
	public ArrayList<String> getPluginId()
	{
		return PluginWrapper.getPluginIdList(PluginWrapper.PLUGIN_TYPE_SOCIAL);
	}

	/**
	 * 获取插件版本号
	 * 
	 */
	public String getPluginVersion()
	{
		return PluginWrapper.getPluginVersion(PluginWrapper.PLUGIN_TYPE_SOCIAL, "");
	}

	public String getPluginVersion(String pluginId)
	{
		return PluginWrapper.getPluginVersion(PluginWrapper.PLUGIN_TYPE_SOCIAL, pluginId);
	}

	/**
	 * 获取插件名称
	 */
	public String getPluginName()
	{
		return PluginWrapper.getPluginName(PluginWrapper.PLUGIN_TYPE_SOCIAL, "");
	}

	public String getPluginName(String pluginId)
	{
		return PluginWrapper.getPluginName(PluginWrapper.PLUGIN_TYPE_SOCIAL, pluginId);
	}

	/**
	 * A non-null result is cast to String, so a plugin that returns another type makes this throw
	 * ClassCastException. A null result is passed through as null.
	 */
	public String inviteFriend(Map<String, String> params) {
		Object object = PluginWrapper.callReturnObjectFunctionWithMapParam(PluginWrapper.PLUGIN_TYPE_SOCIAL, "", "inviteFriend", params);
		return object==null?null:(String)object;
	}

	public String inviteFriend(String id, Map<String, String> params) {
		Object object = PluginWrapper.callReturnObjectFunctionWithMapParam(PluginWrapper.PLUGIN_TYPE_SOCIAL, id, "inviteFriend", params);
		return object==null?null:(String)object;
	}

	/**
	 * 获取朋友列表
	 */
	public Vector<Map<String, String>> getFriends(Map<String, String> params) 
	{
		// The cast is unchecked. Only the Vector type is checked here, not the element types, so a
		// mismatch shows up only when the caller reads an entry.
		Object object = PluginWrapper.callReturnObjectFunctionWithMapParam(PluginWrapper.PLUGIN_TYPE_SOCIAL, "", "getFriends", params);
		return object==null?null:(Vector<Map<String,String>>)object;
	}

	public Vector<Map<String, String>> getFriends(String id, Map<String, String> params) 
	{
		Object object = PluginWrapper.callReturnObjectFunctionWithMapParam(PluginWrapper.PLUGIN_TYPE_SOCIAL, id, "getFriends", params);
		return object==null?null:(Vector<Map<String,String>>)object;
	}
	
	/**
	 * Although it is called on an instance, this replaces the static listener that all instances
	 * share.
	 */
	public void setListener(RSDKListener listener) {
		this._listener = listener;
    }
}
