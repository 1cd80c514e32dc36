/*
 * A JobService whose job, on each run, launches NormalModeActivity in a new task when CommonUtils
 * reports the app as not alive, then finishes without asking for a retry. The work is handed to a
 * Handler so onStartJob returns at once. The static reference is set when a job starts and cleared
 * on destroy, which lets isJobServiceAlive report whether an instance is running.
 */
package com.evsatro.services;

import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evsatro.normalMode.activities.NormalModeActivity;
import com.evsatro.util.CommonUtils;

public class AliveJobService extends JobService {
    private static final int MESSAGE_ID_TASK = 0x01;

    /**
     * Handler(Callback) binds to the creating thread's Looper, which for a service is the main
     * thread.
     */
    private Handler mHandler = new Handler(message -> {
        if (!CommonUtils.isAPPALive(getPackageName())) {
            Intent intent = new Intent(getApplicationContext(), NormalModeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        // Must be called because onStartJob returned true; false means the system does not
        // reschedule this run as a failure.
        jobFinished((JobParameters) message.obj, false);
        return true;
    });

    /**
     * 使用一个volatile变量来判断当前是否已经有了一个服务在运行
     */
    private static volatile Service mKeepAliveService = null;

    public static boolean isJobServiceAlive() {
        return mKeepAliveService != null;
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        // Set per started job, not in onCreate, so the flag turns true only once a job has
        // actually run.
        mKeepAliveService = this;

        Message message = Message.obtain(mHandler, MESSAGE_ID_TASK, jobParameters);
        mHandler.sendMessage(message);
        // True tells the system the work continues asynchronously until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // A stopped job drops its queued message, so jobFinished is never called for it; returning
        // false declines rescheduling.
        mHandler.removeMessages(MESSAGE_ID_TASK);
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mKeepAliveService = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}
