/*
 * Static helpers for empty checks, ID card, mobile and bank card formats, money parsing and
 * formatting, and masking for display. The string-parsing methods catch every exception, including
 * the one raised on null, and return a fixed fallback.
 */
package com.velnetor.normallib.base.utils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 字符串、金额与证件号工具
 */
public class StringUtil {

    /**
     * Multiplied position by position with the first 17 digits in isIDCard.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum mod 11 to give the expected last character; a remainder of 2
     * maps to 'X'.
     */
    private static final String ID_CHECK_CODES = "10X98765432";

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 非空且不是字符串 "null"
     */
    public static boolean isNotEmptyAndNull(String str) {
        return isNotEmpty(str) && !"null".equals(str);
    }

    /**
     * 身份证号：15 位数字，或 17 位数字加校验位（按国标加权校验）
     */
    public static boolean isIDCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // A 15-digit number is accepted on format alone, with no check digit to verify.
        if (idCard.matches("\\d{15}")) {
            return true;
        }
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // toUpperCase lets a lowercase x pass as well.
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }

    /**
     * 11 位手机号
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /**
     * 银行卡号：15-19 位数字并通过 Luhn 校验
     */
    public static boolean checkBankCard(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{15,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        // Luhn check starting from the rightmost digit. Every second digit going left is doubled
        // and, if above 9, reduced by 9, so 7 becomes 14 and then 5. The total must end in 0.
        for (int i = cardNo.length() - 1; i >= 0; i--) {
            int n = cardNo.charAt(i) - '0';
            if (doubled) {
                n *= 2;
                if (n > 9) {
                    n -= 9;
                }
            }
            sum += n;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    /**
     * 保留两位小数，无法解析时为 "0.00"
     */
    public static String formatMoney(String money) {
        try {
            // Rounds HALF_UP, so "2.345" becomes "2.35". trim allows surrounding spaces, and a
            // null or non-numeric string ends in the catch.
            return new BigDecimal(money.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception e) {
            return "0.00";
        }
    }

    public static String formatMoney(double money) {
        return String.format(Locale.US, "%.2f", money);
    }

    public static float formatMoneyFloat(String money) {
        try {
            return Float.parseFloat(money.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static double formatMoneyDouble(String money) {
        try {
            return Double.parseDouble(money.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * @return 无法解析时为 null
     */
    public static Double string2double(String str) {
        try {
            return Double.valueOf(str.trim());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 姓名脱敏，只显示最后一个字，例如 张三 -> *三
     */
    public static String nameReplace(String name) {
        if (isEmpty(name)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Appends one star per character except the last, so a one-character name comes back
        // unchanged.
        for (int i = 0; i < name.length() - 1; i++) {
            sb.append('*');
        }
        return sb.append(name.charAt(name.length() - 1)).toString();
    }

    /**
     * 证件号脱敏，只显示首尾各 4 位
     */
    public static String idCardReplace(String idCard) {
        // Null input and strings of up to 8 characters are returned as given, since no middle
        // would remain between the two four-character ends.
        if (isEmpty(idCard) || idCard.length() <= 8) {
            return idCard;
        }
        StringBuilder sb = new StringBuilder(idCard.substring(0, 4));
        // An 18-character number keeps characters 0-3 and 14-17, with ten stars between them.
        for (int i = 4; i < idCard.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idCard.substring(idCard.length() - 4)).toString();
    }

    public static String replace(String idCard) {
        return idCardReplace(idCard);
    }
}
