package config

/** Values that the remote configuration sets; none reaches the app here, so every key is unset. */
object ConfigStore {
    private val values = HashMap<String, String>()

    fun get(key: String): String? = values[key]
}
