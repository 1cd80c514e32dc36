// Stand-in for the JPush client (cn.jpush.android), which no registry serves. A push service is a
// host: this keeps the alias (in SharedPreferences) and answers each alias or tag operation with
// a broadcast to the app's JPushMessageReceiver; it delivers no messages by itself and is never
// connected, since no push server is reachable here.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setLinkMergeEnable(Context context, boolean enable) {
    }

    public static void setSmartPushEnable(Context context, boolean enable) {
    }

    /** Empty: the device never registered with a push server. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static boolean getConnectionState(Context context) {
        return false;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        answer(context, "alias", sequence, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
        answer(context, "alias", sequence, null);
    }

    public static void getAlias(Context context, int sequence) {
        answer(context, "alias", sequence, prefs(context).getString("alias", null));
    }

    /** No tags are ever kept here, so there is nothing to clear. */
    public static void cleanTags(Context context, int sequence) {
        answer(context, "tags", sequence, null);
    }

    private static void answer(Context context, String op, int sequence, String alias) {
        Intent intent = new Intent(JPushMessageReceiver.ACTION)
                .setPackage(context.getPackageName())
                .putExtra("op", op)
                .putExtra("sequence", sequence)
                .putExtra("alias", alias)
                .putExtra("errorCode", 0);
        context.sendBroadcast(intent);
    }
}
