// Stand-in for JCore (cn.jiguang), the JPush client core: a host setting, nothing to act on here.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {
    public static void setWakeEnable(Context context, boolean enable) {
    }
}
