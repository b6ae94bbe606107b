/*
 * Turns a finished scheduled job into a broadcast limited to this app's package. The broadcast
 * carries the job's action and setTime, the job id as "id", and the type "JOB", so the reminder
 * broadcast handling can process it as it would an alarm.
 */
package com.zj.lib.reminder;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;
import android.util.Log;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ReminderJobService extends JobService {
    @Override
    public boolean onStartJob(final JobParameters params) {
        Log.e("-job-", "-job success-" + params.getJobId());
        try {
            PersistableBundle bundle = params.getExtras();
            // A job without extras sends nothing.
            if (null != bundle) {
                long setTime = bundle.getLong("setTime");
                String action = bundle.getString("action");
                Intent intent = new Intent();
                intent.setAction(action);
                intent.setPackage(getPackageName());
                intent.putExtra("id", params.getJobId());
                intent.putExtra("setTime", setTime);
                intent.putExtra("type", "JOB");

                sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning false tells JobScheduler the work finished during this call. Returning false
        // from onStopJob asks for no reschedule.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
