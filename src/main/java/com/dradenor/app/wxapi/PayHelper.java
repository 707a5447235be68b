/*
 * Starts payments through the WeChat and Alipay SDKs from a shared instance created on first use.
 * WxPay builds a PayReq either from client order data, which it signs here, or from parameters the
 * server has already signed, and send hands it to the WeChat API; this class does not receive that
 * payment's outcome. Alipay builds and RSA-signs the order string on a worker thread and runs the
 * blocking PayTask there. It then reduces the reply to a status code and posts message 1000 from
 * the main thread.
 */
package com.dradenor.app.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.dradenor.app.GSAppApplication;
import com.dradenor.app.api.utils.PasswordEncoder;
import com.dradenor.app.manager.MessageCenter;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.UUID;

import share.platform.PlatformRegistry;

/**
 * 支付：微信支付的结果由WXPayEntryActivity以消息1002发出，支付宝的结果由本类以消息1000发出
 * （Bundle中result为结果文字，resultFlag为是否支付成功）
 */
public class PayHelper {

    public static PayHelper instance;
    public WxPay wxPay = new WxPay();
    public Alipay alipay = new Alipay();

    public static PayHelper getInstance() {
        // The instance is created on first call, and no lock is taken.
        if (instance == null) {
            instance = new PayHelper();
        }
        return instance;
    }

    public WxPay getWxPay() {
        return wxPay;
    }

    public Alipay getAlipay() {
        return alipay;
    }

    public static class WxPay {

        /**
         * 客户端按订单信息签名发起支付，appId取分享配置中的微信appId
         */
        public void pay(WxPayOrderInfo info) {
            PayReq req = new PayReq();
            // The WEIXIN entry is cast to WeixinConfig, so a registry holding another config type
            // there fails with ClassCastException.
            req.appId = ((PlatformRegistry.WeixinConfig) PlatformRegistry.getPlatform(SHARE_MEDIA.WEIXIN)).appId;
            req.partnerId = info.partner;
            req.prepayId = info.orderNo;
            req.packageValue = "Sign=WXPay";
            // A random UUID without dashes gives a 32-character hex nonce, and the timestamp is in
            // whole seconds.
            req.nonceStr = UUID.randomUUID().toString().replace("-", "");
            req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            // 微信签名：参数按名称排序拼接，末尾加商户密钥，取MD5大写
            String text = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
                    + "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
                    + "&key=" + info.partnerKey;
            // The sign is the upper-cased output of PasswordEncoder.encode. The signed text
            // includes partnerKey, which the request itself does not carry.
            req.sign = PasswordEncoder.encode(text).toUpperCase();
            send(req);
        }

        /**
         * 服务端已签名的支付参数
         */
        public void pay(WxPayOrderInfo.WxPayResult result) {
            PayReq req = new PayReq();
            // Fields are copied unchanged, so they must match exactly what the server signed.
            req.appId = result.appid;
            req.partnerId = result.partnerid;
            req.prepayId = result.prepayid;
            req.packageValue = result.packageValue;
            req.nonceStr = result.noncestr;
            req.timeStamp = result.timestamp;
            req.sign = result.sign;
            send(req);
        }

        public void send(PayReq req) {
            // The API object is created with the request's own appId and registered again before
            // every send.
            IWXAPI api = WXAPIFactory.createWXAPI(GSAppApplication.getContext(), req.appId);
            api.registerApp(req.appId);
            api.sendReq(req);
        }
    }

    public static class Alipay {

        /**
         * 拼接并用RSA私钥签名订单，在子线程调起支付宝，结果回到主线程以消息1000发出
         */
        public void pay(final Activity activity, final AlipayOrderInfo info) {
            final Handler handler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String status;
                    try {
                        // Every value is wrapped in double quotes and joined with &, and the fixed
                        // service, payment_type and _input_charset fields end the string. The
                        // signature is computed over exactly this text.
                        String order = "partner=\"" + info.partner + "\"&seller_id=\"" + info.seller
                                + "\"&out_trade_no=\"" + info.orderNo + "\"&subject=\"" + info.goodsName
                                + "\"&body=\"" + info.description + "\"&total_fee=\"" + info.price
                                + "\"&notify_url=\"" + info.notifyUrl
                                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
                        // The key is Base64-decoded into PKCS8 bytes and used for a SHA1-with-RSA
                        // signature over the UTF-8 bytes of the order.
                        Signature signature = Signature.getInstance("SHA1WithRSA");
                        signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                                new PKCS8EncodedKeySpec(Base64.decode(info.key, Base64.DEFAULT))));
                        signature.update(order.getBytes("UTF-8"));
                        // The Base64 signature is URL-encoded before it is appended, because it
                        // can contain +, / and =.
                        String sign = URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
                        // PayTask.pay blocks until the payment flow returns, which is why it runs
                        // on this worker thread.
                        String result = new PayTask(activity).pay(order + "&sign=\"" + sign + "\"&sign_type=\"RSA\"", true);
                        // 结果形如 resultStatus={9000};memo={...};result={...}
                        int start = result.indexOf("resultStatus={") + 14;
                        // Takes the text between resultStatus={ and the next }, for example 9000
                        // from the sample form; 14 is the length of resultStatus={.
                        status = result.substring(start, result.indexOf("}", start));
                    } catch (Exception e) {
                        // Any failure, from a bad key to an unexpected reply, leaves status empty,
                        // which is then reported as failed.
                        status = "";
                    }
                    final Bundle data = new Bundle();
                    // 9000 maps to success, 6001 to cancelled, and anything else to failed; only
                    // 9000 sets resultFlag.
                    data.putString("result", "9000".equals(status) ? "成功" : "6001".equals(status) ? "取消" : "失败");
                    data.putBoolean("resultFlag", "9000".equals(status));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main thread because it is posted through the main-looper
                            // handler.
                            MessageCenter.post(1000, data);
                        }
                    });
                }
            }).start();
        }
    }
}
