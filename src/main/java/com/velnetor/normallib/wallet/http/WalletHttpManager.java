/*
 * Sends the wallet's server calls as form posts and hands each reply to a typed callback. Each
 * public method names one endpoint and passes its own key/value pairs to params, which adds them
 * to the common partnerId, userId and thirdToken fields. The finished map goes to post, which
 * builds the address from the base URL and sends it through the shared OkHttpWork instance. None
 * of the methods return a value; each result comes only through the callback. Some calls form
 * steps that belong together. For example, the mobileToken that sendAddCardCode returns is what
 * bindBankCard later takes along with the SMS code.
 */
package com.velnetor.normallib.wallet.http;

import android.content.Context;

import com.velnetor.normallib.JrmfClient;
import com.velnetor.normallib.base.http.OkHttpModelCallBack;
import com.velnetor.normallib.base.http.OkHttpWork;
import com.velnetor.normallib.wallet.http.model.AccountAuthResult;
import com.velnetor.normallib.wallet.http.model.AccountListResult;
import com.velnetor.normallib.wallet.http.model.AddCardResult;
import com.velnetor.normallib.wallet.http.model.BalanceInfoResult;
import com.velnetor.normallib.wallet.http.model.BaseResponse;
import com.velnetor.normallib.wallet.http.model.CityListResult;
import com.velnetor.normallib.wallet.http.model.MobileTokenResult;
import com.velnetor.normallib.wallet.http.model.RedPacketDetailResult;
import com.velnetor.normallib.wallet.http.model.SetPwdResult;
import com.velnetor.normallib.wallet.http.model.TradeIdResult;
import com.velnetor.normallib.wallet.http.model.TradeListResponse;
import com.velnetor.normallib.wallet.http.model.ValiTokenResult;
import com.velnetor.normallib.wallet.http.model.WalletInfoResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 钱包接口：POST {baseUrl}wallet/{方法名}，表单参数带 partnerId、userId、thirdToken
 */
public class WalletHttpManager {

    /**
     * Static, so the context given to init stays for the life of the process; it is separate from
     * the context each request method takes.
     */
    public static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    /**
     * Builds a new map for each call with the three common fields, then adds pairs as alternating
     * key and value. A later key overwrites an earlier one, so a pair named userId would replace
     * the common value. Values, null included, are stored as passed.
     */
    private static Map<String, String> params(String userId, String thirdToken, String... pairs) {
        Map<String, String> map = new HashMap<>();
        map.put("partnerId", JrmfClient.getPartnerid());
        map.put("userId", userId);
        map.put("thirdToken", thirdToken);
        // Stops at the last complete pair: with pairs ("a", "1", "b") only a=1 is added and the
        // lone "b" is dropped.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * No separator is inserted after the base URL, so it must already end with a slash; for method
     * verifyUser the address is the base followed by wallet/verifyUser.
     */
    private static void post(Context context, String method, Map<String, String> params, OkHttpModelCallBack<?> callBack) {
        OkHttpWork.getInstance().post(context, JrmfClient.getBaseUrl() + "wallet/" + method, params, callBack);
    }

    /**
     * Sends only the three common fields; getAccountInfo, getAccountList, queryBankInfo and
     * getReceivedRedPackets are built the same way.
     */
    public static void verifyUser(Context context, String userId, String thirdToken, OkHttpModelCallBack<BaseResponse> callBack) {
        post(context, "verifyUser", params(userId, thirdToken), callBack);
    }

    public static void requestMyWalletInfo(Context context, String userId, String thirdToken, String userName, String userIcon,
                                           OkHttpModelCallBack<WalletInfoResult> callBack) {
        // The only call here that sends profile data, userName and userIcon, with the common
        // fields.
        post(context, "requestMyWalletInfo", params(userId, thirdToken, "userName", userName, "userIcon", userIcon), callBack);
    }

    public static void getAccountInfo(Context context, String userId, String thirdToken, OkHttpModelCallBack<AccountAuthResult> callBack) {
        post(context, "getAccountInfo", params(userId, thirdToken), callBack);
    }

    public static void updateUserInfo(Context context, String userId, String thirdToken, String name, String idCardNum,
                                      OkHttpModelCallBack<BaseResponse> callBack) {
        // The name and idCardNum arguments go out under the keys realName and identityNo;
        // checkIdentity and sendBindSmsCode use the same key names.
        post(context, "updateUserInfo", params(userId, thirdToken, "realName", name, "identityNo", idCardNum), callBack);
    }

    public static void checkPayPassword(Context context, String userId, String thirdToken, String password,
                                        OkHttpModelCallBack<ValiTokenResult> callBack) {
        // The password is placed in the form body as given; like checkIdentity and checkSmsCode,
        // the reply is a ValiTokenResult.
        post(context, "checkPayPassword", params(userId, thirdToken, "password", password), callBack);
    }

    public static void checkIdentity(Context context, String userId, String thirdToken, String name, String idCardNum,
                                     OkHttpModelCallBack<ValiTokenResult> callBack) {
        post(context, "checkIdentity", params(userId, thirdToken, "realName", name, "identityNo", idCardNum), callBack);
    }

    public static void sendBindSmsCode(Context context, String userId, String thirdToken, String name, String idCardNum,
                                       String mobile, OkHttpModelCallBack<MobileTokenResult> callBack) {
        post(context, "sendBindSmsCode", params(userId, thirdToken, "realName", name, "identityNo", idCardNum, "mobileNo", mobile), callBack);
    }

    public static void checkSmsCode(Context context, String userId, String thirdToken, String mobileToken, String code,
                                    OkHttpModelCallBack<ValiTokenResult> callBack) {
        // Takes the mobileToken field that a MobileTokenResult carries, together with the code the
        // user typed.
        post(context, "checkSmsCode", params(userId, thirdToken, "mobileToken", mobileToken, "code", code), callBack);
    }

    public static void getAccountList(Context context, String userId, String thirdToken, OkHttpModelCallBack<AccountListResult> callBack) {
        post(context, "getAccountList", params(userId, thirdToken), callBack);
    }

    public static void requestRecharge(Context context, String userId, String thirdToken, String bankCardNo, String amount,
                                       OkHttpModelCallBack<TradeIdResult> callBack) {
        // The amount is a string and is sent exactly as the caller formatted it.
        post(context, "requestRecharge", params(userId, thirdToken, "bankCardNo", bankCardNo, "amount", amount), callBack);
    }

    public static void confirmRecharge(Context context, String userId, String thirdToken, String tradeId, String password,
                                       OkHttpModelCallBack<BaseResponse> callBack) {
        // The trade id goes out under the key trade_id, with an underscore, while the other keys
        // here are camel case.
        post(context, "confirmRecharge", params(userId, thirdToken, "trade_id", tradeId, "password", password), callBack);
    }

    public static void queryBankCardInfo(Context context, String userId, String thirdToken, String bankCardNo,
                                         OkHttpModelCallBack<AddCardResult> callBack) {
        post(context, "queryBankCardInfo", params(userId, thirdToken, "bankCardNo", bankCardNo), callBack);
    }

    public static void queryBankInfo(Context context, String userId, String thirdToken, OkHttpModelCallBack<BalanceInfoResult> callBack) {
        post(context, "queryBankInfo", params(userId, thirdToken), callBack);
    }

    public static void requestDeposit(Context context, String userId, String thirdToken, String bankCardNo, String amount,
                                      int redeemType, String provinceCode, String provinceName, String cityCode, String cityName,
                                      String branchNo, String password, int depositType, OkHttpModelCallBack<BaseResponse> callBack) {
        // redeemType and depositType are ints turned into decimal text with String.valueOf. With
        // the ten extra keys the form has thirteen fields in all.
        post(context, "requestDeposit", params(userId, thirdToken, "bankCardNo", bankCardNo, "amount", amount,
                "redeemType", String.valueOf(redeemType), "provinceCode", provinceCode, "provinceName", provinceName,
                "cityCode", cityCode, "cityName", cityName, "branchNo", branchNo, "password", password,
                "depositType", String.valueOf(depositType)), callBack);
    }

    public static void requestCityList(Context context, String userId, String thirdToken, String provinceCode,
                                       OkHttpModelCallBack<CityListResult> callBack) {
        post(context, "requestCityList", params(userId, thirdToken, "provinceCode", provinceCode), callBack);
    }

    /**
     * @param type       0 全部 1 收入 2 支出
     * @param pageIndex  从 1 开始，每页 10 条
     * @param freezeMode 0 普通 1 冻结
     */
    public static void requestTradeList(Context context, String userId, String thirdToken, int type, int pageIndex, int freezeMode,
                                        OkHttpModelCallBack<TradeListResponse> callBack) {
        // pageSize is always "10", so under the 1-based paging pageIndex 3 asks for entries 21 to
        // 30.
        post(context, "requestTradeList", params(userId, thirdToken, "type", String.valueOf(type),
                "pageIndex", String.valueOf(pageIndex), "pageSize", "10", "freezeMode", String.valueOf(freezeMode)), callBack);
    }

    /**
     * 设置支付密码；已有密码时需要 valiToken，首次设置可同时提交实名信息
     */
    public static void setPayPassword(Context context, String userId, String thirdToken, String password, String valiToken,
                                      String realName, String identityNo, OkHttpModelCallBack<SetPwdResult> callBack) {
        // All four extra keys are added on every call, even when valiToken or the real-name values
        // do not apply; whatever the caller passes is stored.
        post(context, "setPayPassword", params(userId, thirdToken, "password", password, "valiToken", valiToken,
                "realName", realName, "identityNo", identityNo), callBack);
    }

    public static void sendAddCardCode(Context context, String userId, String thirdToken, String realName, String identityNo,
                                       String bankCardNo, String mobile, OkHttpModelCallBack<MobileTokenResult> callBack) {
        // Sends the card and owner details with the mobile number. The returned mobileToken is
        // what bindBankCard takes next, as AddCardSecondActivity does.
        post(context, "sendAddCardCode", params(userId, thirdToken, "realName", realName, "identityNo", identityNo,
                "bankCardNo", bankCardNo, "mobileNo", mobile), callBack);
    }

    public static void bindBankCard(Context context, String userId, String thirdToken, String mobileToken, String code,
                                    OkHttpModelCallBack<BaseResponse> callBack) {
        post(context, "bindBankCard", params(userId, thirdToken, "mobileToken", mobileToken, "code", code), callBack);
    }

    public static void getReceivedRedPackets(Context context, String userId, String thirdToken,
                                             OkHttpModelCallBack<RedPacketDetailResult> callBack) {
        post(context, "getReceivedRedPackets", params(userId, thirdToken), callBack);
    }
}
