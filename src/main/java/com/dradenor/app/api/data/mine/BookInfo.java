package com.dradenor.app.api.data.mine;

/**
 * 电子书列表（商城、我的电子书）中的一本书，与电子书详情同一结构
 */
public class BookInfo extends EbookDetaiyInfo {
}
