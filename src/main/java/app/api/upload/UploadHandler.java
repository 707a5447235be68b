/*
 * Main-looper handler that turns upload messages into task results. Code 1 passes the message
 * object's text to sendSuccessMessage, and any other code calls sendFailureMessage.
 */
package app.api.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UploadHandler extends Handler {

    public final CosUploadTask task;

    public UploadHandler(CosUploadTask task, Looper looper) {
        super(looper);
        this.task = task;

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // String.valueOf turns a null obj into the text "null" instead of throwing.
                task.sendSuccessMessage(String.valueOf(msg.obj));
                break;
            default:
                task.sendFailureMessage();
                break;
        }
    }
}
