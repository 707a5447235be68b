package com.dradenor.app.api.data.mine;

/**
 * 通知详情，与消息详情同一结构（同一接口返回）
 */
public class NoticeMesssageDetailyInfo extends MesssageDetailyInfo {
}
