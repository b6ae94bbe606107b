package androidx.core.app.notification.rule

/** A notification shown inside the app: [a] its scene's id, [b] its own id. */
class f_2(val a: Int, val b: Int)
