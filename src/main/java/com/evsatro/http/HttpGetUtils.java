/*
 * Reports whether the device has an active, connected network.
 */
package com.evsatro.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class HttpGetUtils {
    /**
     * True when the device has a connected network.
     */
    public static boolean isOpenNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager there is nothing to ask, so the answer is false.
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which also counts as not connected.
        return info != null && info.isConnected();
    }
}
