/*
 * Model type of the submitCardNo callback. isAuthentication is a string, so compare it with "0",
 * not 0.
 */
package com.velnetor.normallib.rp.http.model;

/**
 * 提交卡号后的返回，"0" 表示未实名
 */
public class SubmitCardResModel extends BaseModel {
    public String isAuthentication;
    public String realName;
    public String identityNo;
    public String bankName;
    public String bankCardNo;
    public String bankNo;
}
