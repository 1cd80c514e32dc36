/*
 * A sticky service that, every 60 s on the main looper, logs whether any activity is counted as
 * open. It also matches running packages against the black-app text from GlobalVariables. On a
 * match it shows a toast and exits the app 3 s later. The loop is driven by message 0:
 * onStartCommand arms it, each check re-arms it, and onDestroy drops all pending messages and the
 * delayed exit.
 */
package com.evsatro.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.evsatro.application.RunFastApplication;
import com.evsatro.global.GlobalVariables;
import com.evsatro.util.AliLogSaveUtil;
import com.evsatro.util.CommonUtils;

import java.util.List;

public class MonitorService extends Service {
    private final Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            // Runs for any message delivered here; only what = 0 is ever sent.
            check();
            super.handleMessage(msg);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // One 60 s loop at a time: a repeated start replaces the pending check instead of adding
        // a second loop beside it.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 60_000);
        // START_STICKY asks the system to recreate the service after it is killed. The new
        // onStartCommand call then re-arms the loop.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Logs whether any activity is counted as visible, looks for black-listed apps, then schedules
     * the next run 60 000 ms later.
     */
    private void check() {
        AliLogSaveUtil.saveLog("MonitorService:\tCheck" + (RunFastApplication.Companion.getMActivityCount() == 0 ? "后台" : "前台"));
        checkCheat();
        mHandler.sendEmptyMessageDelayed(0, 60_000);
    }

    @Override
    public void onDestroy() {
        AliLogSaveUtil.saveLog("MonitorService:\tonDestroy");
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void checkCheat() {
        List<String> runningPackages = CommonUtils.getRunningApp();
        boolean isBlackApp = false;
        // A null or empty list skips the scan. contains is a substring test on the stored text, so
        // a package counts when its name appears anywhere in it.
        if (!TextUtils.isEmpty(GlobalVariables.INSTANCE.getBlackApps())) {
            for (String packageName : runningPackages) {
                if (GlobalVariables.INSTANCE.getBlackApps().contains(packageName)) {
                    isBlackApp = true;
                    AliLogSaveUtil.saveLog("Find BlackApp " + packageName);
                    CommonUtils.toast("检测到作弊软件，APP即将退出……");
                    // Stops at the first match, so each check produces at most one toast and one
                    // exit.
                    break;
                }
            }
        }

        if (isBlackApp) {
            // The delay leaves the toast time to show. Because the exit is posted on mHandler,
            // onDestroy within those 3 s cancels it.
            mHandler.postDelayed(() -> RunFastApplication.getInstance().exit(), 3000);
        }
    }
}
