package app.common

import app.me.profile.SnoozeAlarmDialog

/** Once the snooze dialog is laid out: its smart-snooze row shows only while a snooze length is chosen. */
class PostTask(private val dialog: SnoozeAlarmDialog, private val kind: Int) : Runnable {
    override fun run() {
        val layout = dialog.intelligentLayout ?: return
        val open = (dialog.snoozePicker?.value ?: 0) != 0
        layout.isSelected = open
        layout.layoutParams = layout.layoutParams.apply { height = if (open) dialog.dialogHeight else 0 }
    }
}
