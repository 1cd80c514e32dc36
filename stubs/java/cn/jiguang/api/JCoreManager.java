// Stand-in for JCore (cn.jiguang), the JPush client core, which no registry serves. A push service
// is a host: its settings have nothing to act on here.
package cn.jiguang.api;

import android.content.Context;
import android.os.Bundle;

public class JCoreManager {
    public static void setSDKConfigs(Context context, Bundle configs) {
    }
}
