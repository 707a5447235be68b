// Stand-in for the Tencent COS SDK (com.tencent.cos.xml.transfer.COSXMLUploadTask), which no registry serves:
// one running upload; its outcome reaches the listener on the upload's thread, also when the listener is set late.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;

/**
 * Sends the whole file in one blocking request from run, with no pause, resume, cancel or
 * progress, unlike the COS SDK's task. The outcome goes to the listener from run, or from the
 * setter when the listener arrives after the upload ends.
 */
public class COSXMLUploadTask implements Runnable {

    private final CosXmlService cosXmlService;
    private final PutObjectRequest request;
    private CosXmlResultListener listener;
    private boolean done;
    private COSXMLUploadTaskResult result;
    private CosXmlClientException clientException;
    private CosXmlServiceException serviceException;

    COSXMLUploadTask(CosXmlService cosXmlService, PutObjectRequest request) {
        this.cosXmlService = cosXmlService;
        this.request = request;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        synchronized (this) {
            this.listener = listener;
            if (!done) {
                return;
            }
        }
        report();
    }

    @Override
    public void run() {
        COSXMLUploadTaskResult uploadResult = new COSXMLUploadTaskResult();
        try {
            cosXmlService.putObject(request, uploadResult);
            result = uploadResult;
        } catch (CosXmlClientException e) {
            clientException = e;
        } catch (CosXmlServiceException e) {
            serviceException = e;
        }
        synchronized (this) {
            done = true;
            if (listener == null) {
                return;
            }
        }
        report();
    }

    private void report() {
        if (result != null) {
            listener.onSuccess(request, result);
        } else {
            listener.onFail(request, clientException, serviceException);
        }
    }

    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }
}
