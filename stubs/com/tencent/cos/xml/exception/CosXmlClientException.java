// Stand-in for the Tencent COS SDK (com.tencent.cos.xml.exception.CosXmlClientException), which no registry serves:
// an upload that failed on this side (file unreadable, no connection).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {

    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
