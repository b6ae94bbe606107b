/*
 * Handles reminder broadcasts: intents with no action are dropped, a setTime already in the stored
 * list of shown times is skipped, the new setTime is recorded, and then the action suffix picks
 * whether to show, delay or snooze a reminder. Shown times are kept as a JSON array under
 * arrived_reminder in reminder_sp and are cut back to the current local day on each accepted
 * broadcast. showReminder is the shared display path and ends in onReminderShown, which subclasses
 * implement along with onExerciseSnooze.
 */
package com.android.utils.reminder;

import af.a_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;

public abstract class ReminderBaseReceiver extends BroadcastReceiver {
  /**
   * Hook that showReminder calls last, always with id 0.
   */
  public abstract void onReminderShown(Context context, int id);

  /**
   * Hook for the EXERCISE_SNOOZE action, called with id 3 before c3.c_2.h.
   */
  public abstract void onExerciseSnooze(Context context, int id);

  public void showReminder(Context context, String type) {
    a_2.a(context, "reminderType", type);
    final String[] keys = {
        "type"
    };
    final Object[] values = {
        type
    };
    // bi.c_2.p is reached only when the static a_2.a is unset, or when it is set and its jh.a_2
    // flag a is true; onReminderShown runs in either case.
    if (a_2.a == null) {
      bi.c_2.p(context, "reminder_success", keys, values);
    } else if (((jh.a_2) a_2.a).a) {
      bi.c_2.p(context, "reminder_success", keys, values);
    }
    onReminderShown(context, 0);
  }

  @Override
  public void onReceive(Context context, Intent intent1) {
    if (intent1 == null) {
      return;
    }
    String action = intent1.getAction();
    Log.d("ReminderReceiver", "onReceive: " + action);
    if (TextUtils.isEmpty(action)) {
      return;
    }
    //时间信息
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    // A missing extra gives 0, which is then stored and compared like any other time.
    long setTime = intent1.getLongExtra("setTime", 0L);
    Log.d("ReminderReceiver", "onReceive: setTime = "
        + setTime + "(" + format.format(new Date(setTime)) + ")");
    //当前的reminder信息
    String type = intent1.getStringExtra("type");
    //防止闹钟提醒过快，本次提醒时间已经发生过通知了
    SharedPreferences sp = context.getSharedPreferences("reminder_sp", Context.MODE_PRIVATE);
    String arrivedReminderJson = sp.getString("arrived_reminder", "");
    boolean canMakeNotice = true;
    // Duplicate check: any stored entry equal to setTime blocks this broadcast, while a string
    // that cannot be parsed leaves the array empty, so the broadcast goes ahead.
    if (!TextUtils.isEmpty(arrivedReminderJson)) {
      JSONArray jsonArray = new JSONArray();
      try {
        jsonArray = new JSONArray(arrivedReminderJson);
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (jsonArray.length() != 0) {
        canMakeNotice = true;
        for (int i = 0; i < jsonArray.length(); i++) {
          long l = jsonArray.optLong(i);
          if (l == setTime) {
            canMakeNotice = false;
          }
        }
      }
    }
    if (!canMakeNotice) {
      Log.e("ReminderReceiver", "--reminder has showed--");
      return;
    }
    m2.a_2.e(context);
    //只保留今天已到达的提醒时间，并记录本次提醒时间
    String json = sp.getString("arrived_reminder", "");
    JSONArray jsonArray = null;
    // If the stored string cannot be parsed, jsonArray stays null and setTime is not recorded, but
    // the dispatch below still runs.
    if (TextUtils.isEmpty(json)) {
      jsonArray = new JSONArray();
    } else {
      try {
        jsonArray = new JSONArray(json);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (jsonArray != null) {
      JSONArray todayArray = new JSONArray();
      for (int i = 0; i < jsonArray.length(); i++) {
        Long temp = jsonArray.optLong(i);
        long a = temp;
        long b = System.currentTimeMillis();
        long dist = a - b;
        boolean result = false;
        // An entry is kept only if it falls on the same local calendar day as now: the ±24 h test
        // bounds it, then day indexes (millis plus zone offset, divided by 86,400,000) are
        // compared; with offset 0, a = 86,399,000 and b = 86,401,000 give indexes 0 and 1, so a is
        // dropped.
        if (dist < 24 * 60 * 60 * 1000 && dist > -24 * 60 * 60 * 1000) {
          long offsetA = TimeZone.getDefault().getOffset(a);
          long offsetB = TimeZone.getDefault().getOffset(b);
          if ((a + offsetA) / (24 * 60 * 60 * 1000) == (b + offsetB)
              / (24 * 60 * 60 * 1000)) {
            result = true;
          }
        }
        if (result) {
          todayArray.put(temp);
        }
      }
      todayArray.put(setTime);
      sp.edit().putString("arrived_reminder", todayArray.toString()).commit();
    }
    if (action.endsWith("com.zj.lib.reminder.action.REMINDER")) {
      boolean canShow = false;
      // For the scheduled action the reminder is shown only if some item in the list returned by
      // m2.c_2.k.t(true) accepts setTime.
      List<ReminderItem> list = m2.c_2.k.t(true);
      for (ReminderItem item : list) {
        if (item.shouldShowInTime(context, setTime)) {
          canShow = true;
          break;
        }
      }
      if (!canShow) {
        Log.e("ReminderReceiver", "--reminder is not available--");
        return;
      }
      showReminder(context, type);
    } else if (action.endsWith("com.zj.lib.reminder.action.REMINDER_LATER_SHOW")) {
      showReminder(context, type);
    } else if (action.endsWith("com.zj.lib.reminder.action.REMINDER_LATER")) {
      m2.a_2.b(context, 0);
      // Passes 600000 ms (ten minutes), the REMINDER_LATER_SHOW action and an id of reminders_num
      // plus 2049, for example 2050 when reminders_num is unset.
      m2.a_2.c(context,
          600000L,
          "com.zj.lib.reminder.action.REMINDER_LATER_SHOW",
          context.getSharedPreferences("reminder_sp", Context.MODE_PRIVATE).
              getInt("reminders_num", 1) + 2048 + 1);
      try {
        c3.c_2.h(context);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (action.endsWith("com.zj.lib.reminder.action.EXERCISE_SNOOZE_LATER")) {
      m2.a_2.b(context, 3);
      // Same pattern with 1800000 ms (thirty minutes), the EXERCISE_SNOOZE action and id 3; here
      // an exception from c3.c_2.h is not caught.
      m2.a_2.c(context,
          1800000L,
          "com.zj.lib.reminder.action.EXERCISE_SNOOZE",
          3);
      c3.c_2.h(context);
    } else if (action.endsWith("com.zj.lib.reminder.action.EXERCISE_SNOOZE")) {
      onExerciseSnooze(context, 3);
      c3.c_2.h(context);
    } else if (action.endsWith("com.zj.lib.reminder.action.DELETE")) {
      a_2.a(context, "reminder", "reminder_delete");
    }
  }

}
