package com.dradenor.app.api.data.mine;

/**
 * 介绍:App 新版本信息实体
 */
public class AppVersionInfo {

    /**
     * 版本号
     */
    public String code;
    /**
     * 下载地址
     */
    public String url;

}
