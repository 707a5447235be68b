/*
 * Plain holder for a product's identifier and its productCn text, with public fields and matching
 * getters and setters.
 */
package com.dradenor.app.ui.mine.myvip;

public class VipPostInfo {
    public String productCn;
    public String productId;

    public String getProductCn() {
        return productCn;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductCn(String productCn) {
        this.productCn = productCn;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

}
