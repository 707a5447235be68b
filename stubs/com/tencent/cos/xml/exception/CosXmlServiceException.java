// Stand-in for the Tencent COS SDK (com.tencent.cos.xml.exception.CosXmlServiceException), which no registry serves:
// an upload that the storage server refused.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {

    public CosXmlServiceException(int statusCode, String message) {
        super("HTTP " + statusCode + ": " + message);
    }
}
