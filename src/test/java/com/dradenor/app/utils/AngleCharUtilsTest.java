/*
 * Checks that ToDBC turns full-width letters, digits, signs and the ideographic space into
 * half-width ones while Chinese text passes through unchanged.
 */
package com.dradenor.app.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AngleCharUtilsTest {

    /** 填空题比较答案前先把全角字符转成半角 */
    @Test
    public void fullWidthAnswerMatchesHalfWidth() {
        assertEquals("x+1=2, A", AngleCharUtils.ToDBC("ｘ＋１＝２，　Ａ"));
        assertEquals("中文不变", AngleCharUtils.ToDBC("中文不变"));
    }
}
