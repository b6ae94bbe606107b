package androidx.core.app.notification.rule

/** The user's segment, by purchases and how regularly nights are recorded. */
enum class UserType { TYPE_EXPLORE, TYPE_LOW, TYPE_CORE, TYPE_CHURNED, TYPE_SUBSCRIBED }
