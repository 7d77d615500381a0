/*
 * Each run of the periodic job starts DaemonService; onStartJob returns false because the work
 * ends inside the call, and onStopJob returns true so an interrupted run is rescheduled.
 */
package com.dalvavo.cleartools.keeplive;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

/**
 * 周期任务: 每次执行时重新拉起保活服务
 */
public class JobSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        startService(new Intent(this, DaemonService.class));
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
