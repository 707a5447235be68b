/*
 * Agreement page URL, built from the base URL when the class first loads.
 */
package com.velnetor.normallib.rp.config;

import com.velnetor.normallib.JrmfClient;

/**
 * 用户协议地址（钱包与红包共用）
 */
public class AgreementUrls {
    public static String PROTOCOL_URL = JrmfClient.getBaseUrl() + "protocol.html";
}
