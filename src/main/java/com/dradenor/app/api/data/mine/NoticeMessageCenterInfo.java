/*
 * Has the same fields and parcel layout as MessageCenterInfo, with its own CREATOR so that
 * unparceling yields this subclass.
 */
package com.dradenor.app.api.data.mine;

import android.os.Parcel;

/**
 * 系统通知列表中的一条（getSysMessageList.do 的 data 数组），与消息同一结构
 */
public class NoticeMessageCenterInfo extends MessageCenterInfo {

    public NoticeMessageCenterInfo() {
    }

    protected NoticeMessageCenterInfo(Parcel in) {
        super(in);
    }

    /**
     * Without this field the inherited CREATOR would be found and would rebuild a plain
     * MessageCenterInfo, and casting that to this type would fail.
     */
    public static final Creator<NoticeMessageCenterInfo> CREATOR = new Creator<NoticeMessageCenterInfo>() {
        @Override
        public NoticeMessageCenterInfo createFromParcel(Parcel in) {
            return new NoticeMessageCenterInfo(in);
        }

        @Override
        public NoticeMessageCenterInfo[] newArray(int size) {
            return new NoticeMessageCenterInfo[size];
        }
    };
}
