/*
 * Singleton front end that a game calls for SDK features such as init, login, pay, share, push,
 * social, analytics, customer service, ads and plugin custom functions, each routed to the RSDK*
 * plugin wrappers. init stores the keys and the Activity, may wait for a permission check, checks
 * the network, registers one RSDKListener per plugin type, then starts the plugin system. Init
 * success reaches the game only when both mInitSuccessed (first plugin init success) and
 * mLoadPluginEnd (plugin loading done) are true, whichever arrives second. Most public calls check
 * initNotCalled, store the caller's listener in a field and pick a current plugin id. The
 * registered listeners later turn numeric plugin result codes into listener calls and
 * DotAnalyticsUtil events.
 */
package com.peltetra.framework.controller.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.peltetra.Util.DebugLogUtil;
import com.peltetra.Util.DebugLogV2;
import com.peltetra.Util.JsonUtil;
import com.peltetra.Util.MD5Util;
import com.peltetra.Util.PTLog;
import com.peltetra.Util.PTNetworkUtil;
import com.peltetra.Util.PermissionsChecker;
import com.peltetra.Util.RSDKChecker;
import com.peltetra.Util.ResourcesUtil;
import com.peltetra.Util.dotanalytics.DotAnalyticsUtil;
import com.peltetra.framework.IAPWrapper;
import com.peltetra.framework.LoadPluginCallback;
import com.peltetra.framework.PluginWrapper;
import com.peltetra.framework.UserWrapper;
import com.peltetra.framework.Wrapper;
import com.peltetra.framework.controller.BindAccountListener;
import com.peltetra.framework.controller.ControlTime;
import com.peltetra.framework.controller.ExitListener;
import com.peltetra.framework.controller.GetFriendsInfoListener;
import com.peltetra.framework.controller.GetMyInfoListener;
import com.peltetra.framework.controller.InitListener;
import com.peltetra.framework.controller.InviteListener;
import com.peltetra.framework.controller.LoginListener;
import com.peltetra.framework.controller.PayListener;
import com.peltetra.framework.controller.PushListener;
import com.peltetra.framework.controller.RSDKPlatformInterface;
import com.peltetra.framework.controller.RSDKStatus;
import com.peltetra.framework.controller.ShareListener;
import com.peltetra.framework.controller.info.AnalyticsInfo;
import com.peltetra.framework.controller.info.CustomerServiceInfo;
import com.peltetra.framework.controller.info.GameUserInfo;
import com.peltetra.framework.controller.info.ProductInfo;
import com.peltetra.framework.controller.info.ShareInfo;
import com.peltetra.framework.controller.info.ThinkingDataInfo;
import com.peltetra.framework.controller.info.UserInfo;
import com.peltetra.framework.java.RSDK;
import com.peltetra.framework.java.RSDKAds;
import com.peltetra.framework.java.RSDKAnalytics;
import com.peltetra.framework.java.RSDKCustomFunctionListener;
import com.peltetra.framework.java.RSDKIAP;
import com.peltetra.framework.java.RSDKListener;
import com.peltetra.framework.java.RSDKParam;
import com.peltetra.framework.java.RSDKPush;
import com.peltetra.framework.java.RSDKShare;
import com.peltetra.framework.java.RSDKSocial;
import com.peltetra.framework.java.RSDKUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：
 * SDK平台功能封装，面向用户提供各个调用接口
 */
public class RSDKPlatform extends RSDKPlatformInterface {

	/**
	 * Set true by the LoadPluginCallback installed in init(), and cleared in onDestory.
	 * setInitsuccess reads it to decide whether plugin loading has already finished and success
	 * can be reported at once.
	 */
	private boolean mLoadPluginEnd = false;

	/**
	 * Set by the first plugin init-success callback through setInitsuccess. initNotCalled returns
	 * its negation, so every guarded public call is refused until it is true. isNetworkOff and
	 * onDestory clear it.
	 */
	private boolean mInitSuccessed = false;

	/**
	 * Stored by exit(). The user callback for code 12 and the confirm button in showExitView both
	 * call it, so exit must have run before either can fire.
	 */
	private ExitListener mExitListener;

	/**
	 * Stored by login() and replaced on each call. The user-plugin callback reports login, logout,
	 * account switch, anti-addiction and custom codes to it. accountSwitch and antiAddictionQuery
	 * treat null as "login was never called".
	 */
	private LoginListener mLoginListener;

	/**
	 * The game's init listener. It hears success from setInitsuccess or the load callback, and
	 * failure from plugin init-fail codes, the network dialog and the permission callback.
	 */
	private InitListener mInitlistener = null;

	/**
	 * Replaced by each pay() that passes the throttle and init checks. The IAP callback checks it
	 * for null before reporting success, cancel or failure.
	 */
	private PayListener mPayListener;

	/**
	 * Set by share and rgShare. The share callback null-checks it for codes 23 (success) and 1
	 * (failure).
	 */
	private ShareListener mSharelistener;


	/**
	 * Stored by bindAccount. User callback codes 22, 32 and 34 report bind success, failure and
	 * cancel to it.
	 */
	private BindAccountListener mBindAccountListener;

	/**
	 * Stored by startPush. Push code 1, which carries the token, is reported to it as push init
	 * success.
	 */
	private PushListener mPushListener;

	/**
	 * Stored by invite. Social code 24 reports to it after a null check.
	 */
	private InviteListener mInvitelistener;

	/**
	 * Stored by getMyInfo. Social code 29 passes the plugin's message to it.
	 */
	private GetMyInfoListener mGetMyInfolistener;

	/**
	 * Stored by getFriendsInfo. Social code 26 passes the plugin's message to it.
	 */
	private GetFriendsInfoListener mGetFriendsInfolistener;


	/**
	 * The Activity passed to init, which rejects any other Context, or whatever setmContext sets.
	 * It is used for manifest metadata, the connectivity check, resource strings and dialogs, and
	 * showExitView casts it to Activity.
	 */
	private Context mContext;

	// 当前使用支付、登陆渠道插件
	private String mCurrentpayPluginId;

	/**
	 * User plugin currently in use. It is set by loginToRsdk or multipleLoginToRsdk when exactly
	 * one login plugin qualifies, by exit and accountSwitch through getOnlyUserPluginId, or by
	 * setCurrentLoginPluginId. The "social" branches of the custom-function dispatchers also
	 * target it. When empty, most user-plugin calls return early.
	 */
	private String mCurrentLoginPluginId;

	/**
	 * Assigned only in multipleLoginToRsdk, to a user plugin that supports
	 * isCustomerServicePlugin; if several do, the last one in the list wins. showChatService and
	 * showCustomerService need it to be set.
	 */
	private String mCurrentCustomerServicePluginId;

	/**
	 * Set by share or rgShare when exactly one share plugin exists, or by setCurrentSharePluginId.
	 * The "analytics" custom-function branches and every ThinkingDataInfo call also use it as
	 * their plugin id.
	 */
	private String mCurrentSharePluginId;

	/**
	 * Assigned by invite and getMyInfo only when exactly one social plugin exists. With zero or
	 * several, those calls pass whatever value it already holds.
	 */
	private String mCurrentSocialPluginId;


	/**
	 * Platform user id (JSON field pid) from the latest login success, '' before that. pay() adds
	 * it under "Pid", and setGameUserInfo uses it as platformUserID.
	 */
	private String mPid = "";

	/**
	 * pid_prefix followed by pid from the latest login, for example "ab" + "123" gives "ab123".
	 * The analytics maps report it as platform_user_id.
	 */
	private String mPrefixPid = "";

	/**
	 * Set only through setmPidPre. When non-empty, the analytics maps also send it prepended to
	 * mPrefixPid, so "x" with "ab123" gives "xab123".
	 */
	private String mPidPre = "";

	/**
	 * The three credentials below are kept from init and passed to initPluginSystem and, in debug
	 * mode, to DebugLogUtil.
	 */
	private String mAppKey = "";

	private String mAppSecret = "";

	private String mPrivateKey = "";

	/**
	 * Recomputed only by checkIsDebugMode during init(). It gates every DebugLogUtil call and the
	 * RSDKChecker validation in pay and in the register, login, pay and update analytics methods.
	 */
	private static boolean isDebugModel = false;// 是否为debug模式
	/**
	 * Read from the manifest meta-data key PERMISSIONS_CHECKER in permissionChecker. When true,
	 * the second init stage waits for mPermissionsChecker.onSuccessed.
	 */
	private static boolean isOpenPermissionChecker = false;// 权限检测是否打开

	/**
	 * Public flag set true when the IAP success callback reports a purchase to analytics from
	 * PluginWrapper.payAnalyticsInfo. Nothing in this class sets it back to false.
	 */
	public static boolean payAnalyticsByRsdk = false;

	/**
	 * Throttle shared by login and pay: while getCurrentState() returns true, both fail at once
	 * with a "too frequent" message.
	 */
	private ControlTime mControlTime;

	/**
	 * Filled by initPluginIdList when plugin loading ends. Every analytics method loops over it,
	 * so those methods depend on loading having finished.
	 */
	private ArrayList<String> mAnalyticsPluginIdList;

    /**
     * Filled together with the analytics list when loading ends. invite, getMyInfo and
     * getFriendsInfo read its size to choose how the social plugin is called.
     */
    private ArrayList<String> mSocialPluginIdList;

	/**
	 * 单例
	 *
	 * @return
	 */
	public static RSDKPlatform getInstance() {
		// The instance is created when SingletonHolder is first touched, that is, on the first
		// call here. Class initialisation guarantees the constructor runs only once.
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Private, so getInstance is the only way to obtain the object. It fetches the ControlTime
	 * singleton used to throttle login and pay.
	 */
	private RSDKPlatform() {
		mControlTime = ControlTime.getInstance();
	}

	/**
	 * 查询是否为debug模式
	 *
	 * @return
	 */
	public static boolean getIsDebugModel() {
		return isDebugModel;
	}

	/**
	 * First stage of init. If init already succeeded and a listener is stored, it replays success
	 * and returns. Otherwise it requires an Activity and three non-empty keys and stores them. It
	 * then either runs init() directly, or, when the manifest enables permission checking, leaves
	 * init() to mPermissionsChecker.onSuccessed.
	 */
	@Override
	public void init(Context activity, String appKey, String appSecret,
			String privateKey, final InitListener initListener) {
		// Replaying success needs a stored listener; when none is stored, execution falls through
		// to a fresh init.
		if (!initNotCalled()) {
			PTLog.tag("PROCEDURE").d("init success already!");
			if (mInitlistener != null) {
				mInitlistener.onInitSuccess("init success");
				return;
			}
		}
		PTLog.init("RSDK");
		// Clears the old trace and starts an INIT trace, so the PROCEDURE lines from this start-up
		// are grouped together.
		PTLog.cleanTraceId();
		PTLog.createTraceId("INIT");
		PTLog.tag("PROCEDURE").d("init() invoked");
		// Checked before the keys so that a non-Activity context fails at once. showExitView later
		// casts mContext to Activity.
		if (!(activity instanceof Activity)){
			throw new RuntimeException("context cannot be cast to Activity");
		}
		// initKeyIsEmpty shows an error for the first empty key. init then stops without calling
		// the listener.
		if (initKeyIsEmpty(appKey, appSecret, privateKey))
			return;
		mAppKey = appKey;
		mAppSecret = appSecret;
		mPrivateKey = privateKey;
		// The listener and context are stored before permissionChecker runs, because it reads
		// mContext and its callbacks use mInitlistener.
		mInitlistener = initListener;
		mContext = activity;
		// permissionChecker returns true when checking is enabled. In that case init() runs later
		// from mPermissionsChecker.onSuccessed instead of here.
		if (!permissionChecker()){
			PTNetworkUtil.init(mContext);
			init();
		}
	}

	/**
	 * Reads the boolean meta-data PERMISSIONS_CHECKER from the app's manifest; Bundle.getBoolean
	 * gives false when the key is absent. When the flag is true, it registers mPermissionsChecker
	 * so the permission outcome drives init. A NameNotFoundException leaves the previous static
	 * value.
	 */
	private boolean permissionChecker() {
		ApplicationInfo appInfo = null;
		try {
			appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null) {
				isOpenPermissionChecker = appInfo.metaData.getBoolean("PERMISSIONS_CHECKER");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Log.d("RSDKPlatform","isOpenPermissionChecker:"+isOpenPermissionChecker);
		if (isOpenPermissionChecker){
			PermissionsChecker.getInstance().setOnClickListener(mContext,mPermissionsChecker);
		}
		return isOpenPermissionChecker;
	}

	/**
	 * Second stage of init. It stops if the device is offline; isNetworkOff shows the dialog in
	 * that case. Otherwise it sends the "init" dot event, installs the load callback, registers
	 * all plugin listeners and starts the plugin system. Listeners are registered before
	 * initPluginSystem, so any plugin result raised while the system starts already has a handler.
	 */
	private void init() {
		boolean isNetWorkOff = isNetworkOff();
		if (isNetWorkOff)
			return;
		//初始化dotanalytics
		initDotAnalytics();
		// Runs when PluginWrapper finishes loading plugins. It reads mInitSuccessed before posting
		// to the main thread, so it reports success only if a plugin init success arrived first;
		// otherwise setInitsuccess reports it later.
		PluginWrapper.loadPluginCallback = new LoadPluginCallback() {
			@Override
			public void loadEnd() {
				mLoadPluginEnd = true;
				final boolean initSuccessed = mInitSuccessed;
				// The plugin id lists must be filled before bootAnalytics, because bootAnalytics
				// iterates mAnalyticsPluginIdList.
				initPluginIdList();
				bootAnalytics();
				PluginWrapper.runOnMainThread(new Runnable() {

					@Override
					public void run() {
						// onStart and onResume calls that came before init finished only set
						// RSDKStatus flags. They are replayed here on the main thread, the start
						// as onRestart, and each flag is then cleared.
						if (RSDKStatus.isNeedCallStart) {
							onRestart();
							RSDKStatus.isNeedCallStart = false;
						}
						if(RSDKStatus.isNeedCallResume){
							onResume();
							RSDKStatus.isNeedCallResume = false;
						}
						if (initSuccessed) {
							mInitlistener.onInitSuccess("init success");
						}
					}
				});
			}
		};
		setListener();
		// An empty fifth argument is passed to initPluginSystem together with the stored keys.
		RSDK.getInstance().initPluginSystem(mContext, mAppKey, mAppSecret, mPrivateKey, "");
		checkIsDebugMode();
		// In debug mode, DebugLogUtil is set up with the keys, and the init call is logged with
		// the three keys as its parameters.
		if (isDebugModel) {
			DebugLogUtil.init(mContext, mAppKey, mAppSecret, mPrivateKey);
			JSONObject param = new JSONObject();
			try{
				param.put("appKey", mAppKey);
				param.put("appSecret", mAppSecret);
				param.put("privateKey", mPrivateKey);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			DebugLogV2 debugLogV2 = new DebugLogV2("init", "初始化-必接", param);
			DebugLogUtil.logToServer(debugLogV2);
		}

	}

	private void initDotAnalytics() {
		// Gives DotAnalyticsUtil the context, then sends an "init" event with an empty payload.
		DotAnalyticsUtil.getInstance().init(mContext);
		DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("init", "");
	}

	/*
	 * 未打包DebugLogUtil时关闭debug模式
	 */
	private static void checkIsDebugMode() {
		// Debug mode starts from Wrapper.isDebugMode. Any exception from the Class.forName probe,
		// not only ClassNotFoundException, turns it off, so DebugLogUtil is never touched when the
		// class cannot be loaded.
		isDebugModel = Wrapper.isDebugMode();
		Log.d("RSDKPlatform", "isDebugModel" + isDebugModel);
		if (isDebugModel){
			try {
				Class.forName("com.peltetra.Util.DebugLogUtil");
			} catch (Exception e) {
				Log.d("RSDKPlatform","No DebugLogUtil，isDebugModel = false");
				e.printStackTrace();
				isDebugModel = false;
			}
		}
	}

	/**
	 * Called from the load callback after the id lists are filled. It sends a "bootAnalytics" dot
	 * event, then an "activated_app" event with an empty map to each analytics plugin.
	 */
	private void bootAnalytics() {
		DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("bootAnalytics", "");
		for(String analyticsPluginId : mAnalyticsPluginIdList) {
			//分析插件的启动事件，注意不统计任何特殊参数
			RSDKAnalytics.getInstance().logEvent(analyticsPluginId, "activated_app", new HashMap<String, String>());
		}
	}

	private void initPluginIdList() {
		// Re-read on every load-end callback. The analytics methods and the social calls rely on
		// these lists rather than querying PluginWrapper each time.
		mAnalyticsPluginIdList = PluginWrapper.getPluginIdList(PluginWrapper.PLUGIN_TYPE_ANALYTICS);
        mSocialPluginIdList = PluginWrapper.getPluginIdList(PluginWrapper.PLUGIN_TYPE_SOCIAL);
    }

	/**
	 * Registers one listener per plugin type. User, IAP, share and social callbacks can each mark
	 * init successful, so the first init success from any of those plugin types completes init.
	 * Push callbacks cannot.
	 */
	private void setListener() {
		setUserListener();
		setIAPListener();
		setPushListener();
		setShareListener();
		setSocialListener();
	}

	private void setSocialListener() {
		// Social codes: 0 marks init success, 29 carries my-info, 26 friends info and 24 an invite
		// result. Each of these goes to its stored listener when one is set. Code 30 and any other
		// code only produce a dot event. A null msg is replaced by "" first.
		RSDKSocial.getInstance().setListener(new RSDKListener() {
			@Override
			public void onCallBack(int code, String msg) {
				PTLog.tag("SOCIAL-CALLBACK").d("[Socialplugin code:" + code + ",message:" + msg + "]");
				if (msg == null) {
					msg = "";
				}
				switch (code) {
					case 0:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("SOCIAL_ACTION_RET_INIT_SUCCESS", msg);
						setInitsuccess("Social InitSuccess");
						break;
					case 29:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("SOCIAL_ACTION_TYPE_FB_GET_MYINFO", msg);
						if (mGetMyInfolistener != null) {
							mGetMyInfolistener.onGetMyInfoSuccess(msg);
						}
						break;
					case 26:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("SOCIAL_ACTION_TYPE_FB_GET_FRIEND", msg);
						if (mGetFriendsInfolistener != null) {
							mGetFriendsInfolistener.onGetFriendsInfoSuccess(msg);
						}
						break;
					case 24:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("SOCIAL_ACTION_TYPE_INVITE_FRIEND", msg);
						if (mInvitelistener != null) {
							mInvitelistener.onInviteSuccess(msg);
						}
						break;
					case 30:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("SOCIAL_ACTION_TYPE_GETSOCIL_BACKTOGAME_USERID", msg);
						break;
					default:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("SOCIAL_ACTION_TYPE_DEFAULT code：" + code, msg);
				}
			}
		});
	}

	/**
	 * Only the first call has any effect. It sets mInitSuccessed and, if plugin loading has
	 * already ended, reports success on the main thread with this call's message. Example: user
	 * code 0 arrives before loading ends, so the flag is set and nothing is reported; the load
	 * callback then sees the flag and reports "init success".
	 */
	private void setInitsuccess(final String msg) {
		Log.d("RSDKPlatform", "setInitsuccess " + msg);
		if (!mInitSuccessed) {
			mInitSuccessed = true;
			final boolean loadPluginEnd = mLoadPluginEnd;
			PluginWrapper.runOnMainThread(new Runnable() {

				@Override
				public void run() {
					if (loadPluginEnd) {
						mInitlistener.onInitSuccess(msg);
					}
				}
			});
		}
	}
	/**
	 * 注册用户插件监听者
	 */
	private void setUserListener() {
		// Turns user-plugin result codes into dot events and calls on the stored init, login, exit
		// and bind listeners. A null msg is replaced by "" before dispatch.
		RSDKUser.getInstance().setListener(new RSDKListener() {
			@Override
			public void onCallBack(int code, String msg) {
				PTLog.tag("USER-CALLBACK").d("[UserPlugin code:" + code + ",msg:" + msg +"]" );
				if (msg == null) {
					msg = "";
				}
				switch (code) {
					case 0:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("USER_ACTION_RET_INIT_SUCCESS", msg);
						setInitsuccess("UserPlugin InitSuccess");
						break;

					case 1:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("USER_ACTION_RET_INIT_FAIL", msg);
						mInitlistener.onInitFail("UserPlugin InitFail");
						break;

					// Code 2 is login success. msg must be JSON; optString returns "" for missing
					// keys (bind_list falls back to "[]"), so only text that cannot be parsed
					// fails the login with "DATA FORM ERROR".
					case 2:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("USER_ACTION_RET_LOGIN_SUCCESS", msg);
						PTLog.tag("USER-CALLBACK").d("登陆成功回调");
						String pidPre;
						String userType;
						String thirdUserId;
						String customData;
						String rsdkSign;
						String rsdkLoginTime;
						String extInfo;
						String bindList;
						try {
							JSONObject data = new JSONObject(msg);
							pidPre= data.optString("pid_prefix");
							// mPid and mPrefixPid are updated inside the parse step, so later pay,
							// setGameUserInfo and analytics calls use the newest login.
							mPid = data.optString("pid");
							mPrefixPid = pidPre + mPid;
							userType = data.optString("user_type");
							thirdUserId = data.optString("third_userid");
							customData = data.optString("custom_data");
							rsdkSign = data.optString("rsdk_sign");
							rsdkLoginTime = data.optString("rsdk_login_time");
							extInfo = data.optString("ext_info");
							bindList = data.optString("bind_list","[]");
						} catch (Exception e){
							PTLog.tag("TIPS").e(msg);
							mLoginListener.onLoginFail("DATA FORM ERROR");
							e.printStackTrace();
							return;
						}
						String facebookUserId = null;

						// The extra user id is fetched only when user_type is "2" and the current
						// login plugin supports that function; otherwise null is passed into
						// UserInfo.
						if("2".equals(userType)&&!TextUtils.isEmpty(mCurrentLoginPluginId) && RSDKUser.getInstance().isFunctionSupported(mCurrentLoginPluginId,"getFacebookUserID")) {
							facebookUserId = RSDKUser.getInstance().callStringFunction(mCurrentLoginPluginId,"getFacebookUserID");
						}
						// The MD5 is taken of the bare pid, without the prefix. The signature,
						// login time, ext_info and bind list from the plugin are passed through
						// unchanged.
						String md5Pid = MD5Util.md5(mPid);
						UserInfo userInfo = new UserInfo(mPrefixPid, userType, facebookUserId, pidPre, mPid, thirdUserId, customData, md5Pid, rsdkSign, rsdkLoginTime, extInfo);
						userInfo.bindList = bindList;
						mLoginListener.onLoginSuccess(userInfo);
						break;

					case 6:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("USER_ACTION_RET_LOGIN_CANCEL", msg);
						mLoginListener.onLoginCancel(msg);
						break;
					case 5:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("USER_ACTION_RET_LOGIN_FAIL", msg);
						mLoginListener.onLoginFail(msg);
						break;
					case 12:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("USER_ACTION_RET_EXIT_PAGE", msg);
						// After the game's onSdkExit, the process ends with status 0; the break
						// below is never reached.
						mExitListener.onSdkExit();
						System.exit(0);
						break;
					// Logout success (7) and account-switch success (15) both reach
					// onAccountSwitchSuccess, which is how accountSwitch's logout fallback reports
					// back.
					case 7:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("USER_ACTION_RET_LOGOUT_SUCCESS", msg);
						mLoginListener.onAccountSwitchSuccess(msg);
						break;
					// Logout failure (8) and account-switch failure (16) both reach
					// onAccountSwitchFail.
					case 8:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("USER_ACTION_RET_LOGOUT_FAIL", msg);
						mLoginListener.onAccountSwitchFail(msg);
						break;
					case 22:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("USER_ACTION_TYPE_BIND_ACCOUNT", msg);
						mBindAccountListener.onBindSuccess(msg);
						break;
					case 32:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("USER_ACTION_RET_BIND_ACCOUNT_FAIL", msg);
						mBindAccountListener.onBindFail(msg);
						break;
                    case 34:
                        DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("USER_ACTION_RET_BIND_ACCOUNT_CANCEL", msg);
                        mBindAccountListener.onBindcancel();
                        break;

					case 15:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("USER_ACTION_RET_ACCOUNTSWITCH_SUCCESS", msg);
						mLoginListener.onAccountSwitchSuccess(msg);
						break;
					case 16:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("USER_ACTION_RET_ACCOUNTSWITCH_FAIL", msg);
						mLoginListener.onAccountSwitchFail(msg);
						break;
					case 36:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("USER_ACTION_RET_ANTI_ADDICTIONQUERY_ADULT", msg);
						mLoginListener.onAntiAddictionQueryAdult(msg);
						break;
					case 37:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("USER_ACTION_RET_ANTI_ADDICTIONQUERY_NO_ADULT", msg);
						mLoginListener.onAntiAddictionQueryNoAdult(msg);
						break;

					case 35:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("USER_ACTION_RET_ANTI_ADDICTIONQUERY_NO_CERTIFICATION", msg);
						mLoginListener.onAntiAddictionQueryNoCertification(msg);
						break;

					// Any other code goes to onCustomFunctionCallbak as text, for example code 40
					// becomes "40", but only once login has stored a listener. Otherwise only the
					// log line above records it.
					default:
						if (mLoginListener != null) {
							DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("USER_ACTION_RET_DEFAULT" + code, msg);
							mLoginListener.onCustomFunctionCallbak(code+"",msg);
						}
				}
			}

		});
	}

	private void setIAPListener() {
		// IAP results: init success marks init successful, success, cancel and init failure have
		// their own branches, and every other code is reported as a pay failure.
		RSDKIAP.getInstance().setListener(new RSDKListener() {
			@Override
			public void onCallBack(int code, String msg) {
				PTLog.tag("IAP-CALLBACK").d("[IAPPlugin code:" + code + ",msg:" + msg +"]" );
				// Clears RSDKIAP's pay state on every callback, whatever the code, before
				// dispatching.
				RSDKIAP.getInstance().resetPayState();
				switch (code) {
					case IAPWrapper.PAYRESULT_INIT_SUCCESS:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("IAP_PAYRESULT_INIT_SUCCESS", msg);
						setInitsuccess("IAPPlugin InitSuccess");
						break;
					// When a pay listener exists and PluginWrapper.payAnalyticsInfo is filled, a
					// completed_pay event is built from it first. That event uses fixed values:
					// coin count "1", product count "1", type "gold", and empty zone name, order
					// id and other. onPaySuccess follows.
					case IAPWrapper.PAYRESULT_SUCCESS:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("IAP_PAYRESULT_SUCCESS", msg);
						// 检查是否有数据给到统计插件
						if (mPayListener != null) {
							if(PluginWrapper.payAnalyticsInfo != null){
								payAnalyticsByRsdk = true;
								AnalyticsInfo payAnalyticsInfo = new AnalyticsInfo();
								payAnalyticsInfo.setGameUserID(PluginWrapper.payAnalyticsInfo.getGameUserId());
								payAnalyticsInfo.setGameUserName(PluginWrapper.payAnalyticsInfo.getRoleUserName());
								payAnalyticsInfo.setRoleLevel(PluginWrapper.payAnalyticsInfo.getRoleLevel());
								payAnalyticsInfo.setRoleVipLevel(PluginWrapper.payAnalyticsInfo.getRoleVipLevel());
								payAnalyticsInfo.setZoneID(PluginWrapper.payAnalyticsInfo.getZoneId());
								payAnalyticsInfo.setZoneName("");
								payAnalyticsInfo.setOrderID("");
								payAnalyticsInfo.setPrice(PluginWrapper.payAnalyticsInfo.getPrice());
								payAnalyticsInfo.setCoinNum("1");
								payAnalyticsInfo.setProductCount("1");
								payAnalyticsInfo.setProductType("gold");
								payAnalyticsInfo.setCurrency(PluginWrapper.payAnalyticsInfo.getCurrency());
								payAnalyticsInfo.setOther("");
								payAnalytics(payAnalyticsInfo);
							}
							mPayListener.onPaySuccess("pay success");
						}
						break;
					case IAPWrapper.PAYRESULT_CANCEL:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("IAP_PAYRESULT_CANCEL", msg);
						if (mPayListener != null) {
							mPayListener.onPayCancel("pay cancel");
						}
						break;
					case IAPWrapper.PAYRESULT_INIT_FAIL:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("IAP_PAYRESULT_INIT_FAIL", msg);
						if (mInitlistener != null) {
							mInitlistener.onInitFail("IAPPlugin InitFail");
						}
						break;
					// Every code not listed above reaches onPayFail when a pay listener is stored.
					default:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("IAP_PAYRESULT_DEFAULT code:" + code, msg);
						if (mPayListener != null) {
							mPayListener.onPayFail("pay cancel");
						}
				}
			}

		});
	}

	private void setPushListener() {
		// 推送插件注册
		RSDKPush.getInstance().setListener(new RSDKListener() {
			@Override
			public void onCallBack(int code, String msg) {
				PTLog.tag("PUSH-CALLBACK").d(msg);
				switch (code) {
					case 0:// 接收到推送信息
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("PUSH_ACTION_RET_RECEIVEMESSAGE", msg);
						break;
					case 1:// 收到token
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("PUSH_ACTION_RET_RECEIVETOKEN", msg);
						if (mPushListener != null) {
							mPushListener.onPushInitSuccess(msg);
						}
						break;
					default:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("PUSH_ACTION_RET_DEFAULT code：" + code, msg);
				}
			}

		});
	}

	private void setShareListener() {
		// 分享插件注册
		RSDKShare.getInstance().setListener(new RSDKListener() {
			@Override
			public void onCallBack(int code, String msg) {
				PTLog.tag("SHARE-CALLBACK").d("code:" + code + ",message:" + msg);
				switch (code) {
					case 0:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("SHARE_ACTION_RET_INIT_SUCCESS", msg);
						setInitsuccess("Share InitSuccess");
						break;

					case 23:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("SHARE_ACTION_RET_SHARE_SUCCESS", msg);
						if (mSharelistener != null) {
							mSharelistener.onShareSuccess(msg);
						}
						break;
					case 1:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("SHARE_ACTION_RET_SHARE_FAIL", msg);
						if (mSharelistener != null) {
							mSharelistener.onShareFail(msg);
						}
						break;
					default:
						DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("SHARE_ACTION_RET_DEFAULT code：" + code, msg);
				}
			}

		});
	}

	/**
	 * In debug mode the call is logged first. It is refused when there is no context, init has not
	 * succeeded, or the throttle is active. A null customData becomes "". The listener is stored
	 * only after these checks pass, just before routing to the plugins.
	 */
	@Override
	public void login(String customData, LoginListener loginListener) {
		if (isDebugModel){
			JSONObject param = new JSONObject();
			try {
				param.put("customData", customData);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			DebugLogV2 debugLogV2 = new DebugLogV2("login", "登录-必接", param);
			DebugLogUtil.logToServer(debugLogV2);
		    DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("login", customData);
		}
		PTLog.cleanTraceId();
		PTLog.createTraceId("USER");
		PTLog.tag("PROCEDURE").d("login() invoked");
		// A null context only shows an error message; the listener is not called in this case.
		if (mContext == null) {
			RSDKChecker.showErrorMessage("登录失败，参数错误：activity 不能为 null");
			return;
		}
		if (initNotCalled()) {
			PTLog.tag("TIPS").e("please call init first!");
			loginListener.onLoginFail("please call init first!");
			return;
		}

		// The throttle check comes after the init check here, while pay() checks the throttle
		// first.
		if (mControlTime.getCurrentState()) {
			loginListener.onLoginFail("操作太频繁,稍后再试");
			PTLog.tag("TIPS").e("操作太频繁,稍后再试");
			return;
		}
		if (customData == null) {
			customData = "";
		}
		mLoginListener = loginListener;
		loginToRsdk(customData);
	}

	/**
	 * Passes customData to the plugins, then chooses: with exactly one user plugin it logs in with
	 * that plugin and remembers it; with several it delegates to multipleLoginToRsdk; with none it
	 * only logs, and the listener is never called.
	 */
	private void loginToRsdk(String customData){
		UserWrapper.setCustomData(customData);
		ArrayList<String> loginPluginIdList = PluginWrapper.getPluginIdList(PluginWrapper.PLUGIN_TYPE_USER);
		if (loginPluginIdList.size() == 1) {
			mCurrentLoginPluginId = loginPluginIdList.get(0);
			RSDKUser.getInstance().login(mCurrentLoginPluginId);
		} else if (loginPluginIdList.size() > 1){
			PTLog.tag("TIPS").e("loginPluginIdList size = " + loginPluginIdList.size());
			for (int i = 0; i < loginPluginIdList.size(); i++){
				PTLog.tag("TIPS").e("loginPluginIdList " + i + ":" + loginPluginIdList.get(i));
			}
			multipleLoginToRsdk(loginPluginIdList);
		} else {
			PTLog.tag("TIPS").e("No UserPlugin Found");
		}
	}

	/**
	 * Splits customer-service plugins, those that support isCustomerServicePlugin, from login
	 * plugins. Example: ids [A, CS] with CS a customer-service plugin gives current login A and
	 * customer-service id CS, then logs in with A. With zero or two or more login plugins,
	 * login("", "") is called and no current login id is set here.
	 */
	private void multipleLoginToRsdk(ArrayList<String> loginPluginIdList){
		ArrayList<String> normalPluginIdList = new ArrayList<String>();
		for (String pluginId:loginPluginIdList) {
			if (RSDKUser.getInstance().isFunctionSupported(pluginId,"isCustomerServicePlugin")) {
				mCurrentCustomerServicePluginId = pluginId;
			} else {
				normalPluginIdList.add(pluginId);
			}
		}
		if (normalPluginIdList.size() == 1){
			mCurrentLoginPluginId = normalPluginIdList.get(0);
			RSDKUser.getInstance().login(mCurrentLoginPluginId);
		} else {
			RSDKUser.getInstance().login("","");
		}
	}

	/**
	 * 判断当前网络是否可用
	 *
	 * @param context
	 * @return
	 */
	private boolean networkReachable(Context context) {
		boolean flag = false;
		try {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			flag = info == null ? false : info.isConnected();
		} catch (Exception e) {
			PTLog.tag("TIPS").e(e.getMessage());
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Refusals come in this order: throttle, then init. Debug mode also validates the ProductInfo
	 * and returns silently if it is invalid. The product map gets "Pid". One IAP plugin is paid
	 * through directly and remembered; zero or several use the plugin-less payForProduct. Results
	 * arrive through the IAP listener.
	 */
	@Override
	public void pay(ProductInfo productInfo, PayListener payListener) {
		PTLog.cleanTraceId();
		PTLog.createTraceId("PAY");
		PTLog.tag("PROCEDURE").d("pay() invoked");

		if (mControlTime.getCurrentState()) {
			payListener.onPayFail("操作太频繁，请稍后再试");
			return;
		}
		if (initNotCalled()) {
			PTLog.tag("TIPS").e("please call init first!");
			payListener.onPayFail("please call init first!");
			return;
		}
		// Stored after the guards, so a refused call leaves the previous pay listener in place.
		mPayListener = payListener;
		PTLog.tag("PARAM-PAY").json(new Gson().toJson(productInfo));
		if (isDebugModel){
		    boolean check = RSDKChecker.checkProductInfo(productInfo);
		    if (!check)
		        return;
		}
		Map<String, String> param = productInfo.toMap();
		// put replaces any "Pid" key that productInfo.toMap() already produced; the value is ""
		// before the first login.
		param.put("Pid",mPid);
		if (isDebugModel){
			JSONObject data = new JSONObject();
			try {
				data.put("productInfo", new Gson().toJson(productInfo));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			DebugLogV2 debugLogV2 = new DebugLogV2("pay", "支付-必接", data);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("pay", new Gson().toJson(productInfo));
		}
		// Zero IAP plugins also take the else branch, which calls the plugin-less payForProduct.
		ArrayList<String> pluginId = RSDKIAP.getInstance().getPluginId();
		if (pluginId.size() == 1) {
			mCurrentpayPluginId = pluginId.get(0);
			RSDKIAP.getInstance().payForProduct(mCurrentpayPluginId, param);
		} else {
			PTLog.tag("PROCEDURE").d("multi pay function :" + pluginId.size());
			for (int i = 0; i < pluginId.size(); i++) {
				PTLog.tag("TIPS").e("iapPluginIdList " + i + ":" + pluginId.get(i));
			}
			RSDKIAP.getInstance().payForProduct(param);
		}
	}

	/**
	 * Sends the share data as one "data" entry of JSON text holding callbackHandler, caption,
	 * description, link and picture. It goes through the sole share plugin, which is remembered,
	 * or through the plugin-less share call when there are zero or several.
	 */
	@Override
	public void share(ShareInfo shareInfo, ShareListener sharelistener) {
		PTLog.tag("PROCEDURE").d("share() invoked");
		if (initNotCalled()) {
			PTLog.tag("TIPS").e("please call init first!");
			sharelistener.onShareFail("please call init first!");
			return;
		}
		mSharelistener = sharelistener;
		PTLog.tag("PARAM-SHARE").json(new Gson().toJson(shareInfo));
		if (isDebugModel) {
			JSONObject param = new JSONObject();
			try {
				param.put("shareInfo", new Gson().toJson(shareInfo));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			DebugLogV2 debugLogV2 = new DebugLogV2("share", "分享", param);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("share", new Gson().toJson(shareInfo));
		}
		Map<String, String> param = new HashMap<String, String>();
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("callbackHandler", shareInfo.getCallback());
			jsonData.put("caption", shareInfo.getCaption());
			jsonData.put("description", shareInfo.getDescription());
			jsonData.put("link", shareInfo.getLink());
			jsonData.put("picture", shareInfo.getPictureUrl());
			param.put("data", jsonData.toString());
		} catch (Exception e) {
			sharelistener.onShareFail("share fail");
			e.printStackTrace();
		}

		ArrayList<String> pluginId = RSDKShare.getInstance().getPluginId();
		if (pluginId.size() == 1) {
			mCurrentSharePluginId = pluginId.get(0);
			RSDKShare.getInstance().share(mCurrentSharePluginId, param);
		} else {
			PTLog.tag("PROCEDURE").d("multi share function :" + pluginId.size());
			for (int i = 0; i < pluginId.size(); i++) {
				PTLog.tag("TIPS").e("sharePluginIdList " + i + ":" + pluginId.get(i));
			}
			RSDKShare.getInstance().share(param);
		}
	}






	/**
	 * Debug logging happens before the init check, and a failed init returns without calling the
	 * listener. Without a current login plugin it falls back to getOnlyUserPluginId, and when none
	 * qualifies the game handles exit (onGameExit). A plugin supporting "exit" is called on the
	 * main thread, and its result returns as user code 12.
	 */
	@Override
	public void exit(ExitListener exitListener) {
		if (isDebugModel){
			DebugLogV2 debugLogV2 = new DebugLogV2("exit", "退出-必接", null);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("exit", "");
		}
		if (initNotCalled()) {
			PTLog.tag("TIPS").e("please call init first!");
			return;
		}
		mExitListener = exitListener;
		if (TextUtils.isEmpty(mCurrentLoginPluginId)) {
			String pluginId = getOnlyUserPluginId();
			if (pluginId == null) {
				exitListener.onGameExit();
				return;
			} else {
				mCurrentLoginPluginId = pluginId;
			}
		}
		// Plugins without "exit" support leave the exit to the game through onGameExit.
		if (RSDKUser.getInstance().isFunctionSupported(mCurrentLoginPluginId, "exit")) {
			PluginWrapper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					RSDKUser.getInstance().callFunction(mCurrentLoginPluginId,
							"exit");
				}
			});
		} else {
			exitListener.onGameExit();
		}
	}

	/**
	 * Static lookup on RSDK, with no init check; debug mode logs the call first.
	 */
	@Override
	public String getChannelAppId() {
		if (isDebugModel){
			DebugLogV2 debugLogV2 = new DebugLogV2("getChannelAppId", "获取分包的母包ID", null);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("getChannelAppId", "");
		}
		return RSDK.getChannelAppId();
	}

	/**
	 * Static lookup on RSDK, with no init check; debug mode logs the call first.
	 */
	@Override
	public String getSubAppId() {
		if (isDebugModel) {
			DebugLogV2 debugLogV2 = new DebugLogV2("getSubAppId", "获取渠道ID", null);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("getSubAppId", "");
		}
		return RSDK.getSubAppId();
	}

	/**
	 * SDKlife---onActivityResult
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarded to PluginWrapper without any init check.
		PTLog.tag("PROCEDURE").d("onActivityResult() invoked");
		if (isDebugModel){
			DebugLogV2 debugLogV2 = new DebugLogV2("onActivityResult", "生命周期方法-onActivityResult-必接", null);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("onActivityResult", "");
		}
		PluginWrapper.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * SDKlife---onStop
	 */
	@Override
	public void onStop() {
		// Forwarded to PluginWrapper without any init check.
		PTLog.tag("PROCEDURE").d("onStop() invoked");
		if (isDebugModel){
			DebugLogV2 debugLogV2 = new DebugLogV2("onStop", "生命周期方法-onStop-必接", null);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("onStop", "");
		}
		PluginWrapper.onStop();
	}

	/**
	 * SDKlife---onStart
	 * 初始化后再调用
	 */
	@Override
	public void onStart() {
		// Before init succeeds, the call is only recorded in RSDKStatus.isNeedCallStart, and the
		// load callback later replays it as onRestart.
		if (initNotCalled()) {
			RSDKStatus.isNeedCallStart = true;
			return;
		}
		PTLog.tag("PROCEDURE").d("onStart() invoked");
		if (isDebugModel){
			DebugLogV2 debugLogV2 = new DebugLogV2("onStart", "生命周期方法-onStart-必接", null);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("onStart", "");
		}
		PluginWrapper.onStart();
	}

	/**
	 * SDKlife---onRestart
	 */
	@Override
	public void onRestart() {
		// Has no init check, so the load callback can use it to replay a deferred onStart even
		// before a plugin reports init success.
		PTLog.tag("PROCEDURE").d("onRestart() invoked");
		if (isDebugModel){
			DebugLogV2 debugLogV2 = new DebugLogV2("onRestart", "生命周期方法-onRestart-必接", null);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("onRestart", "");
		}
		PluginWrapper.onRestart();
	}

	/**
	 * SDKlife---onRequestPermissionsResult
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		// Passes the permission result straight to PluginWrapper without an init check.
		PTLog.tag("PROCEDURE").d("onRequestPermissionsResult() invoked");
		if (isDebugModel){
			DebugLogV2 debugLogV2 = new DebugLogV2("onRequestPermissionsResult", "生命周期方法-onRequestPermissionsResult-必接", null);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("onRequestPermissionsResult", "");
		}
		PluginWrapper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * SDKlife---onDestory
	 */
	@Override
	public void onDestory() {
		// The flags are cleared before release, so calls made during teardown already see init as
		// not done.
		PTLog.tag("PROCEDURE").d("onDestory() invoked");
		if (isDebugModel){
			DebugLogV2 debugLogV2 = new DebugLogV2("onDestory", "生命周期方法-onDestory-必接", null);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("onDestory", "");
		}
		// Clearing the flags makes later calls report "init first" and lets a new init run in full,
		// its success firing once.
		mInitSuccessed = false;
		mLoadPluginEnd = false;
		// Plugins receive onDestroy before the RSDK instance is released.
		PluginWrapper.onDestroy();
		RSDK.getInstance().release();
	}

	/**
	 * SDKlife---onPause
	 */
	@Override
	public void onPause() {
		// Forwarded to PluginWrapper without an init check, unlike onResume.
		PTLog.tag("PROCEDURE").d("onPause() invoked");
		if (isDebugModel){
			DebugLogV2 debugLogV2 = new DebugLogV2("onPause", "生命周期方法-onPause-必接", null);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("onPause", "");
		}
		PluginWrapper.onPause();

	}

	/**
	 * SDKlife---onResume
	 * 初始化后再调用
	 */
	@Override
	public void onResume() {
		// Deferred like onStart: before init succeeds it only sets RSDKStatus.isNeedCallResume,
		// which the load callback replays.
		if (initNotCalled()) {
			RSDKStatus.isNeedCallResume = true;
			return;
		}
		PTLog.tag("PROCEDURE").d("onResume() invoked");
		if (isDebugModel){
			DebugLogV2 debugLogV2 = new DebugLogV2("onResume", "生命周期方法-onResume-必接", null);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("onResume", "");
		}
		PluginWrapper.onResume();

	}

	/**
	 * SDKlife---onNewIntent
	 */
	@Override
	public void onNewIntent(Intent intent) {
		// Forwarded to PluginWrapper without any init check.
		PTLog.tag("PROCEDURE").d("onNewIntent() invoked");
		if (isDebugModel){
			DebugLogV2 debugLogV2 = new DebugLogV2("onNewIntent", "生命周期方法-onNewIntent-必接", null);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("onNewIntent", "");
		}
		PluginWrapper.onNewIntent(intent);

	}

	/**
	 * SDKlife---onWindowFocusChanged
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Forwarded to PluginWrapper without any init check.
		PTLog.tag("PROCEDURE").d("onWindowFocusChanged() invoked");
		if (isDebugModel){
			DebugLogV2 debugLogV2 = new DebugLogV2("onWindowFocusChanged", "生命周期方法-onWindowFocusChanged-必接", null);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("onWindowFocusChanged", "");
		}
		PluginWrapper.onWindowFocusChanged(hasFocus);

	}

	/**
	 * Fails at once without init or a current login plugin, and also when the plugin lacks
	 * bindAccount. Otherwise the plugin's bindAccount runs on the main thread with an empty JSON
	 * object as its parameter. The outcome comes back as user code 22, 32 or 34.
	 */
	@Override
	public void bindAccount(BindAccountListener bindAccountListener) {
		PTLog.tag("PROCEDURE").d("bindAccount() invoked");
		if (isDebugModel){
			DebugLogV2 debugLogV2 = new DebugLogV2("bindAccount", "绑定账号", null);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("bindAccount", "");
		}
		if (initNotCalled()) {
			PTLog.tag("TIPS").e("please call init first!");
			bindAccountListener.onBindFail("please call init first!");
			return;
		}
		mBindAccountListener = bindAccountListener;
		if (TextUtils.isEmpty(mCurrentLoginPluginId)) {
			bindAccountListener.onBindFail("you have not login yet");
			return;
		}

		if (RSDKUser.getInstance().isFunctionSupported(mCurrentLoginPluginId, "bindAccount")){
			PluginWrapper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					JSONObject data = new JSONObject();
					RSDKParam param = new RSDKParam(data.toString());
					RSDKUser.getInstance().callFunction(mCurrentLoginPluginId,
							"bindAccount", param);
				}
			});
		} else {
			bindAccountListener.onBindFail("plugin unsupport bindaccount");
		}
	}

	/**
	 * No init check. place is wrapped in an RSDKParam for the current login plugin, and nothing
	 * happens if that plugin lacks showToolBar.
	 */
	@Override
	public void showToolBar(int place) {
		if (isDebugModel){
			DebugLogV2 debugLogV2 = new DebugLogV2("showToolBar", "显示浮窗", null);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("showToolBar", place+"");
		}
		if (RSDKUser.getInstance().isFunctionSupported(mCurrentLoginPluginId,
				"showToolBar")) {
			RSDKParam rsdkParam = new RSDKParam(place);
			RSDKUser.getInstance().callFunction(mCurrentLoginPluginId,
					"showToolBar", rsdkParam);
		}
	}

	/**
	 * No init check; the call does nothing when the current login plugin lacks hideToolBar.
	 */
	@Override
	public void hideToolBar() {
		if (isDebugModel){
			DebugLogV2 debugLogV2 = new DebugLogV2("hideToolBar", "隐藏浮窗", null);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("hideToolBar", "");
		}
		if (RSDKUser.getInstance().isFunctionSupported(mCurrentLoginPluginId,
				"hideToolBar")) {
			RSDKUser.getInstance().callFunction(mCurrentLoginPluginId,
					"hideToolBar");
		}
	}

	/**
	 * No validation or init check. A "custom" event carrying custom_event_name and other ("" when
	 * empty) goes to each analytics plugin.
	 */
	@Override
	public void customAnalytics(AnalyticsInfo analyticsInfo) {
		PTLog.tag("PROCEDURE").d("customAnalytics() invoked");
		PTLog.tag("PARAM-CUSTOMANALYTICS").json(new Gson().toJson(analyticsInfo));
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("custom_event_name", analyticsInfo.getCustomEventName());
		param.put("other", TextUtils.isEmpty(analyticsInfo.getOther()) ? "" : analyticsInfo.getOther());
		if (isDebugModel){
			JSONObject data = new JSONObject();
			try {
				data.put("analyticsInfo", new Gson().toJson(analyticsInfo));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			DebugLogV2 debugLogV2 = new DebugLogV2("customAnalytics", "自定义事件统计", data);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("customAnalytics", new Gson().toJson(analyticsInfo));
		}
		//将信息传递给每一个有效的分析插件
		for(String analyticsPluginId : mAnalyticsPluginIdList) {
			RSDKAnalytics.getInstance().logEvent(analyticsPluginId, "custom", param);
		}
	}

	/**
	 * Needs a non-empty gameUserID and an all-digit zoneID, and sends a "heartbeat" event with
	 * game_user_id, server_id and other. The empty check runs before the regex, so "12" passes
	 * while "1a" and "" are rejected with an error message.
	 */
	@Override
	public void onlineAnalytics(AnalyticsInfo analyticsInfo) {
		PTLog.tag("PROCEDURE").d("onlineAnalytics() invoked");
		PTLog.tag("PARAM-ONLINEANALYTICS").json(new Gson().toJson(analyticsInfo));
		DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("onlineAnalytics", new Gson().toJson(analyticsInfo));
		if (TextUtils.isEmpty(analyticsInfo.getGameUserID())) {
			RSDKChecker.showErrorMessage("在线时长统计失败，参数错误：gameUserID不能为null或空字符串");
			return;
		}
		if (TextUtils.isEmpty(analyticsInfo.getZoneID())) {
			RSDKChecker.showErrorMessage("在线时长统计失败，参数错误：zoneID不能为null或空字符串");
			return;
		} else if (!analyticsInfo.getZoneID().matches("^[0-9]*$")) {
			RSDKChecker.showErrorMessage("在线时长统计失败，参数错误：zoneID格式不正确，须由纯数字组成");
			return;
		}
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("game_user_id", analyticsInfo.getGameUserID());
		param.put("server_id", analyticsInfo.getZoneID());
		param.put("other", TextUtils.isEmpty(analyticsInfo.getOther()) ? "" : analyticsInfo.getOther());
		if (isDebugModel){
			JSONObject data = new JSONObject();
			try {
				data.put("analyticsInfo", new Gson().toJson(analyticsInfo));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			DebugLogV2 debugLogV2 = new DebugLogV2("onlineAnalytics", "在线统计", data);
			DebugLogUtil.logToServer(debugLogV2);
		}
		//将信息传递给每一个有效的分析插件
		for(String analyticsPluginId : mAnalyticsPluginIdList) {
			//分析插件的在线时长事件
			RSDKAnalytics.getInstance().logEvent(analyticsPluginId, "heartbeat", param);
		}
	}

	/**
	 * In debug mode RSDKChecker validates the data first and a failure returns silently. The
	 * shared user map then goes to each analytics plugin as completed_registration.
	 */
	@Override
	public void registAnalytics(AnalyticsInfo analyticsInfo) {
		PTLog.tag("PROCEDURE").d("registAnalytics() invoked");
		PTLog.tag("PARAM-REGISTANALYTICS").json(new Gson().toJson(analyticsInfo));
		DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("registAnalytics", new Gson().toJson(analyticsInfo));
		if (isDebugModel){
		    Boolean check = RSDKChecker.checkUserAnalyticsData(analyticsInfo, "注册");
		    if (!check)
		        return;
		}
		// Built from the same helper used by loginAnalytics and updateAnalytics, so all three
		// events carry identical keys.
		HashMap<String, String> param = formatUserAnalticsDataToMap(analyticsInfo);
		if (isDebugModel){
			JSONObject data = new JSONObject();
			try {
				data.put("analyticsInfo", new Gson().toJson(analyticsInfo));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			DebugLogV2 debugLogV2 = new DebugLogV2("registAnalytics", "注册统计-必接", data);
			DebugLogUtil.logToServer(debugLogV2);
		}
		//将信息传递给每一个有效的分析插件
		for(String analyticsPluginId : mAnalyticsPluginIdList) {
			RSDKAnalytics.getInstance().logEvent(analyticsPluginId, "completed_registration", param);
		}
	}

	/**
	 * Same flow as registAnalytics, sent as completed_login. Here the dot event is sent only in
	 * debug mode, not on every call.
	 */
	@Override
	public void loginAnalytics(AnalyticsInfo analyticsInfo) {
		PTLog.tag("PROCEDURE").d("loginAnalytics() invoked");
		PTLog.tag("PARAM-LOGINANALYTICS").json(new Gson().toJson(analyticsInfo));
		if (isDebugModel) {
		    Boolean check = RSDKChecker.checkUserAnalyticsData(analyticsInfo, "登录");
		    if (!check) {
		        return;
            }
        }
		HashMap<String, String> param = formatUserAnalticsDataToMap(analyticsInfo);
		if (isDebugModel) {
			JSONObject data = new JSONObject();
			try {
				data.put("analyticsInfo", new Gson().toJson(analyticsInfo));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			DebugLogV2 debugLogV2 = new DebugLogV2("loginAnalytics", "登录统计-必接", data);
			DebugLogUtil.logToServer(debugLogV2);
            DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("loginAnalytics", new Gson().toJson(analyticsInfo));
		}
		//将信息传递给每一个有效的分析插件
		for(String analyticsPluginId : mAnalyticsPluginIdList) {
			RSDKAnalytics.getInstance().logEvent(analyticsPluginId, "completed_login", param);
		}
	}

	/**
	 * Builds its own map instead of using formatUserAnalticsDataToMap. Empty values get defaults:
	 * level "1", vip_level "0", currency "CNY", num_transactions "1", content_type "gold". The IAP
	 * success callback also calls it.
	 */
	@Override
	public void payAnalytics(AnalyticsInfo analyticsInfo) {
		PTLog.tag("PROCEDURE").d("payAnalytics() invoked");
		PTLog.tag("PARAM-PAYANALYTICS").json(new Gson().toJson(analyticsInfo));
		if (isDebugModel) {
		    Boolean check = RSDKChecker.checkPayAnalyticsData(analyticsInfo);
		    if (!check) {
		        return;
            }
        }
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("game_user_id", analyticsInfo.getGameUserID());
		param.put("game_user_name", analyticsInfo.getGameUserName());
		param.put("platform_user_id", mPrefixPid);
		// With mPidPre "x" and mPrefixPid "ab123", the extra key platform_user_id_with_pid_pre is
		// "xab123"; with an empty or null mPidPre the key is left out.
		if(mPidPre!=null && !mPidPre.isEmpty()){
			param.put("platform_user_id_with_pid_pre",mPidPre+mPrefixPid);
		}

		param.put("level", TextUtils.isEmpty(analyticsInfo.getRoleLevel()) ? "1" : analyticsInfo.getRoleLevel());
		param.put("vip_level", TextUtils.isEmpty(analyticsInfo.getRoleVipLevel()) ? "0" : analyticsInfo.getRoleVipLevel());
		param.put("server_id", analyticsInfo.getZoneID());
		param.put("server_name", analyticsInfo.getZoneName());
		param.put("game_orderid", analyticsInfo.getOrderID());
		param.put("currency", TextUtils.isEmpty(analyticsInfo.getCurrency()) ? "CNY" : analyticsInfo.getCurrency());
		param.put("price", analyticsInfo.getPrice());
		param.put("num_items", analyticsInfo.getCoinNum());
		param.put("num_transactions", TextUtils.isEmpty(analyticsInfo.getProductCount()) ? "1" : analyticsInfo.getProductCount());
		param.put("content_type", TextUtils.isEmpty(analyticsInfo.getProductType()) ? "gold" : analyticsInfo.getProductType());
		param.put("other", TextUtils.isEmpty(analyticsInfo.getOther()) ? "" : analyticsInfo.getOther());
		if (isDebugModel) {
			JSONObject data = new JSONObject();
			try {
				data.put("analyticsInfo", new Gson().toJson(analyticsInfo));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			DebugLogV2 debugLogV2 = new DebugLogV2("payAnalytics", "支付统计-必接", data);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("payAnalytics", new Gson().toJson(analyticsInfo));
		}
		//将信息传递给每一个有效的分析插件
		for(String analyticsPluginId : mAnalyticsPluginIdList) {
			RSDKAnalytics.getInstance().logEvent(analyticsPluginId, "completed_pay", param);
		}
	}

	/**
	 * Same flow as registAnalytics, sent as user_update. The dot event goes out on every call,
	 * before validation.
	 */
	@Override
	public void updateAnalytics(AnalyticsInfo analyticsInfo) {
		PTLog.tag("PROCEDURE").d("updateAnalytics() invoked");
		PTLog.tag("PARAM-UPDATEANALYTICS").json(new Gson().toJson(analyticsInfo));
		DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("updateAnalytics", new Gson().toJson(analyticsInfo));
		if (isDebugModel) {
		    Boolean check = RSDKChecker.checkUserAnalyticsData(analyticsInfo, "升级");
		    if (!check) {
		        return;
            }
        }
		HashMap<String, String> param = formatUserAnalticsDataToMap(analyticsInfo);
		if (isDebugModel) {
			JSONObject data = new JSONObject();
			try {
				data.put("analyticsInfo", new Gson().toJson(analyticsInfo));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			DebugLogV2 debugLogV2 = new DebugLogV2("updateAnalytics", "升级统计", data);
			DebugLogUtil.logToServer(debugLogV2);
		}
		//将信息传递给每一个有效的分析插件
		for(String analyticsPluginId : mAnalyticsPluginIdList) {
			RSDKAnalytics.getInstance().logEvent(analyticsPluginId, "user_update", param);
		}
	}

	/**
	 * Debug logging happens before validation here, unlike onlineAnalytics. It needs a gameUserID
	 * and an all-digit zoneID and sends completed_tutorial.
	 */
	@Override
	public void tutorialAnalytics(AnalyticsInfo analyticsInfo) {
		PTLog.tag("PROCEDURE").d("tutorialAnalytics() invoked");
		PTLog.tag("PARAM-TUTORIALANALYTICS").json(new Gson().toJson(analyticsInfo));
		JSONObject data = new JSONObject();
		if (isDebugModel){
			try {
				data.put("analyticsInfo", new Gson().toJson(analyticsInfo));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			DebugLogV2 debugLogV2 = new DebugLogV2("tutorialAnalytics", "新手引导完成统计", data);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("tutorialAnalytics", new Gson().toJson(analyticsInfo));
		}
		if (TextUtils.isEmpty(analyticsInfo.getGameUserID())) {
			RSDKChecker.showErrorMessage("新手引导完成统计失败，参数错误：gameUserID不能为null或空字符串");
			return;
		}
		if (TextUtils.isEmpty(analyticsInfo.getZoneID())) {
			RSDKChecker.showErrorMessage("新手引导完成统计失败，参数错误：zoneID不能为null或空字符串");
			return;
		} else if (!analyticsInfo.getZoneID().matches("^[0-9]*$")) {
			RSDKChecker.showErrorMessage("新手引导完成统计失败，参数错误：zoneID格式不正确，须由纯数字组成");
			return;
		}
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("game_user_id", analyticsInfo.getGameUserID());
		param.put("server_id", analyticsInfo.getZoneID());
		param.put("other", TextUtils.isEmpty(analyticsInfo.getOther()) ? "" : analyticsInfo.getOther());
		//将信息传递给每一个有效的分析插件
		for(String analyticsPluginId : mAnalyticsPluginIdList) {
			RSDKAnalytics.getInstance().logEvent(analyticsPluginId, "completed_tutorial", param);
		}
	}

	/**
	 * Like tutorialAnalytics, but step must also be all digits: "3" passes, "3a" fails. The event
	 * is sent as tutorial_step with a step key.
	 */
	@Override
	public void tutorialStepAnalytics(AnalyticsInfo analyticsInfo) {
		PTLog.tag("PROCEDURE").d("tutorialStepAnalytics() invoked");
		PTLog.tag("PARAM-TUTORIALSTEPANALYTICS").json(new Gson().toJson(analyticsInfo));
		JSONObject data = new JSONObject();
		if (isDebugModel) {
			try {
				data.put("analyticsInfo", new Gson().toJson(analyticsInfo));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			DebugLogV2 debugLogV2 = new DebugLogV2("tutorialStepAnalytics", "新手引导步数统计", data);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("tutorialStepAnalytics", new Gson().toJson(analyticsInfo));
		}
		if (TextUtils.isEmpty(analyticsInfo.getGameUserID())) {
			RSDKChecker.showErrorMessage("新手引导步数统计失败，参数错误：gameUserID不能为null或空字符串");
			return;
		}
		if (TextUtils.isEmpty(analyticsInfo.getZoneID())) {
			RSDKChecker.showErrorMessage("新手引导步数统计失败，参数错误：zoneID不能为null或空字符串");
			return;
		} else if (!analyticsInfo.getZoneID().matches("^[0-9]*$")) {
			RSDKChecker.showErrorMessage("新手引导步数统计失败，参数错误：zoneID格式不正确，须由纯数字组成");
			return;
		}
		if (TextUtils.isEmpty(analyticsInfo.getStep())) {
			RSDKChecker.showErrorMessage("新手引导步数统计失败，参数错误：step不能为null或空字符串");
			return;
		} else if (!analyticsInfo.getStep().matches("^[0-9]*$")) {
			RSDKChecker.showErrorMessage("新手引导步数统计失败，参数错误：step格式不正确，须由纯数字组成");
			return;
		}
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("game_user_id", analyticsInfo.getGameUserID());
		param.put("server_id", analyticsInfo.getZoneID());
		param.put("step", analyticsInfo.getStep());
		param.put("other", TextUtils.isEmpty(analyticsInfo.getOther()) ? "" : analyticsInfo.getOther());
		//将信息传递给每一个有效的分析插件
		for(String analyticsPluginId : mAnalyticsPluginIdList) {
			RSDKAnalytics.getInstance().logEvent(analyticsPluginId, "tutorial_step", param);
		}
	}

	/**
	 * Returns silently when login was never called, init has not succeeded, or no login plugin is
	 * chosen. The plugin's answer arrives as user code 36, 37 or 35.
	 */
	@Override
	public void antiAddictionQuery() {
		PTLog.tag("PROCEDURE").d("antiAddictionQuery() invoked");
		if (isDebugModel){
			DebugLogV2 debugLogV2 = new DebugLogV2("antiAddictionQuery", "实名状态查询", null);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("antiAddictionQuery", "");
		}
		// This check comes before the init check, so a call made before login logs "not login"
		// even when init is also incomplete.
		if (mLoginListener == null) {
			PTLog.tag("TIPS").e("you have not login yet");
			return;
		}
		if (initNotCalled()) {
			PTLog.tag("TIPS").e("please call init first!");
			return;
		}
		if (TextUtils.isEmpty(mCurrentLoginPluginId)) {
			return;
		}

		if (RSDKUser.getInstance().isFunctionSupported(mCurrentLoginPluginId, "antiAddictionQuery")) {
			RSDKUser.getInstance().callFunction(mCurrentLoginPluginId,
					"antiAddictionQuery");
		}
	}

	/**
	 * Requires login to have been called, so that results have a listener. The plugin's
	 * accountSwitch answers with codes 15 and 16, its logout with 7 and 8, and without either
	 * function success is reported directly.
	 */
	@Override
	public void accountSwitch() {
		if (isDebugModel){
			DebugLogV2 debugLogV2 = new DebugLogV2("accountSwitch", "注销账号-必接", null);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("accountSwitch", "");
		}
		PTLog.tag("PROCEDURE").d("accountSwitch() invoked");
		if (mLoginListener == null) {
			PTLog.tag("TIPS").e("you have not call login yet");
			return;
		}
		if (initNotCalled()) {
			PTLog.tag("TIPS").e("please call init first!");
			mLoginListener.onAccountSwitchFail("please call init first!");
			return;
		}
		// Resolves a plugin the same way exit does; when none qualifies, the listener gets
		// onAccountSwitchFail.
		if (TextUtils.isEmpty(mCurrentLoginPluginId)) {
			String pluginId = getOnlyUserPluginId();
			if (pluginId == null) {
				mLoginListener.onAccountSwitchFail("you have not login yet!");
				PTLog.tag("TIPS").e("plugin unsupport");
				return;
			} else {
				mCurrentLoginPluginId = pluginId;
			}
		}

		// 优先切换账号，其次登出，都不支持时直接回调成功
		if (RSDKUser.getInstance().isFunctionSupported(mCurrentLoginPluginId, "accountSwitch")){
			RSDKUser.getInstance().callFunction(mCurrentLoginPluginId, "accountSwitch");
		} else {
			if (RSDKUser.getInstance().isFunctionSupported(mCurrentLoginPluginId, "logout")) {
				RSDKUser.getInstance().callFunction(mCurrentLoginPluginId,
						"logout");
			} else {
				mLoginListener.onAccountSwitchSuccess("Account Switch Success");
			}
		}
	}

	/**
	 * Returns the current login plugin's customAction string. It returns "" when init has not
	 * succeeded, no login plugin is chosen, or the plugin lacks that function.
	 */
	@Override
	public String getCurrencyInfo(Activity activity) {
		PTLog.tag("PROCEDURE").d("getCurrencyInfo() invoked");
		if (isDebugModel){
			DebugLogV2 debugLogV2 = new DebugLogV2("getCurrencyInfo", "获取币种", null);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("getCurrencyInfo", "");
		}
		if (initNotCalled()) {
			PTLog.tag("TIPS").e("please call init first!");
			return "";
		}
		String params = "";
		if (TextUtils.isEmpty(mCurrentLoginPluginId)) {
			PTLog.tag("TIPS").e("plugin unsupport");
			return params;
		}

		if (RSDKUser.getInstance().isFunctionSupported(mCurrentLoginPluginId,
				"customAction")) {
			return RSDKUser.getInstance().callStringFunction(mCurrentLoginPluginId,
					"customAction");
		} else {
			return params;
		}
	}

	/**
	 * 查询是否有广告：由当前登录插件的 checkHasAd 回答，"true" 表示有
	 */
	public void checkHasAd(String adId, checkAdListener listener) {
		// Synchronous: the listener is called before the method returns. Only the exact string
		// "true" counts as having an ad, so null, "TRUE" or "1" all give false.
		PTLog.tag("PROCEDURE").d("checkHasAd() invoked");
		if (initNotCalled() || TextUtils.isEmpty(mCurrentLoginPluginId)
				|| !RSDKUser.getInstance().isFunctionSupported(mCurrentLoginPluginId, "checkHasAd")) {
			listener.onCheckEnd(false);
			return;
		}
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("adId", adId);
		String hasAd = RSDKUser.getInstance().callStringFunction(mCurrentLoginPluginId, "checkHasAd", new RSDKParam(param));
		listener.onCheckEnd("true".equals(hasAd));
	}

	/**
	 * 展示广告：当前登录插件的 showAd 经 RSDKAds.onCallBack 回调，0 为成功，其余为失败码
	 */
	public void showAd(String data, final AdListener adListener) {
		// Unsupported cases fail at once with code "-1". Otherwise the plugin's showAd receives
		// data as a string parameter.
		PTLog.tag("PROCEDURE").d("showAd() invoked");
		if (initNotCalled() || TextUtils.isEmpty(mCurrentLoginPluginId)
				|| !RSDKUser.getInstance().isFunctionSupported(mCurrentLoginPluginId, "showAd")) {
			adListener.onFail("-1", "plugin unsupport showAd");
			return;
		}
		// A new RSDKAds listener wrapping this call's adListener is registered on every call
		// before showAd runs, so the outcome reaches the listener passed here.
		RSDKAds.getInstance().setListener(new RSDKListener() {
			@Override
			public void onCallBack(int code, String msg) {
				PTLog.tag("ADS-CALLBACK").d("code:" + code + ",msg:" + msg);
				if (code == 0) {
					adListener.onSuccess(msg);
				} else {
					adListener.onFail(String.valueOf(code), msg);
				}
			}
		});
		RSDKUser.getInstance().callFunction(mCurrentLoginPluginId, "showAd", new RSDKParam(data));
	}

	/**
	 * 埋点事件，eventName与properties以json串传给分析插件
	 */
	public void track(String eventName){
		// Wraps eventName as {"eventName": ...} and sends it as JSON text to the analytics "track"
		// function. callFunction then parses that text into a map parameter.
		if (judgeRSDKNotInited("track 1 params"))
			return;
		if(eventName == null || eventName.isEmpty() ){
			PTLog.tag("TIPS").e("eventName is empty!");
			return;
		}

		JSONObject properties = new JSONObject();

		try {
			properties.put("eventName", eventName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		getInstance().callFunction("analytics", "track", properties.toString());
	}

	/**
	 * properties must be non-null; the caller's object is changed by adding eventName before it is
	 * sent as JSON text.
	 */
	public void track(String eventName,JSONObject properties){
		if (judgeRSDKNotInited("track 2 params"))
			return;
		if(eventName == null || eventName.isEmpty()){
			PTLog.tag("TIPS").e("eventName is empty!");
			return;
		}

		try {
			properties.put("eventName", eventName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		getInstance().callFunction("analytics", "track", properties.toString());
	}

	/**
	 * time and timeZone must be non-null. They are added to the caller's properties under "date"
	 * and "timeZone", next to eventName.
	 */
	public void track(String eventName, JSONObject properties, Date time, TimeZone timeZone){
		if (judgeRSDKNotInited("track 4 params"))
			return;
		if(eventName == null || eventName.isEmpty()){
			PTLog.tag("TIPS").e("eventName is empty!");
			return;
		}
		if(time == null || timeZone == null ){
			PTLog.tag("TIPS").e("date or timeZone is empty!");
			return;
		}
		try {
			properties.put("eventName", eventName);
			properties.put("date", time);
			properties.put("timeZone", timeZone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		getInstance().callFunction("analytics", "track", properties.toString());
	}

	/**
	 * Passes the ThinkingDataInfo object itself, through the overload that calls
	 * callThinkingDataFunction.
	 */
	public void track(ThinkingDataInfo thinkingDataInfo){
		if (judgeRSDKNotInited("track invoke"))
			return;
		getInstance().callFunction("analytics", "track", thinkingDataInfo);
	}

	/**
	 * The dot event is sent before the init check. The id, name, zone id and zone name must all be
	 * non-empty, otherwise the info is logged and the call returns.
	 */
	@Override
	public void setGameUserInfo(GameUserInfo gameUserInfo) {
		DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("setGameUserInfo", new Gson().toJson(gameUserInfo));
		if (initNotCalled()) {
			PTLog.tag("TIPS").e("please call init first!");
			return;
		}
		if (TextUtils.isEmpty(gameUserInfo.getGameUserId())
				|| TextUtils.isEmpty(gameUserInfo.getGameUserName())
				|| TextUtils.isEmpty(gameUserInfo.getZoneID())
				|| TextUtils.isEmpty(gameUserInfo.getZoneName())) {
			PTLog.tag("TIPS").e(gameUserInfo.toString());
			return;
		}
		PTLog.tag("PARAM-SETGAMEUSERINFO").json(new Gson().toJson(gameUserInfo));
		// Fully qualified because this file already imports a different GameUserInfo class for the
		// parameter.
		com.peltetra.framework.GameUserInfo userInfo = new com.peltetra.framework.GameUserInfo();
		userInfo.platformUserID = mPid;// 第三方平台UID
		userInfo.isPayUser = "0";// 是否付费用户
		userInfo.gameUserID = gameUserInfo.getGameUserId();// 账号UID
		userInfo.zoneID = gameUserInfo.getZoneID();// 游戏区服ID
		userInfo.gameUserName = gameUserInfo.getGameUserName();// 游戏角色名称
		userInfo.zoneName = gameUserInfo.getZoneName();// 游戏区服名称
		userInfo.backday = "0"; // 角色流失天数
		userInfo.inGuide = "0"; // 是否在新手引导中
		userInfo.isNew = gameUserInfo.getEventType();// 新角色还是老角色
		// eventType fills both isNew and logType. level is turned into text with String.valueOf,
		// and isPayUser, backday and inGuide are fixed at "0".
		userInfo.level = String.valueOf(gameUserInfo.getLevel());// 角色级别

		userInfo.logType = gameUserInfo.getEventType();// 角色操作

		// 扩展字段
		JSONObject issDoHookExtraJson = null;
		// createTime, when present, is sent in extData as {"createTime": ...}; otherwise extData
		// is "".
		if (!TextUtils.isEmpty(gameUserInfo.getCreateTime())) {
			issDoHookExtraJson = new JSONObject();
			try{
				issDoHookExtraJson.put("createTime", gameUserInfo.getCreateTime());
			} catch (JSONException e) {
				issDoHookExtraJson = null;
			}
		}
		userInfo.extData = issDoHookExtraJson == null ? "" : issDoHookExtraJson
				.toString();

		// Sent for the current login plugin id, which may still be unset if no plugin has been
		// chosen.
		RSDKUser.setGameUserInfo(mCurrentLoginPluginId, userInfo);
	}

	/**
	 * 显示客服信息
	 *
	 * @param CustomerServiceInfo
	 */

	public void showChatService(final CustomerServiceInfo CustomerServiceInfo) {
		// Needs init, a non-empty role id, role name and zone id, and a customer-service plugin
		// that supports showChatService. That plugin id is set only by multipleLoginToRsdk, so it
		// stays empty unless login ran with more than one user plugin.
		if (initNotCalled()) {
			PTLog.tag("TIPS").e("please call init first!");
			return;
		}
		Log.i("Chat-PARAMS",CustomerServiceInfo.toString());
		if (TextUtils.isEmpty(CustomerServiceInfo.getGameUserId())
				|| TextUtils.isEmpty(CustomerServiceInfo.getGameUserName())
				|| TextUtils.isEmpty(CustomerServiceInfo.getZoneId())) {
			RSDKChecker
					.showErrorMessage("显示客服失败，参数错误：GameUserId，GameUserName，ZoneId不能为null或空字符串");
			return;
		}
		if(TextUtils.isEmpty(mCurrentCustomerServicePluginId)) {
			PTLog.tag("TIPS").e("no mCurrentCustomerServicePluginId");
			return;
		}
		if (!RSDKUser.getInstance().isFunctionSupported(mCurrentCustomerServicePluginId,
				"showChatService")) {
			PTLog.tag("TIPS").e("showChatService unSupport");
			return;
		}
		// The role fields travel as one JSON text parameter with keys roleId, roleName, level and
		// zoneId; any exception while building or calling is only printed.
		JSONObject data = new JSONObject();
		try {
			data.put("roleId", CustomerServiceInfo.getGameUserId());
			data.put("roleName", CustomerServiceInfo.getGameUserName());
			data.put("level", CustomerServiceInfo.getLevel());
			data.put("zoneId", CustomerServiceInfo.getZoneId());
			RSDKParam param;
			param = new RSDKParam(data.toString());

			RSDKUser.getInstance().callFunction(mCurrentCustomerServicePluginId,
					"showChatService", param);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示客服FAQ页面
	 *
	 * @param customerServiceInfo
	 */
	@Override
	public void showCustomerService(final CustomerServiceInfo customerServiceInfo) {
		// Same checks and JSON as showChatService, but calls showFAQs on the customer-service
		// plugin.
		if (initNotCalled()) {
			PTLog.tag("TIPS").e("please call init first!");
			return;
		}
		Log.i("CS-PARAMS",customerServiceInfo.toString());
		if (TextUtils.isEmpty(customerServiceInfo.getGameUserId())
				|| TextUtils.isEmpty(customerServiceInfo.getGameUserName())
				|| TextUtils.isEmpty(customerServiceInfo.getZoneId())) {
			RSDKChecker
					.showErrorMessage("显示客服失败，参数错误：GameUserId，GameUserName，ZoneId不能为null或空字符串");
			return;
		}
		if(TextUtils.isEmpty(mCurrentCustomerServicePluginId)){
			PTLog.tag("TIPS").e("no mCurrentCustomerServicePluginId");
			return;
		}
		if (!RSDKUser.getInstance().isFunctionSupported(mCurrentCustomerServicePluginId,
				"showFAQs")){
			PTLog.tag("TIPS").e("showFAQs unSupport");
			return;
		}
		JSONObject data = new JSONObject();
		try {
			data.put("roleId", customerServiceInfo.getGameUserId());
			data.put("roleName", customerServiceInfo.getGameUserName());
			data.put("level", customerServiceInfo.getLevel());
			data.put("zoneId", customerServiceInfo.getZoneId());
			RSDKParam param;
			param = new RSDKParam(data.toString());
			RSDKUser.getInstance().callFunction(mCurrentCustomerServicePluginId,
					"showFAQs", param);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fails at once without init. Otherwise it stores the listener and starts push; the token
	 * later arrives as push code 1.
	 */
	@Override
	public void startPush(PushListener pushListener) {
		if (initNotCalled()) {
			PTLog.tag("TIPS").e("please call init first!");
			pushListener.onPushInitFail("please call init first!");
			return;
		}
		if (isDebugModel){
			DebugLogV2 debugLogV2 = new DebugLogV2("startPush", "开始推送", null);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("startPush", "");
		}
		mPushListener = pushListener;
		RSDKPush.getInstance().startPush();
	}

	/**
	 * Returns silently without init; no listener is involved.
	 */
	@Override
	public void closePush() {
		if (initNotCalled()) {
			PTLog.tag("TIPS").e("please call init first!");
			return;
		}
		if (isDebugModel){
			DebugLogV2 debugLogV2 = new DebugLogV2("closePush", "关闭推送", null);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("closePush", "");
		}
		RSDKPush.getInstance().closePush();
	}

	/**
	 * Returns silently without init; the alias is passed to RSDKPush as given.
	 */
	@Override
	public void setAlias(String alias) {
		if (initNotCalled()) {
			PTLog.tag("TIPS").e("please call init first!");
			return;
		}
		if (isDebugModel){
			DebugLogV2 debugLogV2 = new DebugLogV2("setAlias", "设置别名", null);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("setAlias", "");
		}
		RSDKPush.getInstance().setAlias(alias);
	}

	// List类型
	@Override
	public void setTags(ArrayList<String> tags) {
		// Returns silently without init; the tag list is passed to RSDKPush as given.
		if (initNotCalled()) {
			PTLog.tag("TIPS").e("please call init first!");
			return;
		}
		if (isDebugModel){
			DebugLogV2 debugLogV2 = new DebugLogV2("setTags", "设置标签", null);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("setTags", "");
		}
		RSDKPush.getInstance().setTags(tags);
	}

	/**
	 * Returns silently without init; the alias is passed to RSDKPush as given.
	 */
	@Override
	public void delAlias(String alias) {
		if (initNotCalled()) {
			PTLog.tag("TIPS").e("please call init first!");
			return;
		}
		if (isDebugModel){
			DebugLogV2 debugLogV2 = new DebugLogV2("delAlias", "删除别名", null);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("delAlias", "");
		}
		RSDKPush.getInstance().delAlias(alias);
	}

	// List类型
	@Override
	public void delTags(ArrayList<String> tags) {
		// Returns silently without init; the tag list is passed to RSDKPush as given.
		if (initNotCalled()) {
			PTLog.tag("TIPS").e("please call init first!");
			return;
		}
		if (isDebugModel){
			DebugLogV2 debugLogV2 = new DebugLogV2("delTags", "删除标签", null);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("delTags", "");
		}
		RSDKPush.getInstance().delTags(tags);
	}

	/**
	 * Depends on mSocialPluginIdList having been filled by the load callback. The message (null
	 * becomes "") is wrapped as {"message": ...} under "data". The result arrives as social code
	 * 24, and an exception here reports onInviteFail with its message.
	 */
	@Override
	public void invite(String message, InviteListener inviteListener) {
		if (isDebugModel){
			JSONObject data = new JSONObject();
			try {
				data.put("message", message);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			DebugLogV2 debugLogV2 = new DebugLogV2("invite", "邀请", data);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("invite", message);
		}
		PTLog.tag("PROCEDURE").d("invite() invoked");
		if (initNotCalled()) {
			PTLog.tag("TIPS").e("please call init first!");
			inviteListener.onInviteFail("please call init first!");
			return;
		}

		mInvitelistener = inviteListener;
		JSONObject jsonData = new JSONObject();
		if (message == null) {
			message = "";
		}
		try {
			jsonData.put("message", message);
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("data", jsonData.toString());
			// With exactly one social plugin, that plugin becomes current and the id-less
			// inviteFriend is used. Otherwise the overload taking an id receives
			// mCurrentSocialPluginId as it stands.
			if (mSocialPluginIdList.size() == 1) {
                mCurrentSocialPluginId = mSocialPluginIdList.get(0);
                RSDKSocial.getInstance().inviteFriend(param);
			} else {
                PTLog.tag("TIPS").e("loginPluginIdList size = "
								+ mSocialPluginIdList.size());
				for (int i = 0; i < mSocialPluginIdList.size(); i++) {
                    PTLog.tag("TIPS").e("loginPluginIdList " + i + ":"
									+ mSocialPluginIdList.get(i));
				}
                RSDKSocial.getInstance().inviteFriend(mCurrentSocialPluginId, param);
			}


			
		} catch (Exception e) {
			inviteListener.onInviteFail("message:" + e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * Requests the fields id, picture and name with defaultIcon "icon". The result arrives as
	 * social code 29, and an exception here reports onGetMyInfoFail.
	 */
	@Override
	public void getMyInfo(GetMyInfoListener getMyInfoListener) {
		if (isDebugModel){
			DebugLogV2 debugLogV2 = new DebugLogV2("getMyInfo", "获取我的信息", null);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("getMyInfo", "");
		}
		PTLog.tag("PROCEDURE").d("getMyInfo invoked");
		if (initNotCalled()) {
			PTLog.tag("TIPS").e("please call init first!");
			getMyInfoListener.onGetMyInfoFail("please call init first!");
			return;
		}

		mGetMyInfolistener = getMyInfoListener;
		JSONObject jsonData = new JSONObject();

		try {
			jsonData.put("fields", "id,picture,name");
			jsonData.put("defaultIcon", "icon");
			RSDKParam param;
			param = new RSDKParam(jsonData.toString());
			if (mSocialPluginIdList.size() == 1) {
				mCurrentSocialPluginId = mSocialPluginIdList.get(0);
				RSDKSocial.getInstance().callFunction("getMyInfo", param);
			} else {
				PTLog.tag("TIPS").e("loginPluginIdList size = "
								+ mSocialPluginIdList.size());
				for (int i = 0; i < mSocialPluginIdList.size(); i++) {
					PTLog.tag("TIPS").e("loginPluginIdList " + i + ":"
									+ mSocialPluginIdList.get(i));
				}
				RSDKSocial.getInstance().callFunction(mCurrentSocialPluginId, "getMyInfo", param);
			}
			
		} catch (Exception e) {
			getMyInfoListener.onGetMyInfoFail("message:" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Requests the fields picture, name and installed. The result arrives as social code 26.
	 * Unlike getMyInfo, the single-plugin branch does not update mCurrentSocialPluginId.
	 */
	@Override
	public void getFriendsInfo(GetFriendsInfoListener getFriendsInfoListener) {
		if (isDebugModel){
			DebugLogV2 debugLogV2 = new DebugLogV2("getFriendsInfo", "获取好友信息", null);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("getFriendsInfo", "");
		}
		PTLog.tag("PROCEDURE").d("getFriendsInfo invoked");
		if (initNotCalled()) {
			PTLog.tag("TIPS").e("please call init first!");
			getFriendsInfoListener.onGetFriendsInfoFail("please call init first!");
			return;
		}
		mGetFriendsInfolistener = getFriendsInfoListener;
		JSONObject jsonData = new JSONObject();

		try {
			jsonData.put("fields", "picture,name,installed");
			jsonData.put("defaultIcon", "icon");
			RSDKParam param;
			param = new RSDKParam(jsonData.toString());
            if (mSocialPluginIdList.size() == 1) {
				RSDKSocial.getInstance().callFunction("getFriendsInfo", param);
			} else {
                PTLog.tag("TIPS").e("loginPluginIdList size = "
								+ mSocialPluginIdList.size());
				for (int i = 0; i < mSocialPluginIdList.size(); i++) {
                    PTLog.tag("TIPS").e("loginPluginIdList " + i + ":"
									+ mSocialPluginIdList.get(i));
				}
                RSDKSocial.getInstance().callFunction(mCurrentSocialPluginId, "getFriendsInfo", param);
			}
            
		} catch (Exception e) {
			getFriendsInfoListener.onGetFriendsInfoFail("message:" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * A null listener only shows an error, and a null shareInfo also fails the listener. Otherwise
	 * it follows the same data building and plugin choice as share.
	 */
	@Override
	public void rgShare(ShareInfo shareInfo, ShareListener sharelistener) {
		PTLog.tag("PROCEDURE").d("share() invoked");
		DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("rgShare", new Gson().toJson(shareInfo));
		if (sharelistener == null) {
			RSDKChecker.showErrorMessage("分享失败，参数错误：sharelistener不能为null");
			return;
		}

		if (initNotCalled()) {
			PTLog.tag("TIPS").e("please call init first!");
			sharelistener.onShareFail("please call init first!");
			return;
		}
		mSharelistener = sharelistener;

		if (shareInfo == null) {
			RSDKChecker.showErrorMessage("分享失败，参数错误：ShareInfo不能为null");
			sharelistener.onShareFail("info cannot be null");
			return;
		}
		PTLog.tag("PARAM-SHARE").json(new Gson().toJson(shareInfo));
		if (isDebugModel) {
			JSONObject data = new JSONObject();
			try {
				data.put("shareInfo", new Gson().toJson(shareInfo));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			DebugLogV2 debugLogV2 = new DebugLogV2("rgShare", "Rgame-分享", data);
			DebugLogUtil.logToServer(debugLogV2);
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("share", new Gson().toJson(shareInfo));
		}
		Map<String, String> param = new HashMap<String, String>();
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("callbackHandler", shareInfo.getCallback());
			jsonData.put("caption", shareInfo.getCaption());
			jsonData.put("description", shareInfo.getDescription());
			jsonData.put("link", shareInfo.getLink());
			jsonData.put("picture", shareInfo.getPictureUrl());
			param.put("data", jsonData.toString());
		} catch (Exception e) {
			sharelistener.onShareFail("share fail");
			e.printStackTrace();
		}

		ArrayList<String> pluginId = RSDKShare.getInstance().getPluginId();
		if (pluginId.size() == 1) {
			mCurrentSharePluginId = pluginId.get(0);
			RSDKShare.getInstance().share(mCurrentSharePluginId, param);
		} else {
			PTLog.tag("PROCEDURE").d("multi share function :" + pluginId.size());
			for (int i = 0; i < pluginId.size(); i++) {
				PTLog.tag("TIPS").e("sharePluginIdList " + i + ":" + pluginId.get(i));
			}
			RSDKShare.getInstance().share(param);
		}
	}

	/**
	 * Returns true when offline. In that case it marks init as not successful and shows a
	 * cancelable dialog built from resource strings. onInitFail("network fail") is called when the
	 * positive button is pressed.
	 */
	private boolean isNetworkOff() {
		boolean networkflag = false;
		// 检测网络是否可用
		boolean networkReachable = networkReachable(mContext);
		if (!networkReachable) {
			mInitSuccessed = false;
			int style;
			// API 22 and above use the device-default alert theme; older versions use the plain
			// dialog theme.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
				style = android.R.style.Theme_DeviceDefault_Dialog_Alert;
			} else {
				style = android.R.style.Theme_Dialog;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext, style);
			builder.setTitle(
					ResourcesUtil.getStringId(mContext, "RSDK_TEXT_PROMPT"))
					.setMessage(
							ResourcesUtil.getStringId(mContext,
									"RSDK_TEXT_NETWORK_UNREACHABLE"))
					.setCancelable(true)
					.setPositiveButton(
							ResourcesUtil.getStringId(mContext,
									"RSDK_TEXT_SURE"),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									mInitlistener.onInitFail("network fail");
								}
							});

			builder.create().show();
			networkflag = true;
		}
		return networkflag;
	}

	/**
	 * Shows a confirm dialog with cancel. Confirm needs exit() to have stored a listener first,
	 * because it calls mExitListener before ending the process.
	 */
	public void showExitView() {
		DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("showExitView", "");

		int style;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
			style = android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
		} else {
			style = android.R.style.Theme_Dialog;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext, style);
		builder.setTitle(
				ResourcesUtil.getStringId(mContext, "RSDK_EXIT_TITLE"))
				.setMessage(
						ResourcesUtil.getStringId(mContext,
								"RSDK_EXIT_MESSAGE"))
				.setCancelable(true)
				.setPositiveButton(
						ResourcesUtil.getStringId(mContext, "RSDK_TEXT_SURE"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								// The game is notified first, then the task is moved to the back
								// and the process is killed; System.exit(1) follows killProcess.
								mExitListener.onSdkExit();
								((Activity) mContext).moveTaskToBack(true);
								android.os.Process.killProcess(android.os.Process.myPid());
								System.exit(1);
							}
						})
				.setNegativeButton(
						ResourcesUtil.getStringId(mContext, "RSDK_EXIT_CANCEL"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});

		builder.create().show();
	}

	/**
	 * Holder idiom: INSTANCE is created when getInstance first loads this class.
	 */
	private static class SingletonHolder {
		private static final RSDKPlatform INSTANCE = new RSDKPlatform();
	}
	
	/**
	 * Lets the game choose which IAP plugin receives "iap" custom functions.
	 */
	public void setCurrentPayPluginId(String iapPluginId) {
	    mCurrentpayPluginId = iapPluginId;
	}
	
	/**
	 * Overrides the automatic choice of login plugin, which exit, accountSwitch, bindAccount and
	 * the "user" and "social" custom functions then target.
	 */
	public void setCurrentLoginPluginId(String loginPluginId) {
	    mCurrentLoginPluginId = loginPluginId;
	}
	
	/**
	 * Also changes the plugin id used by "analytics" custom functions and by every
	 * ThinkingDataInfo call.
	 */
	public void setCurrentSharePluginId(String sharePluginId) {
	    mCurrentSharePluginId = sharePluginId;
	}
	
	/**
	 * Returns the sole user plugin id only if it is not a customer-service plugin. It returns null
	 * for zero plugins, two or more, or one customer-service plugin.
	 */
	private String getOnlyUserPluginId() {
        ArrayList<String> loginPluginIdList = PluginWrapper.getPluginIdList(PluginWrapper.PLUGIN_TYPE_USER);
        if (loginPluginIdList.size() == 1){
            String onlyUserPluginId = loginPluginIdList.get(0);
            if (!RSDKUser.getInstance().isFunctionSupported(onlyUserPluginId, "isCustomerServicePlugin")){
                return onlyUserPluginId;
            }
        }
        return null;
    }
	
	/**
	 * The value is used only when non-empty, prepended to mPrefixPid in the analytics maps.
	 */
	public void setmPidPre(String pidPre) {
	    this.mPidPre = pidPre;
	}

	/**
	 * Replaces the context without init's Activity check; showExitView still casts it to Activity.
	 */
	public void setmContext(Context context) {
		this.mContext = context;
	}
	
	/**
	 * Only forwarded to RSDK. isDebugModel in this class is recomputed only during init.
	 */
	@Override
	public void setDebug(boolean isDebugMode) {
	    RSDK.getInstance().setDebug(isDebugMode);
	}

	/**
	 * Map shared by register, login and update analytics. Defaults: level "0" (payAnalytics uses
	 * "1"), vip_level "0", sub_app_id "" when null, other "" when empty. timestamp comes from
	 * getRegistTimestamp and platform_user_id from the latest login.
	 */
	private HashMap<String, String> formatUserAnalticsDataToMap(AnalyticsInfo analyticsInfo) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("game_user_id", analyticsInfo.getGameUserID());
        param.put("game_user_name", analyticsInfo.getGameUserName());
        param.put("platform_user_id", mPrefixPid);
		if(mPidPre!=null && !mPidPre.isEmpty()){
			param.put("platform_user_id_with_pid_pre",mPidPre+mPrefixPid);
		}

        param.put("timestamp", analyticsInfo.getRegistTimestamp());
        param.put("level", TextUtils.isEmpty(analyticsInfo.getRoleLevel()) ? "0" : analyticsInfo.getRoleLevel());
        param.put("vip_level", TextUtils.isEmpty(analyticsInfo.getRoleVipLevel()) ? "0" : analyticsInfo.getRoleVipLevel());
        param.put("server_id", analyticsInfo.getZoneID());
        param.put("server_name", analyticsInfo.getZoneName());
        param.put("sub_app_id", analyticsInfo.getSubAppId() == null ? "" : analyticsInfo.getSubAppId());
        param.put("other", TextUtils.isEmpty(analyticsInfo.getOther()) ? "" : analyticsInfo.getOther());
        return param;
    }

	
	/**
	 * Calls PermissionsChecker.checker() on every guard, then returns true until a plugin has
	 * reported init success.
	 */
	private boolean initNotCalled() {
		PermissionsChecker.getInstance().checker();
		return !mInitSuccessed;
	}

	/**
	 * Checks appKey, appSecret and privateKey in that order and shows a message for the first
	 * empty one only.
	 */
	private boolean initKeyIsEmpty(String appKey, String appSecret, String privateKey) {
		boolean flag = false;
		if (TextUtils.isEmpty(appKey)) {
			RSDKChecker.showErrorMessage("初始化失败，参数错误：appKey不能为null或空字符串");
			flag = true;
		} else if (TextUtils.isEmpty(appSecret)) {
			RSDKChecker.showErrorMessage("初始化失败，参数错误：appSecret不能为null或空字符串");
			flag = true;
		} else if (TextUtils.isEmpty(privateKey)) {
			RSDKChecker.showErrorMessage("初始化失败，参数错误：privateKey不能为null或空字符串");
			flag = true;
		}
		return flag;
	}

	/****** 新埋点 *****/
	public void setJsBridge(ThinkingDataInfo thinkingDataInfo) {
		// Forwarded through the ThinkingDataInfo overload of callFunction, like the other tracking
		// calls below.
		if (judgeRSDKNotInited("setJsBridge"))
			return;
		thinkingDataInfo.getWebView();
		getInstance().callFunction("analytics", "setJsBridge", thinkingDataInfo);
	}

	/**
	 * Needs non-null properties on the info object before forwarding it.
	 */
	public void setSuperProperties(ThinkingDataInfo thinkingDataInfo) {
		if (judgeRSDKNotInited("setSuperProperties"))
			return;
		JSONObject superPropertiesJson = thinkingDataInfo.getProperties();
		if(superPropertiesJson == null || superPropertiesJson.toString().isEmpty()){
			PTLog.tag("TIPS").e("properties is null or empty!");
			return;
		}
		getInstance().callFunction("analytics", "setSuperProperties", thinkingDataInfo);
	}

	/**
	 * Asks the analytics plugin for its distinct id through the string dispatcher with an empty
	 * parameter string.
	 */
	public String getDistinctId() {
		if (judgeRSDKNotInited("getDistinctId"))
			return null;
		String distinctId = getInstance().callStringFunction(
				"analytics", "getDistinctId", "");
		return distinctId;
	}

	/**
	 * Parses the plugin's returned text as JSON. It returns null when the text is null, empty or
	 * not valid JSON.
	 */
	public JSONObject getSuperProperties() {
		if (judgeRSDKNotInited("getSuperProperties"))
			return null;
		String res = getInstance().callStringFunction(
				"analytics",
				"getSuperProperties", "");
		JSONObject superPropertiesResult = null;
		if (res != null && !res.isEmpty()) {
			try {
				superPropertiesResult = new JSONObject(res);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return superPropertiesResult;
	}

	/**
	 * Needs a non-empty super property name on the info object; the object itself is forwarded.
	 */
	public void unsetSuperProperty(ThinkingDataInfo thinkingDataInfo) {
		if (judgeRSDKNotInited("unsetSuperProperty"))
			return;
		String superPropertyName = thinkingDataInfo.getSuperPropertyName();
		if(superPropertyName == null || superPropertyName.isEmpty()){
			PTLog.tag("TIPS").e("superPropertyName is null or empty!");
			return;
		}
		getInstance().callFunction("analytics", "unsetSuperProperty", thinkingDataInfo);
	}

	/**
	 * Sent through the string dispatcher with an empty parameter string, so the no-parameter
	 * analytics overload runs.
	 */
	public void clearSuperProperties() {
		if (judgeRSDKNotInited("clearSuperProperties"))
			return;
		getInstance().callFunction("analytics", "clearSuperProperties", "");
	}

	/**
	 * Needs a non-empty identify id; the ThinkingDataInfo itself is what gets forwarded.
	 */
	public void identify(ThinkingDataInfo thinkingDataInfo) {
		if (judgeRSDKNotInited("identify"))
			return;
		String identifyId = thinkingDataInfo.getIdentifyId();
		if(identifyId == null || identifyId.isEmpty()){
			PTLog.tag("TIPS").e("eventName is empty!");
			return;
		}
		JSONObject identifyJson = new JSONObject();
		try {
			identifyJson.put("identifyId", identifyId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		getInstance().callFunction("analytics", "identify", thinkingDataInfo);
	}

	/**
	 * Needs a non-empty account id; the ThinkingDataInfo itself is what gets forwarded.
	 */
	public void login(ThinkingDataInfo thinkingDataInfo) {
		if (judgeRSDKNotInited("login_track"))
			return;
		String accountId = thinkingDataInfo.getAccountId();
		if(accountId == null || accountId.isEmpty()){
			PTLog.tag("TIPS").e("eventName is empty!");
			return;
		}
		JSONObject loginJson = new JSONObject();
		try {
			loginJson.put("accountId", accountId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		getInstance().callFunction("analytics", "login", thinkingDataInfo);
	}

	/**
	 * Sent with an empty parameter string, so the no-parameter analytics overload runs.
	 */
	public void logout() {
		if (judgeRSDKNotInited("logout_track"))
			return;
		getInstance().callFunction("analytics", "logout", "");
	}

	/**
	 * Needs non-null properties on the info object before forwarding it.
	 */
	public void user_setOnce(ThinkingDataInfo thinkingDataInfo) {
		if (judgeRSDKNotInited("user_setOnce"))
			return;
		JSONObject userSetOnceJson = thinkingDataInfo.getProperties();
		if(userSetOnceJson == null || userSetOnceJson.toString().isEmpty()){
			PTLog.tag("TIPS").e("properties is null or empty!");
			return;
		}
		getInstance().callFunction("analytics", "user_setOnce", thinkingDataInfo);
	}

	/**
	 * Needs non-null properties on the info object before forwarding it.
	 */
	public void user_set(ThinkingDataInfo thinkingDataInfo) {
		if (judgeRSDKNotInited("user_set"))
			return;
		JSONObject userSetJson = thinkingDataInfo.getProperties();
		if(userSetJson == null || userSetJson.toString().isEmpty()){
			PTLog.tag("TIPS").e("properties is null or empty!");
			return;
		}
		getInstance().callFunction("analytics", "user_set", thinkingDataInfo);
	}

	/**
	 * Needs a non-null unset-properties array on the info object before forwarding it.
	 */
	public void user_unset(ThinkingDataInfo thinkingDataInfo) {
		if (judgeRSDKNotInited("user_unset"))
			return;
		String[] unsetPropertiesArray = thinkingDataInfo.getUnsetProperties();
		if(unsetPropertiesArray == null || unsetPropertiesArray.toString().isEmpty()){
			PTLog.tag("TIPS").e("unsetProperties is null or empty!");
			return;
		}
		getInstance().callFunction("analytics", "user_unset", thinkingDataInfo);
	}

	/**
	 * Forwards when properties are present, or when properties are absent but a non-empty key and
	 * a non-null numeric value are given.
	 */
	public void user_add(ThinkingDataInfo thinkingDataInfo) {
		if (judgeRSDKNotInited("user_add"))
			return;
		String propertyKey = thinkingDataInfo.getPropertyKey();
		Number propertyValue = thinkingDataInfo.getPropertyValue();
		JSONObject userAddJson = thinkingDataInfo.getProperties();
		if(userAddJson == null || userAddJson.toString().isEmpty()){
			PTLog.tag("TIPS").e("properties is null or empty!");
			if(propertyKey == null || propertyKey.isEmpty() || propertyValue == null){
				PTLog.tag("TIPS").e("propertykey or propertyValue is null or empty!");
				return;
			}
		}
		getInstance().callFunction("analytics", "user_add", thinkingDataInfo);
	}

	/**
	 * Sent with an empty parameter string, so the no-parameter analytics overload runs.
	 */
	public void user_delete() {
		if (judgeRSDKNotInited("user_delete"))
			return;
		getInstance().callFunction("analytics", "user_delete", "");
	}

	/**
	 * Needs a non-empty event name on the info object; the ThinkingDataInfo itself is what gets
	 * forwarded.
	 */
	public void timeEvent(ThinkingDataInfo thinkingDataInfo) {// 外面传个eventName
		if (judgeRSDKNotInited("timeEvent"))
			return;
		String eventName = thinkingDataInfo.getEventName();
		if(eventName == null || eventName.isEmpty()){
			PTLog.tag("TIPS").e("eventName is empty!");
			return;
		}
		JSONObject timeEventJson = new JSONObject();
		try {
			timeEventJson.put("eventName", eventName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		getInstance().callFunction("analytics", "timeEvent", thinkingDataInfo);
	}

	/**
	 * Needs a non-null auto-track event type list before forwarding.
	 */
	public void enableAutoTrack(ThinkingDataInfo thinkingDataInfo) {
		if (judgeRSDKNotInited("enableAutoTrack"))
			return;
		if(thinkingDataInfo.getAutoTrackEventTypeList() == null){
			PTLog.tag("TIPS").e("autoTrackEventType is null!");
			return;
		}
		getInstance().callFunction("analytics", "enableAutoTrack", thinkingDataInfo);
	}

	/**
	 * Needs a non-null network type before forwarding.
	 */
	public void setNetworkType(ThinkingDataInfo thinkingDataInfo) {
		if (judgeRSDKNotInited("setNetworkType"))
			return;
		if(thinkingDataInfo.getThinkingdataNetworkType() == null){
			PTLog.tag("TIPS").e("thinkingdataNetworkType is null!");
			return;
		}
		getInstance().callFunction("analytics", "setNetworkType", thinkingDataInfo);
	}

	/**
	 * functionType is not used. Every ThinkingDataInfo call goes to
	 * RSDKAnalytics.callThinkingDataFunction with mCurrentSharePluginId as the plugin id.
	 */
	public void callFunction(String functionType, String functionName, ThinkingDataInfo thinkingDataInfo) {
		RSDKAnalytics.getInstance().callThinkingDataFunction(mCurrentSharePluginId, functionName, thinkingDataInfo);
	}

	private boolean judgeRSDKNotInited(String funcName){
		PTLog.tag("PROCEDURE").d(funcName + " invoked!");
		return false;
	}

	/**
	 * Dispatch by functionType: user and social target mCurrentLoginPluginId, iap targets
	 * mCurrentpayPluginId, and share and analytics target mCurrentSharePluginId. Any other type
	 * does nothing. A non-empty parameter string is parsed into a map, or passed on as raw text
	 * when it is not JSON.
	 */
	public void callFunction(String functionType, String functionName, String paramJsonString) {
		if (isDebugModel){
			JSONObject data = new JSONObject();
			try {
				data.put("functionType", functionType);
				data.put("functionName", functionName);
				data.put("functionParam", paramJsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			DebugLogV2 debugLogV2 = new DebugLogV2("callFunction", "自定义方法-无返回值", data);
			DebugLogUtil.logToServer(debugLogV2);
		}
		RSDKParam rsdkParam = null;
		// Example: '{"a":"1"}' becomes a map parameter, 'abc' stays a text parameter, and null or
		// '' chooses the overload without a parameter.
		boolean isParamJsonNull = paramJsonString == null || paramJsonString.isEmpty();
		if (!isParamJsonNull) {
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("callFunction_params_"+functionType+"_"+functionName, paramJsonString);
			try {
				rsdkParam = new RSDKParam(JsonUtil.jsonStringToMap(paramJsonString));
				PTLog.tag("TIPS").e("调用无返回值自定义方法，传入参数格式为 json 串");
			} catch (JSONException e) {
				PTLog.tag("TIPS").e("调用无返回值自定义方法，传入参数格式非 json 串");
				rsdkParam = new RSDKParam(paramJsonString);
			}
		} else {
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("callFunction_"+functionType+"_"+functionName, paramJsonString);
		}
		if ("user".equals(functionType)) {
			if (isParamJsonNull) {
				RSDKUser.getInstance().callFunction(mCurrentLoginPluginId, functionName);
			} else {
				RSDKUser.getInstance().callFunction(mCurrentLoginPluginId, functionName, rsdkParam);
			}
		} else if ("iap".equals(functionType)) {
			if (isParamJsonNull) {
				RSDKIAP.getInstance().callFunction(mCurrentpayPluginId, functionName);
			} else {
				RSDKIAP.getInstance().callFunction(mCurrentpayPluginId, functionName, rsdkParam);
			}
		} else if ("social".equals(functionType)) {
			if (isParamJsonNull) {
				RSDKSocial.getInstance().callFunction(mCurrentLoginPluginId, functionName);
			} else {
				RSDKSocial.getInstance().callFunction(mCurrentLoginPluginId, functionName, rsdkParam);
			}
		} else if ("share".equals(functionType)) {
			if (isParamJsonNull) {
				RSDKShare.getInstance().callFunction(mCurrentSharePluginId, functionName);
			} else {
				RSDKShare.getInstance().callFunction(mCurrentSharePluginId, functionName, rsdkParam);
			}
		} else if ("analytics".equals(functionType)) {
			if (isParamJsonNull) {
				RSDKAnalytics.getInstance().callFunction(mCurrentSharePluginId, functionName);
			} else {
				RSDKAnalytics.getInstance().callFunction(mCurrentSharePluginId, functionName, rsdkParam);
			}
		}

	}

	/**
	 * Same dispatch and parameter parsing as callFunction, returning the plugin's string. The
	 * result stays "" for an unknown functionType.
	 */
	public String callStringFunction(String functionType, String functionName, String paramJsonString) {
		if (isDebugModel){
			JSONObject data = new JSONObject();
			try {
				data.put("functionType", functionType);
				data.put("functionName", functionName);
				data.put("functionParam", paramJsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			DebugLogV2 debugLogV2 = new DebugLogV2("callStringFunction", "自定义方法-有返回值", data);
			DebugLogUtil.logToServer(debugLogV2);
		}

		String result = "";
		RSDKParam rsdkParam = null;
		boolean isParamJsonNull = paramJsonString == null || paramJsonString.isEmpty();
		if (!isParamJsonNull) {
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("callStringFunction_params_"+functionType+"_"+functionName, paramJsonString);
			try {
				PTLog.tag("TIPS").e("调用有返回值自定义方法，传入参数格式为 json 串");
				rsdkParam = new RSDKParam(JsonUtil.jsonStringToMap(paramJsonString));
			} catch (JSONException e) {
				PTLog.tag("TIPS").e("调用自返回值定义方法，传入参数格式非 json 串");
				rsdkParam = new RSDKParam(paramJsonString);
			}
		} else {
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("callStringFunction_"+functionType+"_"+functionName, paramJsonString);
		}
		if ("user".equals(functionType)) {
			if (isParamJsonNull) {
				result = RSDKUser.getInstance().callStringFunction(mCurrentLoginPluginId, functionName);
			} else {
				result = RSDKUser.getInstance().callStringFunction(mCurrentLoginPluginId, functionName, rsdkParam);
			}
		} else if ("iap".equals(functionType)) {
			if (isParamJsonNull) {
				result = RSDKIAP.getInstance().callStringFunction(mCurrentpayPluginId, functionName);
			} else {
				result = RSDKIAP.getInstance().callStringFunction(mCurrentpayPluginId, functionName, rsdkParam);
			}
		} else if ("social".equals(functionType)) {
			if (isParamJsonNull) {
				result = RSDKSocial.getInstance().callStringFunction(mCurrentLoginPluginId, functionName);
			} else {
				result = RSDKSocial.getInstance().callStringFunction(mCurrentLoginPluginId, functionName, rsdkParam);
			}
		} else if ("share".equals(functionType)) {
			if (isParamJsonNull) {
				result = RSDKShare.getInstance().callStringFunction(mCurrentSharePluginId, functionName);
			} else {
				result = RSDKShare.getInstance().callStringFunction(mCurrentSharePluginId, functionName, rsdkParam);
			}
		} else if ("analytics".equals(functionType)) {
			if (isParamJsonNull) {
				result = RSDKAnalytics.getInstance().callStringFunction(mCurrentSharePluginId, functionName);
			} else {
				result = RSDKAnalytics.getInstance().callStringFunction(mCurrentSharePluginId, functionName, rsdkParam);
			}
		}

		return result;
	}

	/**
	 * Sends a game-defined event name and parameters to DotAnalyticsUtil, with no init check.
	 */
	public void gameEventDotAnalytics(String eventName,String eventParams) {
		DotAnalyticsUtil.getInstance().sendGameEventDotAnalyticsToServer(eventName,eventParams);
	}

	/**
	 * Asynchronous variant: the listener receives the plugin's result. Only user, iap, social and
	 * share are dispatched; for any other functionType, including analytics, nothing is called and
	 * the listener is never used.
	 */
	public void callStringFunction(String functionType, String functionName, String paramJsonString, RSDKCustomFunctionListener rsdkCustomFunctionListener) {
		if (isDebugModel){
			JSONObject data = new JSONObject();
			try {
				data.put("functionType", functionType);
				data.put("functionName", functionName);
				data.put("functionParam", paramJsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			DebugLogV2 debugLogV2 = new DebugLogV2("callStringFunctionWithCallback", "自定义方法-异步回调", data);
			DebugLogUtil.logToServer(debugLogV2);
		}
		RSDKParam rsdkParam = null;
		boolean isParamJsonNull = paramJsonString == null || paramJsonString.isEmpty();
		if (!isParamJsonNull) {
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("callStringFunction_listener_params_"+functionType+"_"+functionName, paramJsonString);
			try {
				rsdkParam = new RSDKParam(JsonUtil.jsonStringToMap(paramJsonString));
			} catch (JSONException e) {
				rsdkParam = new RSDKParam(paramJsonString);
			}
		} else {
			DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("callStringFunction_listener_"+functionType+"_"+functionName, paramJsonString);
		}
		if ("user".equals(functionType)) {
			if (isParamJsonNull) {
				RSDKUser.getInstance().callStringFunction(mCurrentLoginPluginId, functionName, rsdkCustomFunctionListener);
			} else {
				RSDKUser.getInstance().callStringFunction(mCurrentLoginPluginId, functionName, rsdkCustomFunctionListener, rsdkParam);
			}
		} else if ("iap".equals(functionType)) {
			if (isParamJsonNull) {
				RSDKIAP.getInstance().callStringFunction(mCurrentpayPluginId, functionName, rsdkCustomFunctionListener);
			} else {
				RSDKIAP.getInstance().callStringFunction(mCurrentpayPluginId, functionName, rsdkCustomFunctionListener, rsdkParam);
			}
		} else if ("social".equals(functionType)) {
			if (isParamJsonNull) {
				RSDKSocial.getInstance().callStringFunction(mCurrentLoginPluginId, functionName, rsdkCustomFunctionListener);
			} else {
				RSDKSocial.getInstance().callStringFunction(mCurrentLoginPluginId, functionName, rsdkCustomFunctionListener, rsdkParam);
			}
		} else if ("share".equals(functionType)) {
			if (isParamJsonNull) {
				RSDKShare.getInstance().callStringFunction(mCurrentSharePluginId, functionName, rsdkCustomFunctionListener);
			} else {
				RSDKShare.getInstance().callStringFunction(mCurrentSharePluginId, functionName, rsdkCustomFunctionListener, rsdkParam);
			}
		}
	}

	/**
	 * Registered by permissionChecker when the manifest enables checking. A failure reports init
	 * failure to the game's listener. A success runs the second init stage.
	 */
	private PermissionsChecker.PermissionsCheckerCallback mPermissionsChecker = new PermissionsChecker.PermissionsCheckerCallback() {
		@Override
		public void onFailed() {
			Log.d("RSDKPlatform","mPermissionsChecker onFailed--");
			mInitlistener.onInitFail("初始化失败  授权失败");
		}

		@Override
		public void onSuccessed() {
			// Repeated success callbacks after init has succeeded do not start init again.
			if (!mInitSuccessed) {
				Log.d("RSDKPlatform","mPermissionsChecker onSuccessed--");
				RSDKPlatform.this.init();
			}
		}
	};


}
