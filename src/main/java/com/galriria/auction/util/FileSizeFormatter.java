/*
 * Formats a byte count as a short size string, dividing by 1024 up to GB and picking decimals by
 * magnitude.
 */
package com.galriria.auction.util;

import com.galriria.auction.AuctionApplication;

public final class FileSizeFormatter {

    public static String formatFileSize(long size) {
        // Returns an empty string before the application context exists.
        if (AuctionApplication.getAppContext() == null) return "";

        String fileSizeStr = "B";
        float tempFileSize = size;
        // The 900 threshold switches units early: 1000 bytes becomes 0.98KB and 5000 bytes becomes
        // 4.9KB.
        if (tempFileSize > 900) {
            tempFileSize = tempFileSize / 1024;
            fileSizeStr = "KB";
        }
        if (tempFileSize > 900) {
            tempFileSize = tempFileSize / 1024;
            fileSizeStr = "MB";
        }
        if (tempFileSize > 900) {
            tempFileSize = tempFileSize / 1024;
            fileSizeStr = "GB";
        }
        String formatStr;
        if (tempFileSize < 1) {
            formatStr = "%.2f";
        } else if (tempFileSize < 10) {
            formatStr = "%.1f";
        } else {
            formatStr = "%.0f";
        }
        // String.format uses the default locale, so some locales print a decimal comma.
        return String.format(formatStr, tempFileSize) + fileSizeStr;
    }
}
