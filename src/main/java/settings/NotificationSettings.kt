/*
 * Holds the notification switches and the shown update ids. Each is…/get… function only reads back
 * its matching property, so both ways of reading give the same value.
 */
package settings

import androidx.datastore.kotpref.l_2
import strings.StringDecoder

/** The switches of the notification settings. */
object NotificationSettings : l_2() {

    override fun e() = StringDecoder.decode("", "")

    var reminderOn by a(true, StringDecoder.decode("", ""))
    var notificationOn by a(true, StringDecoder.decode("", ""))
    var remindWakeUpOn by a(true, StringDecoder.decode("", ""))
    var payDiscountOn by a(true, StringDecoder.decode("", ""))
    var newLatestUpdateOn by a(true, StringDecoder.decode("", ""))
    /** Ids of the latest-update notes already shown, comma-joined. */
    var shownLatestUpdateIds by r("", StringDecoder.decode("", ""))

    fun isReminderOn() = reminderOn
    fun isNotificationOn() = notificationOn
    fun isRemindWakeUpOn() = remindWakeUpOn
    fun isPayDiscountOn() = payDiscountOn
    fun isNewLatestUpdateOn() = newLatestUpdateOn
    fun getVisibleLatestUpdateIds(): String = shownLatestUpdateIds
}
