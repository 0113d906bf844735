/*
 * Resolves a formatted string resource through the application context.
 */
package com.galriria.auction.util;

import com.galriria.auction.AuctionApplication;

public final class ResourceUtil {

    public static String getString(int resId, Object... args) {
        return AuctionApplication.getAppContext().getString(resId, args);
    }
}
