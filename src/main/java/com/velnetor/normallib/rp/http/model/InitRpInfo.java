/*
 * Model type of the initRpInfo callback, with public fields for the send page's limits and
 * defaults.
 */
package com.velnetor.normallib.rp.http.model;

/**
 * 发红包页面的初始化信息
 */
public class InitRpInfo extends BaseModel {
    public float singleMaxLimitMoney;   //单个红包上限
    public int maxCount;                //红包个数上限
    public String summary;              //默认祝福语
    public String envelopeName;         //红包名称
}
