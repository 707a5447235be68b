/*
 * Keeps a static list of listeners and calls each one synchronously on the posting thread;
 * register ignores a listener that is already in the list.
 */
package com.dradenor.app.manager;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内消息：按消息号(int)和参数(Bundle)同步分发给所有已注册的监听者。
 * 1000 支付宝支付结果、1002 微信支付结果（result, resultFlag）；1004 裁剪后的图片列表（list）；1005 刷新。
 */
public class MessageCenter {

    public static List<MessageListener> listeners = new ArrayList<>();

    public static void register(MessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregister(MessageListener listener) {
        // Removal uses equals; a listener that never unregisters stays referenced by this static
        // list.
        listeners.remove(listener);
    }

    public static void post(int what, Bundle data) {
        // 监听者可能在回调里注销自己，所以遍历副本
        for (MessageListener listener : new ArrayList<>(listeners)) {
            // Every listener receives every code and has to filter on what itself.
            listener.onMessage(what, data);
        }
    }

    public interface MessageListener {
        void onMessage(int what, Bundle data);
    }
}
