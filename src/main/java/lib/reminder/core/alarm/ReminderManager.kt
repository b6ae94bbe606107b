package lib.reminder.core.alarm

import com.android.utils.reminder.ReminderSp
import com.zj.lib.reminder.ReminderItem

class ReminderManager {
    /** The stored reminders, less the deleted ones when [removeDeleted]. */
    fun getReminders(removeDeleted: Boolean): List<ReminderItem> = ReminderSp.getAllReminderItems(removeDeleted)

    companion object {
        @JvmField
        val instance = ReminderManager()
    }
}
