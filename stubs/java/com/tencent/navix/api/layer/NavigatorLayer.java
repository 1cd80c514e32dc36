// Stand-in for the Tencent navigation SDK (com.tencent.navix), which no registry serves. A
// navigation engine is a host: this gives the types and members that NavigatorContainerView uses.
package com.tencent.navix.api.layer;

import android.view.View;

public interface NavigatorLayer<T> {
    void onViewBound(T navigator);

    void onViewUnBound();

    View getView();
}
