/*
 * Reacts to screen-off broadcasts on devices older than Android P by starting
 * SleepNotifyRouteActivity in a new task and logging SleepActivity.e0 under the wakerouteactivity
 * tag.
 */
package zalnoren.bratenia.cyritro.sleep.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepNotifyRouteActivity;
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepActivity;

import logging.Logger;

public final class ScreenEventReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context ,Intent intent){
        // Putting the constant first lets a null intent or null action fall through as a
        // non-match, so every other broadcast is ignored.
        if ("android.intent.action.SCREEN_OFF".equals(intent == null?null : intent.getAction())){
            try {
                // The route activity is only launched on screen off below Android P
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    Intent routeIntent = new Intent(context, SleepNotifyRouteActivity.class);
                    // A receiver's context is not an activity, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    routeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (context != null) {
                        context.startActivity(routeIntent);
                    }
                    // This log line runs only if the steps above did not throw.
                    Logger.tag("wakerouteactivity").log(String.valueOf(SleepActivity.e0));
                }
            }catch (Exception e){
                // Launch failures are ignored
            }
        }
    }
}
