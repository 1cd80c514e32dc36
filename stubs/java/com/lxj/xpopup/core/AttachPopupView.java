// Stand-in for XPopup (com.lxj.xpopup): a popup placed just below the view given to
// XPopup.Builder.atView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    /**
     * This stub always puts the popup below the view's left edge, whereas XPopup's AttachPopupView
     * shows it above the view when there is no room below.
     */
    @Override
    void place(Window window) {
        if (popupInfo.atView == null) return;
        int[] at = new int[2];
        popupInfo.atView.getLocationOnScreen(at);
        WindowManager.LayoutParams a = window.getAttributes();
        a.gravity = Gravity.TOP | Gravity.START;
        a.x = at[0];
        a.y = at[1] + popupInfo.atView.getHeight();
        window.setAttributes(a);
    }
}
