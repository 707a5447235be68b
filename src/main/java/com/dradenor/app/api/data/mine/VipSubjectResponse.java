/*
 * Holds one membership product: an id, a display name, a type and three period prices, all Strings
 * that getters and setters pass through unchanged.
 */
package com.dradenor.app.api.data.mine;

/**
 * 介绍:会员科目价格
 */
public class VipSubjectResponse {

    /**
     * productId : 313
     * oneMonthPrice : 499
     * halfYearPrice : 2988
     * oneYearPrice : 4999
     * vipName : 其他语言
     * type : 7
     */

    public String productId;
    /**
     * Prices are text, so parse them before comparing or summing. As Strings, "499" sorts after
     * "2988" because '4' is greater than '2', while as numbers 499 is smaller.
     */
    public String oneMonthPrice;
    public String halfYearPrice;
    public String oneYearPrice;
    public String vipName;
    /**
     * type is a String, so match it with equals, for example "7".equals(type).
     */
    public String type;

    public String getHalfYearPrice() {
        return halfYearPrice;
    }

    public String getOneMonthPrice() {
        return oneMonthPrice;
    }

    public String getOneYearPrice() {
        return oneYearPrice;
    }

    public String getProductId() {
        return productId;
    }

    public String getType() {
        return type;
    }

    public String getVipName() {
        return vipName;
    }

    public void setHalfYearPrice(String halfYearPrice) {
        this.halfYearPrice = halfYearPrice;
    }

    public void setOneMonthPrice(String oneMonthPrice) {
        this.oneMonthPrice = oneMonthPrice;
    }

    public void setOneYearPrice(String oneYearPrice) {
        this.oneYearPrice = oneYearPrice;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }
}
