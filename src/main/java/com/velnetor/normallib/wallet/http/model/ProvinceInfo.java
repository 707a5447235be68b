/*
 * One province entry with its display name and area code.
 */
package com.velnetor.normallib.wallet.http.model;

public class ProvinceInfo {
    /**
     * 省份名称
     */
    public String areaname;
    /**
     * 省份编号
     */
    public String areacode;
}
