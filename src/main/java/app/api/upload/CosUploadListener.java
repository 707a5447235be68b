/*
 * Turns COS upload results into messages on the task's handler. On success it wraps the access URL
 * in a JSON text with a success status and posts it with what 1. On failure it posts an empty
 * message 0, which UploadHandler routes to the task's failure path.
 */
package app.api.upload;

import android.os.Message;
import android.util.Log;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;

public class CosUploadListener implements CosXmlResultListener {
    public final CosUploadTask task;

    public CosUploadListener(CosUploadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(CosXmlRequest request, CosXmlResult cosResult) {
        // The cast expects the result of a TransferManager upload, which is where CosUploadTask
        // attaches this listener.
        COSXMLUploadTask.COSXMLUploadTaskResult result = (COSXMLUploadTask.COSXMLUploadTaskResult) cosResult;
        Log.e("cOSXMLUploadTaskResult","123123123"+result.accessUrl);
        // accessUrl is concatenated as-is into the JSON text under dataInfo.path.
        String res = "{\n" +
                "\t\"dataInfo\": {\n" +
                "\t\t\"path\":\"" + result.accessUrl +
                "\"\t},\n" +
                "\t\"msg\": \"成功\",\n" +
                "\t\"status\": 10001\n" +
                "}";
        Log.e("cOSXMLUploadTaskResult",res);
        Message message = new Message();
        message.obj =res;
        message.what = 1;
        // Posting through the task's main-looper handler moves result handling off the COS
        // callback thread.
        task.handler.sendMessage(message);
    }

    @Override
    public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
        task.handler.sendEmptyMessage(0);
    }
}
