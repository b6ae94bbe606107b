package androidx.core.app.notification.rule

/** The scenes that the notification rules define, by scene id. */
object Y_2 {
    val scenes = LinkedHashMap<String, Scene>()

    @JvmStatic
    fun d(): Map<String, Scene> = scenes
}
