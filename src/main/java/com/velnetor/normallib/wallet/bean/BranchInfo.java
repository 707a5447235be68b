/*
 * Plain holder for the province, the city and the branch number of the withdrawal bank; branchNo
 * starts empty instead of null.
 */
package com.velnetor.normallib.wallet.bean;

/**
 * 提现到的分支银行（省、市、支行号）
 */
public class BranchInfo {
    public String provinceCode;
    public String provinceName;
    public String cityCode;
    public String cityName;
    public String branchNo = "";
}
