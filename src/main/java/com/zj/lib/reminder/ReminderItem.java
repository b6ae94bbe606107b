/*
 * Holds one reminder: a time of day, seven weekday repeat flags, an enabled flag, timestamps and a
 * deleted flag. getJsonData and toJson use the same keys, so toJson's output restores the same
 * fields. shouldShowInTime matches a timestamp's weekday, hour and minute against the item.
 */
package com.zj.lib.reminder;

import android.content.Context;

import androidx.annotation.Keep;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class ReminderItem {
    /**
     * -1 marks an unset time in the no-argument constructor.
     */
    public int hour = -1;
    public int minute = -1;

    /**
     * 7天，0->周日，1周一~6周六
     */
    public boolean[] repeat = new boolean[7];

    /**
     * 是否启用
     */
    public boolean isSelected;

    /**
     * Both timestamps are in milliseconds; the two-argument constructor sets both to the current
     * time.
     */
    public long createTime;
    public long updateTime;

    public boolean isDeleted;

    /**
     * When b is true, the format is 12-hour with an English AM/PM marker; otherwise it is 24-hour.
     * For example, 14:05 becomes "02:05 PM" or "14:05". Seconds are zeroed, and the date part is
     * never shown.
     */
    public String getHMTime(boolean b) {
        SimpleDateFormat sdf;
        if (b) {
            sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        } else {
            sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        }
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        return sdf.format(c.getTime());
    }

    public void getJsonData(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                // optInt and its siblings return 0 or false for missing keys, so a JSON object
                // without "hour" yields 0, not -1.
                this.hour = jsonObject.optInt("hour");
                this.minute = jsonObject.optInt("minute");
                this.isSelected = jsonObject.optBoolean("isSelected");
                this.createTime = jsonObject.optLong("createTime");
                this.updateTime = jsonObject.optLong("updateTime");
                this.isDeleted = jsonObject.optBoolean("isDeleted");
                JSONArray array = jsonObject.optJSONArray("repeat");
                if (array != null) {
                    // Entries fill the seven slots by index; a shorter array leaves the remaining
                    // days unchanged.
                    for (int i = 0; i < array.length(); i++) {
                        repeat[i] = array.getBoolean(i);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean shouldShowInTime(Context context, long timeInMillis) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(timeInMillis);
            int week = c.get(Calendar.DAY_OF_WEEK);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so week - 1 is the repeat index.
            // For example, a Monday at 07:30 matches hour 7, minute 30 with repeat[1] set. Seconds
            // and isSelected are not checked.
            return this.hour == hour && this.minute == minute && this.repeat[week - 1];
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hour", this.hour);
            jsonObject.put("minute", this.minute);
            jsonObject.put("isSelected", this.isSelected);
            jsonObject.put("createTime", this.createTime);
            jsonObject.put("updateTime", this.updateTime);
            jsonObject.put("isDeleted", this.isDeleted);
            JSONArray array = new JSONArray();
            for (boolean b : this.repeat) {
                array.put(b);
            }
            jsonObject.put("repeat", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public ReminderItem(int hour, int minute) {
        this(hour, minute, System.currentTimeMillis());
    }

    /**
     * A new reminder repeats on all seven days, starts enabled, and has updateTime equal to
     * createTime.
     */
    public ReminderItem(int hour, int minute, long time) {
        repeat[0] = true;
        repeat[1] = true;
        repeat[2] = true;
        repeat[3] = true;
        repeat[4] = true;
        repeat[5] = true;
        repeat[6] = true;
        isSelected = true;
        this.hour = hour;
        this.minute = minute;
        this.createTime = time;
        this.updateTime = this.createTime;
    }

    /**
     * Fields missing from the JSON keep their declared defaults.
     */
    public ReminderItem(JSONObject jsonObject) {
        getJsonData(jsonObject);
    }

    public ReminderItem() {
    }
}
