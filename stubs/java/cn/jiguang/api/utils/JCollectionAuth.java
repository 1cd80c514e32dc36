// Stand-in for JCore (cn.jiguang), the JPush client core: privacy and keep-alive switches of the
// push host, nothing to act on here.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static void enableAutoWakeup(Context context, boolean enable) {
    }

    public static void enableAppTerminate(Context context, boolean enable) {
    }

    public static void setAuth(Context context, boolean auth) {
    }
}
