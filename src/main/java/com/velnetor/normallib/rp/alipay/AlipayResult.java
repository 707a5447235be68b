/*
 * Splits the raw result on semicolons and keeps the resultStatus, memo and result values with
 * their braces removed. A field not found stays an empty string, and all three do when the input
 * is null.
 */
package com.velnetor.normallib.rp.alipay;

/**
 * 解析支付宝 SDK 的返回：resultStatus={9000};memo={...};result={...}
 */
public class AlipayResult {

    private String resultStatus = "";
    private String memo = "";
    private String result = "";

    public AlipayResult(String raw) {
        if (raw == null) {
            return;
        }
        for (String part : raw.split(";")) {
            // resultStatus is tested before result because it also starts with "result". In the
            // other order it would be stored as result.
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part, "resultStatus");
            } else if (part.startsWith("memo")) {
                memo = value(part, "memo");
            } else if (part.startsWith("result")) {
                result = value(part, "result");
            }
        }
    }

    private static String value(String part, String key) {
        // Skips the key and the '=' after it: "resultStatus={9000}" gives "{9000}", and the braces
        // are then dropped to leave "9000".
        String v = part.substring(key.length() + 1);
        return v.startsWith("{") && v.endsWith("}") ? v.substring(1, v.length() - 1) : v;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
