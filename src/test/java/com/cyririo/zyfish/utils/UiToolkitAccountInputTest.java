package com.cyririo.zyfish.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UiToolkitAccountInputTest {

    /** Login, registration and password screens accept these numbers and passwords only. */
    @Test
    public void mobileNumbersAndPasswordsAreCheckedBeforeSending() {
        // Eleven digits beginning with 1 pass. Ten digits, a leading 2, or a letter fail.
        assertTrue(AppUtils.isMobiPhoneNum("13800138000"));
        assertFalse(AppUtils.isMobiPhoneNum("1380013800"));
        assertFalse(AppUtils.isMobiPhoneNum("23800138000"));
        assertFalse(AppUtils.isMobiPhoneNum("1380013800a"));

        // Only ASCII letters and digits pass. A space, Chinese characters and the empty string are
        // refused.
        assertTrue(AppUtils.isConformCharacter("abc123"));
        assertFalse(AppUtils.isConformCharacter("abc 123"));
        assertFalse(AppUtils.isConformCharacter("密码123456"));
        assertFalse(AppUtils.isConformCharacter(""));
    }
}
