/*
 * Uploads a local file to Tencent COS and reports the outcome through the inherited callback.
 * executePost first signals onStart, then builds a COS service whose session credentials come from
 * a GET to getRequestUrl(). It configures the multipart thresholds and starts an upload under a
 * dated random key. CosUploadListener posts the result to handler, and UploadHandler calls
 * sendSuccessMessage or sendFailureMessage on the main thread. filePath must be set before
 * executePost runs.
 */
package app.api.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorvatia.library.KAPPApplication;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.SessionCredentialProvider;
import com.tencent.qcloud.core.http.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import retrofit2.Retrofit;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.apache.http.NameValuePair;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CosUploadTask extends AsyncHttpRequest {

    /**
     * Bound to the main looper, so messages posted from worker threads are handled on the UI
     * thread. It also keeps a reference to this task.
     */
    public Handler handler = new UploadHandler(this, Looper.getMainLooper());

    public String filePath;

    public Retrofit retrofit;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public CosUploadTask() {
    }


    @Override
    public void executePost(boolean isDebug) {
        String url = getRequestUrl();
        // onStart fires before the URL is parsed; if parsing fails, executePost prints the stack
        // trace and returns, and no later callback is sent.
        if (callback != null) {
            callback.onStart(newResponse());
        }

        CosXmlServiceConfig.Builder serviceConfigBuilder = new CosXmlServiceConfig.Builder();
        serviceConfigBuilder.setRegion("COS_REGION");
        serviceConfigBuilder.isHttps(true);
        CosXmlServiceConfig configuration = serviceConfigBuilder.builder();
        URL credentialUrl = null;
        try {
            credentialUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        }

        // SessionCredentialProvider uses this GET request to the task's URL to obtain session
        // credentials for the COS service.
        HttpRequest request = new HttpRequest.Builder<>()
                .url(credentialUrl)
                .method("GET")
                .build();

        SessionCredentialProvider credentialProvider = new SessionCredentialProvider(request);
        CosXmlService cosXmlService = new CosXmlService(KAPPApplication.getContext(), configuration, credentialProvider);

        TransferConfig.Builder transferConfigBuilder = new TransferConfig.Builder();
        // Sizes are in bytes. Copies are split above 5 MiB into 5 MiB slices, and uploads are
        // split above 2 MiB into 1 MiB parts. For example, a 3 MiB file goes up as three 1 MiB
        // parts.
        transferConfigBuilder.setDividsionForCopy(5242880L);
        transferConfigBuilder.setSliceSizeForCopy(5242880L);
        transferConfigBuilder.setDivisionForUpload(2097152L);
        transferConfigBuilder.setSliceSizeForUpload(1048576L);
        TransferConfig transferConfig = transferConfigBuilder.build();
        //通过transferConfig 和 cosXmlService 构建传输管理器
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        String path = getPath("demoapp");
        // new File(...) throws NullPointerException if filePath was never set.
        String filePath = new File(CosUploadTask.this.filePath).toString();
        PutObjectRequest uploadRequest = new PutObjectRequest("demoapp-YOUR_APPID", path, filePath);
        uploadRequest.setRegion("ap-guangzhou");
        // The listener is handed this task so the upload result reaches handler.
        transferManager.upload(uploadRequest, null).setCosXmlResultListener(new CosUploadListener(this));

    }

    /**
     * Builds an object key of the form dir/yyyyMMdd/<uuid>.png from today's date and a UUID with
     * its four dashes removed, which leaves 32 characters. The .png suffix is fixed, whatever the
     * file type.
     */
    public String getPath(String dir) {
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        SimpleDateFormat dt = new SimpleDateFormat("yyyyMMdd");
        return dir + "/" + dt.format(new Date()) + "/" + uuid + ".png";
    }


    /**
     * 上传文件的请求
     */
    public abstract Call<ResponseBody> getRetrofitCall(Retrofit retrofit, MultipartBody.Part body);


    private void call(MultipartBody.Part body) {
        getRetrofitCall(retrofit, body).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                logger.log("AsyncHttpRequest Error : " + t.getMessage());
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    Message message = new Message();
                    message.obj = response.body().string();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    logger.log("AsyncHttpRequest Error : " + e.getMessage());
                    handler.sendEmptyMessage(0);
                } catch (NullPointerException e) {
                    logger.log("AsyncHttpRequest Error : " + response.code() + "," + e.getMessage());
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Left empty: this upload sends no form values, so anything passed in is ignored.
     */
    @Override
    public void setRequestPostValue(List<NameValuePair> value) {

    }

}
