/*
 * Volley string request that uses one caller-provided map as both the HTTP headers and the form
 * parameters.
 */
package app.api.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class HeadersStringRequest extends StringRequest {

    public Map<String, String> headers;

    public HeadersStringRequest(int method, String url, Map<String, String> headers
            , Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.headers = headers;
    }


    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // Returning headers here makes the same map the body parameters for POST or PUT, so every
        // header is also sent as a form field.
        return headers;
    }

}
