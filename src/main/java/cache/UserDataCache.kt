package cache

/** The user's sleep records restored after a sign-in; empty until a restore fills it. */
object UserDataCache {
    val items = mutableListOf<Any>()
}
