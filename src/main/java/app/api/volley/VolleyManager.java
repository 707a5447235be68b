/*
 * Process-wide holder of one Volley request queue, created from the application context when the
 * class loads.
 */
package app.api.volley;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lorvatia.library.KAPPApplication;

import com.android.volley.toolbox.Volley;

public class VolleyManager {

    public RequestQueue queue = null;

    public static VolleyManager instance = new VolleyManager();

    public static VolleyManager getInstance() {
        return instance;
    }

    public VolleyManager() {
        initQueue();
    }

    public final void initQueue() {
        queue = Volley.newRequestQueue(KAPPApplication.getContext());
    }

    public <T> void addRequest(Request<T> request) {
        // The shared cache is cleared before every add, so no request is answered from a response
        // cached earlier.
        queue.getCache().clear();
        queue.add(request);
    }

    public void cancelAll(Object tag) {
        queue.cancelAll(tag);
    }
}
