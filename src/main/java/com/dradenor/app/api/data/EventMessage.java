/*
 * Holds a code and a payload that are set only in the constructor; receivers switch on the code
 * and cast the data themselves.
 */
package com.dradenor.app.api.data;

/**
 * 通过事件总线发布的消息：code区分发送者，data为携带的数据
 * code 1 : 刷新作业列表（data 为 "freshData" 或 "needFreshData"）
 */
public class EventMessage {

    private int code;
    private Object data;

    public EventMessage(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
