/*
 * Abstract response handler that parses a JSON string with Gson into the concrete type argument of
 * its subclass and passes the result to onSuccess. Parse exceptions go to onFail.
 */
package com.velnetor.normallib.base.http;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 请求回调：把返回的 JSON 解析为子类声明的泛型类型 T，在主线程回调
 */
public abstract class OkHttpModelCallBack<T> {

    public abstract void onSuccess(T t);

    public abstract void onFail(String error);

    /**
     * 由 OkHttpWork 在主线程调用
     */
    public void onResponse(String json) {
        T model;
        try {
            // Only parsing is inside the try block, so an exception thrown by onSuccess is not
            // turned into onFail.
            model = new Gson().fromJson(json, getModelType());
        } catch (Exception e) {
            onFail(e.getMessage());
            return;
        }
        onSuccess(model);
    }

    private Type getModelType() {
        Class<?> cls = getClass();
        // Walks up to the nearest parameterized superclass, so an anonymous new
        // OkHttpModelCallBack<User>(){} resolves to User.
        while (!(cls.getGenericSuperclass() instanceof ParameterizedType)) {
            cls = cls.getSuperclass();
        }
        return ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
