// Stand-in for the Tencent COS SDK (com.tencent.cos.xml.model.CosXmlResult), which no registry serves.
package com.tencent.cos.xml.model;

public class CosXmlResult {

    /** Where the stored object can be fetched (as the storage server gave it). */
    public String accessUrl;
}
