/*
 * One city entry with its display name and area code.
 */
package com.velnetor.normallib.wallet.http.model;

public class CityInfo {
    /**
     * 城市名称
     */
    public String areaname;
    /**
     * 城市编号
     */
    public String areacode;
}
