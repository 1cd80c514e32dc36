/*
 * Shows a warning dialog asking the user to finish phone setup so orders keep arriving, built on
 * the Context given at construction. "去设置" opens KeepAliveSettingActivity. "已设置" stores
 * havesetphone = true through SharedPreferenceUtil. Dismissing it any other way stores nothing.
 */
package com.evsatro.push.jpush;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.evsatro.activity.KeepAliveSettingActivity;
import com.evsatro.util.SharedPreferenceUtil;

public class PushDialog {
    private Context mContext;

    /**
     * AlertDialog needs a context that can host a window, normally an Activity.
     */
    public PushDialog(Context context) {
        this.mContext = context;
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("!重要提示");
        builder.setMessage("为帮助您正常接单，请进入【个人中心】-【手机接单设置】按设置指南完成手机基本设置");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(mContext, KeepAliveSettingActivity.class);
                mContext.startActivity(intent);
            }
        });
        builder.setNegativeButton("已设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Only the flag is written; the standard AlertDialog button handling closes the
                // dialog itself.
                SharedPreferenceUtil.putBoolean("havesetphone", true);
            }
        });
        builder.create();
        // The width is set after show(), once the dialog has its window. On a 1080 px wide screen,
        // 0.9 × 1080 gives 972 px.
        Window window = builder.show().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            params.width = (int) (0.9 * dm.widthPixels);
            window.setAttributes(params);
        }
    }
}
