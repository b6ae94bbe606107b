package zalnoren.bratenia.cyritro.sleep.healthconnect.data

/** Where imported nights come from; its ordinal travels in intents (WatchSyncFaqActivity). */
enum class WatchSyncSource {
    FITBIT,
    SAMSUNG_HEALTH_CONNECT,
    NONE,
}
