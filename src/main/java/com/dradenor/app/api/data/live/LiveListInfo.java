package com.dradenor.app.api.data.live;

/**
 * 直播列表（getLiveList.do 的 info 数组）中的一项，与LiveListResponse同一结构
 */
public class LiveListInfo extends LiveListResponse {
}
