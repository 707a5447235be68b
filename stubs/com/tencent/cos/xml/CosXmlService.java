// Stand-in for the Tencent COS SDK (com.tencent.cos.xml.CosXmlService), which no registry serves.
// A small working replacement: it stores objects on the app's own server (the host of the credential address the
// app gives, i.e. of HttpUrlManager.HOST_URL_IMG), not in Tencent's cloud. One request per object:
//   POST <scheme://host:port>/cos/upload?bucket=<bucket>&key=<cosPath>, body = the file's bytes;
// the server answers 200 with the path under which it serves the stored file.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.SessionCredentialProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class CosXmlService {

    private final Context context;
    private final CosXmlServiceConfig config;
    private final SessionCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, SessionCredentialProvider credentialProvider) {
        this.context = context;
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /** Uploads the request's file and blocks until the server has answered. */
    public void putObject(PutObjectRequest request, CosXmlResult result) throws CosXmlClientException, CosXmlServiceException {
        HttpURLConnection connection = null;
        try {
            URL base = credentialProvider.getRequest().url();
            URL url = new URL(base.getProtocol(), base.getHost(), base.getPort(), "/cos/upload?bucket="
                    + URLEncoder.encode(request.getBucket(), "UTF-8") + "&key=" + URLEncoder.encode(request.getCosPath(), "UTF-8"));
            File file = new File(request.getSrcPath());
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setFixedLengthStreamingMode(file.length());
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                copy(in, out);
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                InputStream error = connection.getErrorStream();
                throw new CosXmlServiceException(code, error == null ? "" : read(error));
            }
            result.accessUrl = read(connection.getInputStream()).trim();
        } catch (IOException e) {
            throw new CosXmlClientException(e.toString(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(in, out);
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
