/*
 * Handles reminder broadcasts for subclasses that supply onReminderShown and onExerciseSnooze.
 * onReceive drops a broadcast whose setTime is already listed as arrived in the "reminder_sp"
 * preferences, then refreshes alarms. Next it rewrites that list, keeping only entries on today's
 * local date and adding the new time. Finally it dispatches on the action suffix: a plain reminder
 * must match a reminder item's weekday and time, the snooze actions reschedule through
 * ReminderScheduler, and other actions go to onUnhandledAction.
 */
package com.zj.lib.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import lib.base.common.analytics.AnalyticsHelper;
import app.telemetry.EventLogger;
import lib.reminder.core.alarm.ReminderManager;
import lib.reminder.core.alarm.ReminderScheduler;
import lib.common.base.device.display.metrics.DensityUtil;

import org.json.JSONArray;

public abstract class ReminderBaseReceiver extends BroadcastReceiver {

    public abstract void onReminderShown(Context context, int reminderId);

    public abstract void onExerciseSnooze(Context context, int reminderId);

    /**
     * 以下ACTION会提示
     * com.zj.lib.reminder.action.REMINDER
     * com.zj.lib.reminder.action.REMINDER_LATER_SHOW
     *
     * @param context
     */
    public void reportReminderSuccess(Context context, String type) {
        // Analytics "reminder_success" is sent only when no EventLogger condition is set or the
        // condition is enabled. The subclass is then told with reminder id 0.
        EventLogger.log(context, "reminderType", type);
        String[] strings = new String[]{"type"};
        Object[] objects = new Object[]{type};

        EventLogger.Condition condition = EventLogger.condition;
        if (condition == null || condition.isEnabled()) {
            AnalyticsHelper.logEvent(context, "reminder_success", strings, objects);
        }
        onReminderShown(context, 0);
    }



    @SuppressWarnings("deprecation")
    @Override
    public void onReceive(Context context, Intent intent) {
        // intent 出错
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        Log.d("ReminderReceiver", "onReceive: " + action);
        // action 出错
        if (TextUtils.isEmpty(action)) {
            return;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // setTime defaults to 0 when the extra is missing. It is the key used both for the
        // arrived-list check and for the weekday and time match.
        long setTime = intent.getLongExtra("setTime", 0);
        Log.d("ReminderReceiver", "onReceive: setTime = " + setTime + "(" + sdf.format(new Date(setTime)) + ")");
        String type = intent.getStringExtra("type");

        {
            //判断此通知是否已经弹出
            boolean showed = true;
            String res = context.getSharedPreferences("reminder_sp", Context.MODE_PRIVATE).getString("arrived_reminder", "");
            // An empty or unparsable stored value leaves the array empty, and the broadcast goes
            // on.
            if (!TextUtils.isEmpty(res)) {
                JSONArray arr = new JSONArray();
                try {
                    arr = new JSONArray(res);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (arr.length() == 0) {
                    showed = true;
                } else {
                    for (int i = 0; i < arr.length(); i++) {
                        long s = arr.optLong(i);
                        // A stored time equal to setTime means this alarm has already arrived, and
                        // the broadcast is dropped.
                        if (s == setTime) {
                            showed = false;
                            break;
                        } else {
                            showed = true;
                        }
                    }
                }
            }
            if (!showed) {
                Log.e("ReminderReceiver", "--reminder has showed--");
                return;
            }
        }

        ReminderScheduler.refreshAlarms(context);
        //设置弹出过的闹钟
        {
            String res = context.getSharedPreferences("reminder_sp", Context.MODE_PRIVATE).getString("arrived_reminder", "");
            JSONArray arr = null;
            if (TextUtils.isEmpty(res)) {
                arr = new JSONArray();
            } else {
                try {
                    arr = new JSONArray(res);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // If the stored text fails to parse, arr stays null and the list is not rewritten.
            if (arr != null) {
                JSONArray result = new JSONArray();
                for (int i = 0; i < arr.length(); i++) {
                    Long s = arr.optLong(i);
                    boolean remove = false;
                    if (s != null) {
                        long time = s;
                        long now = System.currentTimeMillis();
                        long timeDiff = time - now;

                        //与现在的时间差小与一天
                        if (timeDiff < 24 * 60 * 60 * 1000L && timeDiff > -24 * 60 * 60 * 1000L) {
                            // Adding the zone offset and dividing by one day in milliseconds gives
                            // a local day number, so entries are kept only on today's local date.
                            // For example, with now at 10:00, yesterday's 23:00 entry is 11 hours
                            // away but has a different day number, so it is dropped.
                            long timeInOneDay = (time + TimeZone.getDefault().getOffset(time)) / (24 * 60 * 60 * 1000L);
                            long nowInOneDay = (now + TimeZone.getDefault().getOffset(now)) / (24 * 60 * 60 * 1000L);
                            if (timeInOneDay == nowInOneDay) {
                                remove = true;
                            }
                        }
                    }
                    if (remove) {
                        result.put(s);
                    }
                }
                // The new time is always appended, so a repeat of this broadcast is caught by the
                // check above. commit writes synchronously before dispatch.
                result.put(setTime);
                context.getSharedPreferences("reminder_sp", Context.MODE_PRIVATE).edit().putString("arrived_reminder", result.toString()).commit();
            }
        }
        if (action.endsWith("com.zj.lib.reminder.action.REMINDER")) {
            // 普通通知
            List<ReminderItem> reminderList = ReminderManager.instance.getReminders(true);
            boolean inTime = false;
            for (ReminderItem item : reminderList) {
                if (item.shouldShowInTime(context, setTime)) {
                    inTime = true;
                    break;
                }
            }
            if (!inTime) {
                Log.e("ReminderReceiver", "--reminder is not available--");
                return;
            }
            reportReminderSuccess(context, type);
        } else if (action.endsWith("com.zj.lib.reminder.action.REMINDER_LATER_SHOW")) {
            // 稍后提醒
            reportReminderSuccess(context, type);
        } else if (action.endsWith("com.zj.lib.reminder.action.REMINDER_LATER")) {
            // 点击稍后提醒
            ReminderScheduler.cancel(context, 0);
            // A new alarm is scheduled 10 minutes (600000 ms) later with id 2048 + reminders_num +
            // 1; with the default reminders_num of 1, that id is 2050. Alarm 0 is cancelled first.
            ReminderScheduler.schedule(context, 600000L, "com.zj.lib.reminder.action.REMINDER_LATER_SHOW", 2048 + (context.getSharedPreferences("reminder_sp", Context.MODE_PRIVATE).getInt("reminders_num", 1) + 1));
            try {
                DensityUtil.collapseStatusBar(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action.endsWith("com.zj.lib.reminder.action.EXERCISE_SNOOZE_LATER")) {
            // 点击运动结束的稍后提醒
            int reminderNum = 3;
            // The exercise snooze uses fixed id 3. The existing alarm is cancelled, and a new one
            // is scheduled 30 minutes (1800000 ms) later.
            ReminderScheduler.cancel(context, reminderNum);
            //稍后提醒
            ReminderScheduler.schedule(context, 1800000L, "com.zj.lib.reminder.action.EXERCISE_SNOOZE", reminderNum);
            DensityUtil.collapseStatusBar(context);
        } else if (action.endsWith("com.zj.lib.reminder.action.EXERCISE_SNOOZE")) {
            // 运动结束的稍后提醒
            onExerciseSnooze(context, 3);
            DensityUtil.collapseStatusBar(context);
        } else if (action.endsWith("com.zj.lib.reminder.action.DELETE")) {
            // 删除提醒
            EventLogger.log(context, "reminder", "reminder_delete");
        } else {
            onUnhandledAction();
        }
    }

    /**
     * Empty hook for actions that match none of the suffixes above; subclasses may override it.
     */
    public void onUnhandledAction() {

    }
}
