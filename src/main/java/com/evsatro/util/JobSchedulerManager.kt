/*
 * Wraps the system JobScheduler for one periodic job under a fixed id. Scheduling again under the
 * same id replaces the pending job rather than adding another, and stopJobScheduler cancels it by
 * that id.
 */
package com.evsatro.util

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import com.evsatro.services.AliveJobService

/**
 * Schedules AliveJobService every 15 minutes, which brings the main screen back if the app was
 * killed.
 */
class JobSchedulerManager private constructor(private val context: Context) {
    private val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

    fun startJobScheduler() {
        // 15 minutes is the shortest period JobScheduler accepts; not persisted, so the job does
        // not survive a reboot.
        val info = JobInfo.Builder(JOB_ID, ComponentName(context, AliveJobService::class.java))
            .setPeriodic(15 * 60 * 1000L)
            .setPersisted(false)
            .build()
        scheduler.schedule(info)
    }

    fun stopJobScheduler() {
        scheduler.cancel(JOB_ID)
    }

    companion object {
        private const val JOB_ID = 1
        private var instance: JobSchedulerManager? = null

        /**
         * The first caller creates the instance with its application context; later calls reuse it
         * whatever context they pass.
         */
        @JvmStatic
        fun getJobSchedulerInstance(context: Context): JobSchedulerManager =
            instance ?: JobSchedulerManager(context.applicationContext).also { instance = it }
    }
}
