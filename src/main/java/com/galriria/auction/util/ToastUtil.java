/*
 * Shows one short toast at a time; cancelling the previous toast stops quick messages from
 * queueing.
 */
package com.galriria.auction.util;

import android.widget.Toast;

import com.galriria.auction.AuctionApplication;

public final class ToastUtil {

    private static Toast toast;

    public static void showToast(String msg) {
        if (toast != null) {
            toast.cancel();
        }

        toast = Toast.makeText(AuctionApplication.getAppContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
