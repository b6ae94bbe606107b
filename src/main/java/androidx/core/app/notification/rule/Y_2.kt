package androidx.core.app.notification.rule

/**
 * The scenes that the notification rules define, by scene id: ReminderHelper's scenes (bedtime, bedtime
 * retention, sleep report, morning care, pay discounts, latest updates), each shown at most once a day with one
 * notification.
 */
object Y_2 {
    val scenes = LinkedHashMap<String, Scene>().apply {
        for (id in listOf(77, 110, 111, 167, 117, 212)) {
            put(id.toString(), Scene(id, 1, 0, listOf(NotificationData(1, 0, id))))
        }
    }

    @JvmStatic
    fun d(): Map<String, Scene> = scenes
}
