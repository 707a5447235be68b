package app.api.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorvatia.library.KAPPApplication;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.qcloud.core.http.HttpRequest;

import f.q.b.a.c.a.q;
import f.q.b.a.e.s;
import f.q.b.a.e.t;
import f.q.d.a.a.k_2;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import m.i_2;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.apache.http.NameValuePair;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uploads filePath through the transfer manager; the outcome reaches sendSuccessMessage or
 * sendFailureMessage through handler.
 */
public abstract class CosUploadTask extends AsyncHttpRequest {

    /**
     * Bound to the main looper, so results from network threads are handled on the main thread.
     */
    public Handler handler = new UploadHandler(this, Looper.getMainLooper());

    public String filePath;

    public i_2 retrofit;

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

        CosXmlServiceConfig.Builder builder = new CosXmlServiceConfig.Builder();
        builder.a("COS_REGION");
        builder.a(true);
        CosXmlServiceConfig configuration = builder.builder();
        URL url2 = null;
        try {
            url2 = new URL(url);
        } catch (MalformedURLException e) {
            // A malformed URL only prints the trace and returns, so neither a success nor a
            // failure message is ever sent.
            e.printStackTrace();
            return;
        }

        HttpRequest request = new HttpRequest.Builder<>()
                .url(url2)
                .method("GET")
                .build();

        k_2 request2 = new k_2(request);
        f.q.b.a.b_2 cosXmlService = new f.q.b.a.b_2(KAPPApplication.getContext(), configuration, request2);

        new s.a_2().a();
        s.a_2 builder2 = new s.a_2();
        // 5242880 is 5 × 1024 × 1024, 2097152 is 2 × 1024 × 1024, and 1048576 is 1024 × 1024.
        builder2.a(5242880L);
        builder2.c(5242880L);
        builder2.b(2097152L);
        builder2.d(1048576L);
        s transferConfig = builder2.a();
        //通过transferConfig 和 cosXmlService 构建传输管理器
        t transferManager = new t(cosXmlService, transferConfig);
        String path = getPath("demoapp");
        // filePath must be set first; new File(null) throws NullPointerException.
        String filePath = new File(CosUploadTask.this.filePath).toString();
        q uploadRequest = new q("demoapp-YOUR_APPID", path, filePath);
        uploadRequest.a("ap-guangzhou");
        // The listener posts results back to this task's handler.
        transferManager.a(uploadRequest, null).a(new CosUploadListener(this));

    }

    /**
     * E.g. dir "demoapp" gives demoapp, an eight-digit date, then a 32-character hex UUID ending
     * in ".png" whatever the file type.
     */
    public String getPath(String dir) {
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        // The date folder uses the device's default time zone.
        SimpleDateFormat dt = new SimpleDateFormat("yyyyMMdd");
        return dir + "/" + dt.format(new Date()) + "/" + uuid + ".png";
    }


    /**
     * 上传文件的请求
     */
    public abstract Call<ResponseBody> getRetrofitCall(i_2 retrofit, MultipartBody.Part body);


    private void call(MultipartBody.Part body) {
        getRetrofitCall(retrofit, body).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                logger.d("AsyncHttpRequest Error : " + t.getMessage());
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    Message message = new Message();
                    // Retrofit's body() is null for non-2xx responses; the NullPointerException
                    // catch turns that into a failure message with the status code logged.
                    message.obj = response.body().string();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    logger.d("AsyncHttpRequest Error : " + e.getMessage());
                    handler.sendEmptyMessage(0);
                } catch (NullPointerException e) {
                    logger.d("AsyncHttpRequest Error : " + response.code() + "," + e.getMessage());
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> value) {

    }

}
