/*
 * Holds SDK-wide configuration in static fields and starts optional modules. init stores the
 * application context and then runs initsdk. initsdk reads the partner id from manifest meta-data,
 * saves it and an optional partner name through SPManager, then calls checkSDK. checkSDK finds the
 * rp and wallet HTTP managers by class name and calls their init(Context) with the stored context,
 * so either module may be absent from the build. The base URL, user info provider and flags are
 * plain static fields that any caller may overwrite at any time.
 */
package com.velnetor.normallib;

import android.content.Context;

import com.velnetor.normallib.base.interfaces.IJrmfUserInfoProvider;
import com.velnetor.normallib.base.utils.LogUtil;
import com.velnetor.normallib.base.utils.ManifestUtil;
import com.velnetor.normallib.base.utils.SPManager;
import com.velnetor.normallib.base.utils.StringUtil;

import java.lang.reflect.Method;

/**
 * Description: SDK初始化工具列
 */

public class JrmfClient {

    public static int WX_PAY_TYPE_RED_PACKET = 0x210;    //红包充值
    public static int WX_PAY_TYPE_TRANS_ACCOUNT = 0x220; //转账充值
    public static int WX_PAY_TYPE_WALLET_PAY = 0x230;    //钱包充值

    public static Context appContext;
    public static int WX_PAY_TYPE;
    public static String mWxAppid = ""; //微信appid

    /**
     * Starts from the jrmf.host system property when it is set, otherwise from the production base
     * address. Both isDebug and setBaseUrl replace it later.
     */
    public static String JRMF_BASE_URL = System.getProperty("jrmf.host", "https://api.redpacket.example/");

    public static IJrmfUserInfoProvider mJrmfUserInfoProvider = null;
    public static boolean isTintStatusBar = false;
    public static boolean DYNAMIC_VAIL = false;//是否动态验证

    /**
     * 设置是否动态验证
     *
     * @param dynamicVail
     */
    public static void dynamicVail(boolean dynamicVail) {
        DYNAMIC_VAIL = dynamicVail;
    }

    public static boolean isDynamicVail() {
        return DYNAMIC_VAIL;
    }

    /**
     * 是否改变状态栏图标颜色
     */
    public static void setTintStatusBar(boolean tintStatusBar) {
        isTintStatusBar = tintStatusBar;
    }

    public static boolean getIsTintStatusBar() {
        return isTintStatusBar;
    }

    /**
     * 获取应用上下文对象
     *
     * @return
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 设置微信appid
     *
     * @param wxAppid
     */
    public static void setWxAppid(String wxAppid) {
        mWxAppid = wxAppid;
    }

    /**
     * 调试线上地址
     *
     * @param DEBUG true:调试地址 false:线上地址
     */
    public static void isDebug(boolean DEBUG) {
        // true selects the test base address and false restores the production one. Either way, a
        // value set by setBaseUrl or the system property is overwritten.
        if (DEBUG) {
            JRMF_BASE_URL = "https://test.redpacket.example/";
        } else {
            JRMF_BASE_URL = "https://api.redpacket.example/";
        }
    }

    /**
     * 获取当前服务器地址
     */
    public static String getBaseUrl() {
        return JRMF_BASE_URL;
    }

    /**
     * 设置自定义服务器地址，请设置基地址，不要到具体的接口地址哦。
     */
    public static void setBaseUrl(String url) {
        JRMF_BASE_URL = url;
    }

    /**
     * Reads the id stored by initsdk or setPartnerId, or returns an empty string when neither has
     * run. It reads through appContext, so init must have been called first.
     */
    public static String getPartnerid() {
        return SPManager.getInstance().getString(appContext, "partner_id", "");
    }

    public static IJrmfUserInfoProvider getJrmfUserInfoProvider() {
        return mJrmfUserInfoProvider;
    }

    public static void initsdk(Context context) {
        /***************************
         * 初始化需要的参数
         *****************************/
        String JRMF_PARTNER_ID = ManifestUtil.getMetaData(context, "com.netease.nim.appKey");
        // Falls back to the JRMF_PARTNER_ID key only when the first meta-data key yields an empty
        // value.
        if (StringUtil.isEmpty(JRMF_PARTNER_ID)) {
            JRMF_PARTNER_ID = ManifestUtil.getMetaData(context, "JRMF_PARTNER_ID");
        }

        if (StringUtil.isNotEmptyAndNull(JRMF_PARTNER_ID)) {
            SPManager.getInstance().putString(context, "partner_id", JRMF_PARTNER_ID);
        } else {
            // With both keys missing, initialisation stops with IllegalArgumentException. The
            // partner name is then not saved and checkSDK never runs.
            throw new IllegalArgumentException("com.netease.nim.appKey和JRMF_PARTNER_ID为空，请配置渠道！");
        }
        String JRMF_PARTNER_NAME = ManifestUtil.getMetaData(context, "JRMF_PARTNER_NAME");
        LogUtil.e("partnerName:", JRMF_PARTNER_NAME);
        if (StringUtil.isNotEmpty(JRMF_PARTNER_NAME) && StringUtil.isNotEmptyAndNull(JRMF_PARTNER_NAME)) {
            SPManager.getInstance().putString(context, "partner_name", JRMF_PARTNER_NAME);
        }
        checkSDK();

    }

    /**
     * 如果有 rplib 的话传入 context
     */
    public static void checkSDK() {
        //-----------------------RpHttpManager-------------------------
        try {
            // Reflection keeps this class free of a compile-time dependency on the rp module.
            // Passing the Class object as receiver works only for a static init. A missing class
            // or method, or a failing call, lands in the catch and is only logged.
            Class RpHttpManager = Class.forName("com.velnetor.normallib.rp.http.RpHttpManager");
            Method init = RpHttpManager.getDeclaredMethod("init", Context.class);
            init.invoke(RpHttpManager, appContext);
        } catch (Exception e) {
            LogUtil.e("no rplib");
        }
        //-----------------------WalletHttpManager-------------------------
        try {
            // Repeats the lookup for the wallet module, and its outcome does not depend on the rp
            // attempt above.
            Class RpHttpManager = Class.forName("com.velnetor.normallib.wallet.http.WalletHttpManager");
            Method init = RpHttpManager.getDeclaredMethod("init", Context.class);
            init.invoke(RpHttpManager, appContext);
        } catch (Exception e) {
            LogUtil.e("no walletlib");
        }
    }

    public static void init(Context context) {

        // Must be set before initsdk, because checkSDK passes appContext, not the context
        // parameter, to the module init methods.
        JrmfClient.appContext = context;
        initsdk(context);
    }

    /**
     * 注册 JrmfUserInfoProvider
     *
     * @param jrmfUserInfoProvider
     */
    public static void registJrmfUserInfoProvider(IJrmfUserInfoProvider jrmfUserInfoProvider) {
        mJrmfUserInfoProvider = jrmfUserInfoProvider;
    }

    /**
     * 设置自己的商户号
     * @param partnerId 商户号
     */
    public static void setPartnerId(String partnerId){
        // Overwrites the id taken from the manifest; it goes through appContext, so call it after
        // init.
        SPManager.getInstance().putString(appContext, "partner_id", partnerId);
    }
}
