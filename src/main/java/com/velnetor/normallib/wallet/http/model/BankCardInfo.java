/*
 * Plain holder for one bound card. BankSettingActivity reads these from
 * AccountListResult.accountList and shows bankName and bankCardNoDesc in each row.
 */
package com.velnetor.normallib.wallet.http.model;

/**
 * 银行卡信息
 */
public class BankCardInfo {
    public String bankName;
    public String bankCardNoDesc;
    public String bankCardNo;
    public String bankNo;
    public String logo_url;
    public String payOrderlimit;    //单笔充值限额
    public int isTransferSuc;       //1 已有成功提现，省市固定
    public String provinceName;
    public String provinceCode;
    public String cityName;
    public String cityCode;
}
