// Stand-in for Aliyun push (com.alibaba.sdk.android.push): the push service is a host; this keeps
// the device's aliases and answers at once. It delivers nothing by itself.
package com.alibaba.sdk.android.push;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class CloudPushService {
    private final Set<String> aliases = new LinkedHashSet<>();

    /** No push server is reachable here, so registering fails. */
    public void register(Context context, CommonCallback callback) {
        if (callback != null) callback.onFailed("-1", "push server unreachable");
    }

    public synchronized void addAlias(String alias, CommonCallback callback) {
        if (alias == null || alias.isEmpty()) {
            if (callback != null) callback.onFailed("invalid_alias", "alias is empty");
            return;
        }
        aliases.add(alias);
        if (callback != null) callback.onSuccess(alias);
    }

    /** A null alias removes them all. */
    public synchronized void removeAlias(String alias, CommonCallback callback) {
        if (alias == null) aliases.clear();
        else aliases.remove(alias);
        if (callback != null) callback.onSuccess(alias == null ? "" : alias);
    }
}
