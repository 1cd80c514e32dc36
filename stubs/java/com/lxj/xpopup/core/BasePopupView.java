// Stand-in for XPopup (com.lxj.xpopup): a popup is this FrameLayout holding the inflated
// getImplLayoutId(), shown in an android.app.Dialog on the host activity. onCreate() runs once,
// before the first show; a touch outside or back dismisses it when its options allow.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** The content width in px; 0 keeps the layout's own. */
    protected int getPopupWidth() {
        return 0;
    }

    protected void onCreate() {
    }

    public View getPopupImplView() {
        return getChildAt(0);
    }

    public boolean isShow() {
        return showing;
    }

    public boolean isDismiss() {
        return !showing;
    }

    public BasePopupView show() {
        if (showing) return this;
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                View impl = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
                ViewGroup.LayoutParams lp = impl.getLayoutParams();
                if (getPopupWidth() > 0) lp.width = getPopupWidth();
                addView(impl, lp);
            }
            onCreate();
        }
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        dialog = new Dialog(getContext()) {
            @Override
            public void onBackPressed() {
                if (popupInfo.dismissOnBackPressed) BasePopupView.this.dismiss();
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(this);
        dialog.setCanceledOnTouchOutside(popupInfo.dismissOnTouchOutside);
        dialog.setOnCancelListener(d -> dismiss());
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (popupInfo.hasShadowBg) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        place(window);
        showing = true;
        dialog.show();
        return this;
    }

    /** Where the window stands: centred unless a subclass says otherwise. */
    void place(Window window) {
    }

    public void dismiss() {
        showing = false;
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
