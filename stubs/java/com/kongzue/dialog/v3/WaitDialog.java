// Stand-in for Kongzue DialogV3 (com.kongzue.dialog): a waiting dialog (spinner and an optional
// message) on the given activity, one at a time, closed by dismiss().
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class WaitDialog {
    private static Dialog current;

    /**
     * Returns nothing in this stub, unlike DialogV3, whose show returns the WaitDialog so that
     * more settings can be chained on it.
     */
    public static void show(AppCompatActivity activity, String message) {
        dismiss();
        if (activity == null || activity.isFinishing()) return;
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (24 * activity.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(message);
        text.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
        box.addView(text);
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setCancelable(false);
        dialog.show();
        current = dialog;
    }

    public static void dismiss() {
        if (current != null && current.isShowing()) {
            try {
                current.dismiss();
            } catch (IllegalArgumentException ignored) {
                // its activity is already gone
            }
        }
        current = null;
    }
}
