/*
 * Read-only holder for a message's title, content and creation time; NoticeMesssageDetailyInfo
 * reuses it.
 */
package com.dradenor.app.api.data.mine;

/**
 * 消息详情（getMessageContent.do 的 info）
 */
public class MesssageDetailyInfo {

    public String title;
    public String content;
    public String createTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
