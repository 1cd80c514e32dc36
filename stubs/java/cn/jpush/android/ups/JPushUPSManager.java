// Stand-in for the JPush client (cn.jpush.android): token registration. No push server is
// reachable here, so the answer, on the main thread, carries no token and return code -1.
package cn.jpush.android.ups;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushUPSManager {
    public static void registerToken(Context context, String appKey, String appSecret, String channel,
                                     UPSRegisterCallBack callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(new TokenResult("", -1)));
    }
}
