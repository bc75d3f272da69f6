/*
 * Holds the SDK's global setup: initPluginSystem checks the caller's Activity and keys, stores the
 * context and passes the keys to PluginWrapper.init. The static version getters and the debug flag
 * read state that this setup leaves behind. The channel id getters delegate to Wrapper. The
 * deprecated analytics, profile and plugin-check methods return fixed values and do no work.
 */
package com.peltetra.framework.java;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.peltetra.Util.PTLog;
import com.peltetra.Util.RSDKChecker;
import com.peltetra.framework.PluginWrapper;
import com.peltetra.framework.Wrapper;

public final class RSDK {
	/**
	 * Created lazily by getInstance on the first call; the constructor does nothing, so every
	 * instance method acts on static state.
	 */
	private static RSDK _instance = null;
	/**
	 * Assigned only after initPluginSystem passes every check, so the version getters need a
	 * successful init call first.
	 */
	private static Context mContext;
	public static boolean isDebug = false;
	public static RSDK getInstance() {
		Log.d("RSDK","RSDK_VERSION : " + RSDK_VERSION);
		if (null == _instance) {
			_instance = new RSDK();
		}
		return _instance;
	}
	/**
	 * Reads versionName from this app's own package info; if the package lookup fails it logs the
	 * error and returns "1.0".
	 */
	public static String getVersionName() {
		String versionname;
		try {
			PackageInfo pinfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			versionname = pinfo.versionName;
			PTLog.d("versionname:" + pinfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			PTLog.d("NameNotFoundException " + "versionname 1.0");
			versionname="1.0";
		}
		return versionname;
	}

	/**
	 * Returns the integer versionCode as a string, for example 42 becomes "42", or "1" when the
	 * package lookup fails.
	 */
	public static String getVersionCode() {
		int versioncode;
		try {
			PackageInfo pinfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			versioncode = pinfo.versionCode;
			PTLog.d("versioncode:" + pinfo.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			PTLog.d("NameNotFoundException " + "versioncode 1");
			return "1";
		}
		return String.valueOf(versioncode);
	}

	/**
	 * Analytics
	 */

	@Deprecated
	public void setIsAnaylticsEnabled(boolean enabled) {
	}

	@Deprecated
	public boolean isAnaylticsEnabled() {
		return true;
	}


	/**
	 * profile
	 */
	@Deprecated
	public String getCustomParam() {
		return "";
	}

	@Deprecated
	public static String getChannelId() {
		return "";
	}

	public static String getChannelAppId() {
		return Wrapper.getChannelParm_r_channel_app_id("");
	}

	public static String getSubAppId() {
		return Wrapper.getChannelParm_r_sub_app_id("");
	}

	public void release() {
	}

	/**
	 * Checks run in order: a null or non-Activity context throws, then the first empty appKey,
	 * appSecret or privateKey shows an error message and returns without initializing. oauth is
	 * passed on without any check.
	 */
	public void initPluginSystem(Context context, String appKey, String appSecret, String privateKey, String oauth) {
		PTLog.init("RSDK");
		if (null == context) {
			throw new NullPointerException("context or initlistener cannot be null");
		}
		if (!(context instanceof Activity)) {
			throw new RuntimeException("context cannot be cast to Activity");
		}
		if (TextUtils.isEmpty(appKey)) {
			RSDKChecker.showErrorMessage("初始化失败，参数错误：appKey不能为null或空字符串");
		} else if (TextUtils.isEmpty(appSecret)) {
			RSDKChecker.showErrorMessage("初始化失败，参数错误：appSecret不能为null或空字符串");
		}else if (TextUtils.isEmpty(privateKey)) {
			RSDKChecker.showErrorMessage("初始化失败，参数错误：privateKey不能为null或空字符串");
		} else {
			PTLog.tag("INIT").d("java:initPluginSystem start!");
			// Stored before PluginWrapper.init so the version getters have a context during and
			// after plugin setup.
			mContext = context;
			PTLog.tag("INIT").d("java:initPluginSystem:PluginWrapper.init(activity)");
			PluginWrapper.init(context,appKey,appSecret,privateKey,oauth);
			PTLog.tag("INIT").d("java:initPluginSystem end!");
		}
	}



	/**
	 * check plugins
	 */

	@Deprecated
	public boolean isIAPPluginExist() {
		return true;
	}

	@Deprecated
	public boolean isUserPluginExist() {
		return true;
	}

	@Deprecated
	public boolean isSocialPluginExist() {
		return true;
	}

	@Deprecated
	public boolean isPushPluginExist() {
		return true;
	}

	@Deprecated
	public boolean isAnalyticsPluginExist() {
		return true;
	}

	@Deprecated
	public boolean isSharePluginExist() {
		return true;
	}

	@Deprecated
	public boolean isAdsPluginExist() {
		return true;
	}


	/**
	 * 设置debug模式
	 */
	public void setDebug(boolean debug) {
		// Writes the static field, so the setting holds for the whole process and not just for
		// this instance.
		RSDK.isDebug=debug;
	}

	private static String RSDK_VERSION = "3.0.0";
}
