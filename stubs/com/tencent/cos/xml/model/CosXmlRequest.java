// Stand-in for the Tencent COS SDK (com.tencent.cos.xml.model.CosXmlRequest), which no registry serves.
package com.tencent.cos.xml.model;

public abstract class CosXmlRequest {

    private String region;

    public void setRegion(String region) {
        this.region = region;
    }
}
