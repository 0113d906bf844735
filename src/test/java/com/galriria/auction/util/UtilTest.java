/*
 * Checks, under Robolectric, when the stored user session counts as logged in and how file sizes
 * are turned into short text with units.
 */
package com.galriria.auction.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galriria.auction.model.entity.UserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void userSessionNeedsTokenAndUserId() {
        assertFalse(UserStore.isLoggedIn());
        assertNull(UserStore.getUser());

        UserEntity user = new UserEntity();
        user.real_name = "张三";
        // Stores the session; clearing user_id afterwards is enough to log it out, even though the
        // token remains.
        UserStore.saveUserSession(user, "13800000000", "tok", "7", "1");
        assertTrue(UserStore.isLoggedIn());
        assertEquals("张三", UserStore.getUser().real_name);
        assertEquals("13800000000", SpUtil.getString("phone"));

        SpUtil.putString("user_id", "");
        assertFalse(UserStore.isLoggedIn());
    }

    @Test
    public void fileSizeStepsUpPast900WithDecimalsBySize() {
        assertEquals("900B", FileSizeFormatter.formatFileSize(900));
        // 1000 bytes is past 900, so it is shown in KB as 1000 / 1024 ≈ 0.977, rounded to 0.98.
        // The expected strings keep two decimals below 1, one below 10 (5.0KB, 2.0GB) and none
        // from 10 up (12MB).
        assertEquals("0.98KB", FileSizeFormatter.formatFileSize(1000));
        assertEquals("5.0KB", FileSizeFormatter.formatFileSize(5 * 1024));
        assertEquals("12MB", FileSizeFormatter.formatFileSize(12L * 1024 * 1024));
        assertEquals("2.0GB", FileSizeFormatter.formatFileSize(2L * 1024 * 1024 * 1024));
    }
}
