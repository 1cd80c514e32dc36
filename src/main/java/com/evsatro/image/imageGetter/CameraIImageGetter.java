/*
 * Gets one photo from the camera after a runtime permission check. getImage shows a notice pop,
 * asks for camera and storage permissions through AndPermission, and dismisses the pop on either
 * outcome. A grant leads to takePhoto, which reports a one-item path list or a failure to
 * IGetImage. A denial shows a dialog that opens the permission settings.
 */
package com.evsatro.image.imageGetter;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.evsatro.pop.PermissionNotifyPop;
import com.evsatro.pop.PermissionNotifyType;
import com.evsatro.util.PictureSelectUtils;
import com.yanzhenjie.permission.AndPermission;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CameraIImageGetter implements IImageGetter {
    private Context context;

    public CameraIImageGetter(Context context) {
        this.context = context;
    }

    @Override
    public void getImage(IGetImage iGetImage) {
        PermissionNotifyPop.INSTANCE.show(context,PermissionNotifyType.CAMERA_STORAGE);
        AndPermission.with(context).
                runtime().
                permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").
                onGranted(permissions -> {
                    PermissionNotifyPop.INSTANCE.dismiss();
                    takePhoto(iGetImage);
                }).
                onDenied(permissions -> {
                    PermissionNotifyPop.INSTANCE.dismiss();
                    //申请失败
                    showNoPermissionDialog();
                }).start();

    }

    /**
     * The count is ignored, and the result still holds at most one path.
     */
    @Override
    public void getImage(int count, IGetImage iGetImage) {
        getImage(iGetImage);
    }

    /**
     * The permission callbacks read this field when they run, so calling setContext while a
     * request is pending changes the context they use.
     */
    @Override
    public IImageGetter setContext(Context context) {
        this.context = context;
        return this;
    }

    private void takePhoto(IGetImage iGetImage) {
        try {
            PictureSelectUtils.INSTANCE.openCameraCompress(context, true, new Function1<String, Unit>() {
                @Override
                public Unit invoke(String s) {
                    // An empty path from the camera helper counts as failure and is reported with
                    // an empty message. An exception thrown while opening the camera goes to
                    // onFail with its message.
                    if (!s.equals("")) {
                        iGetImage.onSuccess(Collections.singletonList(s));
                    } else {
                        iGetImage.onFail("");
                    }
                    // Returning null satisfies the Function1<String, Unit> signature when
                    // implemented from Java.
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            iGetImage.onFail(e.getMessage());
        }
    }

    private void showNoPermissionDialog() {
        Window window = new AlertDialog.Builder(context).setTitle("提示")//设置对话框标题
                .setMessage("请在设置中打开相机权限")//设置显示的内容
                .setPositiveButton("确定", (dialog, which) -> {//添加确定按钮
                    AndPermission.with(context).runtime().setting().start(100);
                    dialog.dismiss();
                })
                .show().getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Widens the dialog to 90% of the screen width once show has created its window. For a
            // 1080-pixel-wide screen that is (int)(1080 * 0.9) = 972 pixels.
            int dialogWidth = (int) (dm.widthPixels * 0.9);
            layoutParams.width = dialogWidth;
            window.setAttributes(layoutParams);
        }
    }
}
