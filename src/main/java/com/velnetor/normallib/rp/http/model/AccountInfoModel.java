/*
 * Response body for an account summary that extends BaseModel, so isSuccess() applies. It carries
 * the balance, verification and payment-password state, the supported payment channels as string
 * flags, and the list of bound bank cards.
 */
package com.velnetor.normallib.rp.http.model;

import java.util.List;

public class AccountInfoModel extends BaseModel {
    public String balance;          //零钱余额
    public int isAuthentication;    //是否实名认证
    public int isComplete;          //实名信息是否完整
    public boolean isWarn;
    public String realName;

    public String bSetPwd;          //是否设置支付密码
    public String isVailPwd;
    public int hasPwd;              //是否设置支付密码

    public String isSupportWeChatPay;   //是否支持微信支付
    public String isSupportAliPay;      //是否支持支付宝支付
    public String isSupportMulCard;     //是否支持多张银行卡提现

    public String transferOrderNo;
    public int count;               //返回数组条数
    public List<BankCard> myBankcards;
}
