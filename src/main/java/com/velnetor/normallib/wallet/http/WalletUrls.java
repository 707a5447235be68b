/*
 * Gives wallet pages the agreement address by copying the value from AgreementUrls.
 */
package com.velnetor.normallib.wallet.http;

import com.velnetor.normallib.rp.config.AgreementUrls;

/**
 * 钱包页面用到的地址
 */
public class WalletUrls {
    public static String USER_AGREEMENT_URL = AgreementUrls.PROTOCOL_URL;
}
