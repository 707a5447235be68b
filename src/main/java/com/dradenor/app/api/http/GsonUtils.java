/*
 * Turns org.json objects and arrays into instances of a caller-given class by writing each one
 * back to a string and parsing it with a new Gson. The list paths end in analysisList(JSONArray),
 * which calls the string form of analysisInfo for each element. Missing input gives null for a
 * single object and an empty list for lists.
 */
package com.dradenor.app.api.http;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils<T> {
    //解析单个对象
    public T analysisInfo(JSONObject obj, Class<T> className) {
        if (obj == null) {
            return null;
        }
        return analysisInfo(obj.toString(), className);
    }

    //解析数组
    public List<T> analysisList(JSONObject objc, String key, Class<T> className) throws JSONException {

        if (objc == null) {
            return new ArrayList<>();
        }

        // isNull is true both for an absent key and for a JSON null value.
        if (objc.isNull(key)) {
            return new ArrayList<>();
        }

        // optJSONArray gives null when the value is not an array, and the next call turns that
        // into an empty list.
        JSONArray array = objc.optJSONArray(key);
        return analysisList(array, className);
    }

    /**
     * 根据一个json字符串获取数据对象。
     */
    public T analysisInfo(String json, Class<T> className) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(json, className);
    }

    /**
     * 根据一个jsonArray对象获取数据对象（list）集合。
     */
    public List<T> analysisList(JSONArray array, Class<T> className) throws JSONException {
        List<T> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        int size = array.length();
        JSONObject obj = null;
        for (int i = 0; i < size; i++) {
            obj = array.optJSONObject(i);
            // Elements that are not JSON objects are skipped, so the result can be shorter than
            // the array.
            if (obj != null) list.add(analysisInfo(obj.toString(), className));
        }
        return list;
    }
}
