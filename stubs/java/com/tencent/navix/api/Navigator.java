// Stand-in for the Tencent navigation SDK (com.tencent.navix), which no registry serves. A
// navigation engine is a host: this gives the types and members that NavigatorContainerView uses.
package com.tencent.navix.api;

import android.os.Looper;

import com.tencent.navix.internal.NavigatorObserverAdapter;

public interface Navigator {
    /** The observer's callbacks run on the given looper. */
    void registerObserver(NavigatorObserverAdapter observer, Looper looper);

    void unregisterObserver(NavigatorObserverAdapter observer);

    boolean isNavigating();
}
