/*
 * Turns reminders stored as a JSON array in the "reminder_sp" preferences into ReminderItem lists.
 * The JSON is copied into cachedRemindersJson once, when the object loads, and getAllReminderItems
 * parses that copy with Gson.
 */
package com.android.utils.reminder

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zj.lib.reminder.ReminderItem

import prefs.BasePreferences

import reporting.ExceptionReporter

object ReminderSp : BasePreferences() {
    private val remindersPref = stringPref("", "reminders")
    var remindersJson by remindersPref

    // Stored JSON as read when this object is first loaded
    var cachedRemindersJson: String = remindersJson

    /**
     * Returns an empty list when the cached text does not start with "[", is exactly "[]", or
     * fails to parse. A parse failure is reported along with the JSON that caused it.
     */
    fun getAllReminderItems(removeDeleted: Boolean): List<ReminderItem> {
        val existJson = cachedRemindersJson
        if (existJson.startsWith("[")) {
            if (existJson != "[]") {
                try {
                    val list =
                        Gson().fromJson<ArrayList<ReminderItem>>(
                            existJson,
                            object : TypeToken<ArrayList<ReminderItem>>() {}.type
                        )

                    // When removeDeleted is true, keeps only items whose isDeleted is false; for
                    // example, three stored items with one deleted give two.
                    if (removeDeleted) {
                        val newExistList = ArrayList<ReminderItem>()
                        list.forEach {
                            if (!(it.isDeleted)) {
                                newExistList.add(it)
                            }
                        }
                        return newExistList
                    }

                    return list
                } catch (e: Exception) {
                    ExceptionReporter.getInstance().report(
                        AppContextProvider.getContext(), Exception(
                            "existJson is $existJson", e
                        )
                    )
                    return ArrayList()
                }
            }
        }
        return ArrayList()
    }

    override val preferencesName: String
        get() = "reminder_sp"
}
