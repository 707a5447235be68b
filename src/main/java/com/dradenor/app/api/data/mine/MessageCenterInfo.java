/*
 * A message list row that can be passed between screens as a Parcelable. The Parcel constructor
 * reads id, title, createTime and isRead in the same order that writeToParcel writes them, and
 * CREATOR rebuilds instances from that stream.
 */
package com.dradenor.app.api.data.mine;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息中心列表中的一条消息（getMessageList.do 的 data 数组）
 * isRead : 0 未读
 * 作为"info"传给消息详情页，所以实现Parcelable
 */
public class MessageCenterInfo implements Parcelable {

    public int id;
    public String title;
    public String createTime;
    public int isRead;

    public MessageCenterInfo() {
    }

    /**
     * It is protected so that NoticeMessageCenterInfo can reuse it; any new field must be read
     * here at the same position where it is written.
     */
    protected MessageCenterInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        createTime = in.readString();
        isRead = in.readInt();
    }

    public static final Creator<MessageCenterInfo> CREATOR = new Creator<MessageCenterInfo>() {
        @Override
        public MessageCenterInfo createFromParcel(Parcel in) {
            return new MessageCenterInfo(in);
        }

        @Override
        public MessageCenterInfo[] newArray(int size) {
            return new MessageCenterInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, title, createTime, isRead must match the constructor's read order,
        // or values land in the wrong fields.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(createTime);
        dest.writeInt(isRead);
    }
}
