// Stand-in for the Tencent QCloud core (com.tencent.qcloud.core.auth.SessionCredentialProvider), which no registry
// serves. The SDK fetches temporary keys from the request's address; the COS stand-in needs no keys and only uses
// that address to find the app's server, which stores the uploads.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.http.HttpRequest;

public class SessionCredentialProvider {

    private final HttpRequest<?> request;

    public SessionCredentialProvider(HttpRequest<?> request) {
        this.request = request;
    }

    public HttpRequest<?> getRequest() {
        return request;
    }
}
