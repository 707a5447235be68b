/*
 * Static entry point for the red-envelope API. Every call builds a form map that starts with
 * partnerId, userid and thirdToken, adds name/value pairs, and posts it through OkHttpWork to the
 * base URL plus "rp/" plus the method name. The caller's typed callback gets the response. The
 * Context passed in doubles as the request tag; calls without one fall back to appContext, which
 * init sets.
 */
package com.velnetor.normallib.rp.http;

import android.content.Context;

import com.velnetor.normallib.JrmfClient;
import com.velnetor.normallib.base.http.OkHttpModelCallBack;
import com.velnetor.normallib.base.http.OkHttpWork;
import com.velnetor.normallib.rp.http.model.BaseModel;
import com.velnetor.normallib.rp.http.model.BindCardResModel;
import com.velnetor.normallib.rp.http.model.InitRpInfo;
import com.velnetor.normallib.rp.http.model.OpenRpModel;
import com.velnetor.normallib.rp.http.model.RedEnvelopeModel;
import com.velnetor.normallib.rp.http.model.SendCodeResModel;
import com.velnetor.normallib.rp.http.model.SubmitCardResModel;
import com.velnetor.normallib.rp.http.model.ValidateTokenModel;
import com.velnetor.normallib.wallet.http.model.BankListResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 红包接口：POST {baseUrl}rp/{方法名}，表单参数带 partnerId、userid、thirdToken
 */
public class RpHttpManager {

    /**
     * Tag for the calls that take no Context (setPassword and authenticateAndSetPassword). It
     * stays null until init is called.
     */
    public static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    /**
     * pairs is read as alternating key and value, so ("amount", "1.00", "summary", "hi") adds two
     * entries. An odd trailing key is dropped because the loop needs both i and i+1 inside the
     * array. A key given later overwrites an earlier value, including the three fixed ones.
     */
    private static Map<String, String> params(String userid, String thirdToken, String... pairs) {
        Map<String, String> map = new HashMap<>();
        map.put("partnerId", JrmfClient.getPartnerid());
        map.put("userid", userid);
        map.put("thirdToken", thirdToken);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static void post(Object tag, String method, Map<String, String> params, OkHttpModelCallBack<?> callBack) {
        // Method "bindCard" is posted to the base URL followed by "rp/bindCard". When the tag is a
        // BaseActivity, it is the same object that activity's onDialogCancel passes to
        // OkHttpWork.cancel.
        OkHttpWork.getInstance().post(tag == null ? appContext : tag, JrmfClient.getBaseUrl() + "rp/" + method, params, callBack);
    }

    public static void initRpInfo(Context context, String userid, String thirdToken, String username, String usericon,
                                  OkHttpModelCallBack<InitRpInfo> callBack) {
        // username and usericon are sent alongside the identity fields; the InitRpInfo reply
        // carries the send page's limits and defaults.
        post(context, "initRpInfo", params(userid, thirdToken, "username", username, "usericon", usericon), callBack);
    }

    public static void sendSingleEnvelope(Context context, String userid, String thirdToken, String amount, String message,
                                          String targetId, String partnerName, OkHttpModelCallBack<RedEnvelopeModel> callBack) {
        // The message is sent under the key "summary", not "message".
        post(context, "sendSingleEnvelope", params(userid, thirdToken, "amount", amount, "summary", message,
                "targetId", targetId, "partnerName", partnerName), callBack);
    }

    /**
     * @param envelopesType 0 普通红包（amount 为单个金额） 1 拼手气红包（amount 为总金额）
     */
    public static void sendGroupEnvelope(Context context, String userid, String thirdToken, String amount, String number,
                                         int envelopesType, String message, String targetId, String partnerName,
                                         OkHttpModelCallBack<RedEnvelopeModel> callBack) {
        // envelopesType goes out as its decimal string, so 1 becomes "1"; number is passed through
        // as given.
        post(context, "sendGroupEnvelope", params(userid, thirdToken, "amount", amount, "number", number,
                "envelopesType", String.valueOf(envelopesType), "summary", message, "targetId", targetId,
                "partnerName", partnerName), callBack);
    }

    public static void requestVerifyCode(Context context, boolean isTransfer, String userid, String thirdToken, String envelopeId,
                                         String bankCardNo, String tradeId, OkHttpModelCallBack<SendCodeResModel> callBack) {
        // isTransfer is sent as "true" or "false", and the trade id uses the key "trade_id",
        // unlike the camelCase keys around it.
        post(context, "requestVerifyCode", params(userid, thirdToken, "isTransfer", String.valueOf(isTransfer),
                "envelopeId", envelopeId, "bankCardNo", bankCardNo, "trade_id", tradeId), callBack);
    }

    /**
     * @param payType 0 零钱 1 已绑银行卡 2 支付宝 3 微信 4 新卡
     */
    public static void payEnvelope(Context context, String userid, String thirdToken, int payType, String envelopeId,
                                   String bankCardNo, String password, String tradeId, OkHttpModelCallBack<OpenRpModel> callBack) {
        // payType goes out as a decimal string, so 2 becomes "2". The other fields are passed
        // through unchanged, whether empty or not.
        post(context, "payEnvelope", params(userid, thirdToken, "payType", String.valueOf(payType), "envelopeId", envelopeId,
                "bankCardNo", bankCardNo, "password", password, "trade_id", tradeId), callBack);
    }

    public static void submitCardNo(Context context, String userid, String thirdToken, String cardNo,
                                    OkHttpModelCallBack<SubmitCardResModel> callBack) {
        // The card number is sent under "bankCardNo"; the SubmitCardResModel reply carries holder
        // and bank fields.
        post(context, "submitCardNo", params(userid, thirdToken, "bankCardNo", cardNo), callBack);
    }

    public static void sendBindCardCode(Context context, String userid, String thirdToken, String realName, String identityNo,
                                        String bankNo, String bankCardNo, String phone, OkHttpModelCallBack<SendCodeResModel> callBack) {
        // phone is sent as "mobileNo". The SendCodeResModel reply has a mobileToken field, and
        // bindCard takes a mobileToken together with the code.
        post(context, "sendBindCardCode", params(userid, thirdToken, "realName", realName, "identityNo", identityNo,
                "bankNo", bankNo, "bankCardNo", bankCardNo, "mobileNo", phone), callBack);
    }

    public static void bindCard(Context context, String userid, String thirdToken, String mobileToken, String realName,
                                String identityNo, String bankNo, String bankCardNo, String phone, String code,
                                OkHttpModelCallBack<BindCardResModel> callBack) {
        // Sends the same card and identity keys as sendBindCardCode, plus mobileToken and code.
        post(context, "bindCard", params(userid, thirdToken, "mobileToken", mobileToken, "realName", realName,
                "identityNo", identityNo, "bankNo", bankNo, "bankCardNo", bankCardNo, "mobileNo", phone, "code", code), callBack);
    }

    public static void verifyIdentity(Context context, String userid, String thirdToken, String realName, String identityNo,
                                      OkHttpModelCallBack<? extends BaseModel> callBack) {
        // Accepts a callback for any BaseModel subtype, unlike the other methods, which fix the
        // model type.
        post(context, "verifyIdentity", params(userid, thirdToken, "realName", realName, "identityNo", identityNo), callBack);
    }

    public static void sendVerifyCode(Context context, String userid, String thirdToken, String userName, String identity,
                                      String phone, OkHttpModelCallBack<SendCodeResModel> callBack) {
        // Uses the same keys as sendBindCardCode: userName goes out as "realName", identity as
        // "identityNo" and phone as "mobileNo".
        post(context, "sendVerifyCode", params(userid, thirdToken, "realName", userName, "identityNo", identity,
                "mobileNo", phone), callBack);
    }

    public static void checkVerifyCode(Context context, String userid, String thirdToken, String mobileToken, String code,
                                       OkHttpModelCallBack<ValidateTokenModel> callBack) {
        post(context, "checkVerifyCode", params(userid, thirdToken, "mobileToken", mobileToken, "code", code), callBack);
    }

    public static void resetPassword(Context context, String userid, String thirdToken, String valiToken, String password,
                                     OkHttpModelCallBack<BaseModel> callBack) {
        post(context, "resetPassword", params(userid, thirdToken, "valiToken", valiToken, "password", password), callBack);
    }

    public static void setAuthenticatedPassword(Context context, String userid, String thirdToken, String password,
                                                OkHttpModelCallBack<BaseModel> callBack) {
        post(context, "setAuthenticatedPassword", params(userid, thirdToken, "password", password), callBack);
    }

    public static void setPassword(String userid, String thirdToken, String password, OkHttpModelCallBack<BaseModel> callBack) {
        // No Context is taken, so the request is tagged with appContext.
        post(null, "setPassword", params(userid, thirdToken, "password", password), callBack);
    }

    public static void authenticateAndSetPassword(String userid, String thirdToken, String realName, String idCard,
                                                  String password, OkHttpModelCallBack<BaseModel> callBack) {
        post(null, "authenticateAndSetPassword", params(userid, thirdToken, "realName", realName, "identityNo", idCard,
                "password", password), callBack);
    }

    public static void getSupportBanks(Context context, OkHttpModelCallBack<BankListResult> callBack) {
        // userid and thirdToken are sent as empty strings, while partnerId is still included.
        post(context, "getSupportBanks", params("", ""), callBack);
    }
}
