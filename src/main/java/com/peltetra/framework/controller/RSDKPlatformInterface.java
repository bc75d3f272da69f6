package com.peltetra.framework.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.peltetra.framework.controller.info.AnalyticsInfo;
import com.peltetra.framework.controller.info.CustomerServiceInfo;
import com.peltetra.framework.controller.info.GameUserInfo;
import com.peltetra.framework.controller.info.ProductInfo;
import com.peltetra.framework.controller.info.ShareInfo;

import java.util.ArrayList;

/**
 * 渠道统一接口
 * 所有的渠道都需要完成该接口
 *
 */
public abstract class RSDKPlatformInterface {

    /**
     * SDK初始化接口
     *
     * @param context 当前Context
     * @param listener 回调函数，以便通知游戏初始化结果：1.初始化成功;2.初始化失败
     *
     */
    public abstract void init(Context context, String appId, String appKey, String sdk, InitListener listener);

    /**
     * 渠道APPID
     *
     * @return 渠道appID
     *
     */
    public abstract String getChannelAppId();

    /**
     * 子渠道SDKTYPE
     *
     * @return 子渠道SDKTYPE
     *
     */
    public abstract String getSubAppId();

    /**
     * 支付子渠道
     *
     * @return 付款子渠道
     *
     * @param activity
     *            当前Activity
     */
    public abstract String getCurrencyInfo(Activity activity);

    /**
     * 支付接口
     * @param productInfo 商品信息
     * @param listener 回调函数，以便游戏获取支付结果：1.支付成功; 2.支付取消;3.支付失败
     *
     */
    public abstract void pay(ProductInfo productInfo, PayListener listener);

    /**
     * 设置游戏用户信息
     *
     * @param info 用户信息实体类
     */
    public abstract void setGameUserInfo(GameUserInfo info);

    /**
     * 登录接口
     * @param loginType 登录类型
     * @param listener 回调函数，用以通知游戏登录结果：1.成功; 2.取消;3.失败
     *
     */
    public abstract void login(String loginType, LoginListener listener);

    /**
     * 退出接口
     * @param listener 回调函数，用以通知游戏退出结果：1.退出成功;
     *
     */
    public abstract void  exit(ExitListener listener);

    /**
     * 获取用户信息
     * @param listener 回调函数，用以通知游戏用户信息：1.获取成功; 2.失败
     *
     */
    public abstract void getMyInfo(GetMyInfoListener listener);

    /**
     * 获取好友信息
     * @param listener 回调函数，用以通知游戏好友信息：1.获取成功; 2.失败
     *
     */
    public abstract void getFriendsInfo(GetFriendsInfoListener listener);

    /**
     * 邀请接口
     * @param gameRequest
     * @param listener 回调函数，用以通知游戏邀请结果：1.成功; 2.失败
     *
     */
    public abstract void invite(String gameRequest, InviteListener listener);

    /**
     * 分享接口
     * @param shareInfo 分享内容
     * @param listener 回调函数，用以通知游戏分享结果：1.成功; 2.失败
     *
     */
    public abstract void share(ShareInfo shareInfo, ShareListener listener);

    /**
     * 分享接口
     * @param shareInfo 分享内容
     * @param listener 回调函数，用以通知游戏分享结果：1.成功; 2.失败
     *
     */
    public abstract void rgShare(ShareInfo shareInfo, ShareListener listener);

    /**
     * 设置调试开关
     * @param enabled 调试开关
     *
     */
    public abstract void setDebug(boolean enabled);

    /**
     * 验证实名信息
     *
     */
    public abstract void antiAddictionQuery();

    /**
     * Mirrors the Activity callback of the same name. Implementations receive no result and report
     * nothing back.
     */
    public abstract void onResume();

    public abstract void onPause();

    /**
     * Overrides must use this exact name, onDestory. A method spelled any other way leaves this
     * one unimplemented, and a concrete subclass will not compile.
     */
    public abstract void onDestory();

    public abstract void onStart();

    /**
     * Following Android's lifecycle, onRestart comes only after onStop and just before onStart. A
     * first launch gets onStart with no onRestart.
     */
    public abstract void onRestart();

    /**
     * Receives the Intent delivered to an Activity that is already running. The Activity's
     * original getIntent() value is not replaced by this.
     */
    public abstract void onNewIntent(Intent intent);

    public abstract void onStop();

    /**
     * Has no listener, so the outcome of the switch cannot come back through this method.
     */
    public abstract void accountSwitch();

    /**
     * 工具栏
     * @param place 位置
     */
    public abstract void showToolBar(int place);

    /**
     * 工具栏
     */
    public abstract void hideToolBar();

    /**
     * 客服中心
     *
     * @param info
     *            客服中心
     */
    public abstract void showCustomerService(CustomerServiceInfo info);

    /**
     * 注册行为分析接口
     * @param analyticsInfo
     *
     */
    public abstract void registAnalytics(AnalyticsInfo analyticsInfo);

    /**
     * 登录
     * @param analyticsInfo
     */
    public abstract void loginAnalytics(AnalyticsInfo analyticsInfo);

    /**
     * 完成新手教程
     * @param analyticsInfo
     *
     */
    public abstract void tutorialAnalytics(AnalyticsInfo analyticsInfo);

    /**
     * 完成新手教程子步骤
     * @param analyticsInfo
     *
     */
    public abstract void tutorialStepAnalytics(AnalyticsInfo analyticsInfo);

    /**
     * 付费
     * @param analyticsInfo
     *
     */
    public abstract void payAnalytics(AnalyticsInfo analyticsInfo);

    /**
     * 升级
     * @param analyticsInfo
     *
     */
    public abstract void updateAnalytics(AnalyticsInfo analyticsInfo);

    /**
     * 自定义事件
     * @param analyticsInfo
     *
     */
    public abstract void customAnalytics(AnalyticsInfo analyticsInfo);

    /**
     * online解析
     * @param analyticsInfo
     *
     */
    public abstract void onlineAnalytics(AnalyticsInfo analyticsInfo);

    /**
     * 绑定手机号信息
     * @param listener 回调函数，用以通知游戏绑定手机号信息：1.获取成功; 2.失败
     */
    public abstract void bindAccount(BindAccountListener listener);

    /**
     * switch status to stop receive
     */
    public abstract void closePush();

    /*
     * start push with callback
     * */
    public abstract void startPush(PushListener listener);

    /*
    * tag of user profile, and then push to user use tag
    * @param tags
    * */
    public abstract void setTags(ArrayList<String> tags);
    /**
     * remove tags
     *
     * @param
     *            tags
     */
    public abstract void delTags(ArrayList<String> tags);

    /**
     * set alias for push
     *
     * @param
     *            alias
     */
    public abstract void setAlias(String alias);

    /**
     * remove alias
     *
     * @param
     *            alias
     */
    public abstract void delAlias(String alias);

    /**
     * requestCode is the value passed to startActivityForResult. resultCode is an Activity result
     * such as RESULT_OK. data may be null, for example when the user backs out, so handle the
     * null.
     */
    public abstract void onActivityResult(int requestCode, int resultCode,
                                          Intent data);
    /**
     * hasFocus is true when the window gains focus and false when it loses focus.
     */
    public abstract void onWindowFocusChanged(boolean hasFocus);

    /**
     * 运行时权限回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * 广告展示结果：onSuccess 带插件消息，onFail 带插件的错误码与消息
     */
    public interface AdListener {
        void onSuccess(String msg);

        void onFail(String code, String msg);
    }

    /**
     * 广告查询结果：hasAd 为 true 表示有可展示的广告
     */
    public interface checkAdListener {
        void onCheckEnd(boolean hasAd);
    }
}
