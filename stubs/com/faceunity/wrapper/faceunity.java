// Stand-in for the FaceUnity beauty SDK's native wrapper (com.faceunity.wrapper.faceunity), which no registry serves.
// A renderer: plain stand-in. It keeps the parameters set on each item and hands frames back unchanged.
package com.faceunity.wrapper;

import java.util.HashMap;
import java.util.Map;

public class faceunity {

    private static final Map<Integer, Map<String, Object>> itemParams = new HashMap<>();

    public static synchronized void fuItemSetParam(int item, String name, Object value) {
        Map<String, Object> params = itemParams.get(item);
        if (params == null) {
            params = new HashMap<>();
            itemParams.put(item, params);
        }
        params.put(name, value);
    }

    public static synchronized void fuDestroyItem(int item) {
        itemParams.remove(item);
    }

    /** Renders items over the I420 frame in img (left unchanged here); returns the frame id. */
    public static int fuRenderToI420Image(byte[] img, int w, int h, int frameId, int[] items) {
        return frameId;
    }

    /** Renders items over the NV21 frame in img (left unchanged here); returns the frame id. */
    public static int fuRenderToNV21Image(byte[] img, int w, int h, int frameId, int[] items) {
        return frameId;
    }
}
