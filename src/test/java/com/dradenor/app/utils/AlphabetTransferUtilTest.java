/*
 * Checks that AlphabetTransferUtil.getInt maps option letters to zero-based indexes: A gives 0, D
 * gives 3 and J gives 9.
 */
package com.dradenor.app.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.dradenor.app.AppTestRunner;

@RunWith(AppTestRunner.class)
public class AlphabetTransferUtilTest {

    @Test
    public void lettersCountFromZero() {
        assertEquals(0, AlphabetTransferUtil.getInt("A"));
        assertEquals(3, AlphabetTransferUtil.getInt("D"));
        assertEquals(9, AlphabetTransferUtil.getInt("J"));
    }
}
