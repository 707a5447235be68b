// Stand-in for the Tencent COS SDK (com.tencent.cos.xml.CosXmlServiceConfig), which no registry serves.
package com.tencent.cos.xml;

/**
 * Keeps the region and the HTTPS choice but never reads them, unlike the COS SDK, which builds its
 * endpoint from them.
 */
public class CosXmlServiceConfig {

    private final String region;
    private final boolean https;

    CosXmlServiceConfig(Builder builder) {
        this.region = builder.region;
        this.https = builder.https;
    }

    public static class Builder {

        private String region;
        private boolean https;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
