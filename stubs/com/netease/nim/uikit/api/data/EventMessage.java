// Stand-in for the NetEase NIM UIKit event (com.netease.nim.uikit.api.data.EventMessage), which no registry serves:
// a code and its data, posted on EventBus.
package com.netease.nim.uikit.api.data;

public class EventMessage {

    private final int code;
    private final Object data;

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
