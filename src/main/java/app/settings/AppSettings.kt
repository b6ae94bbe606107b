package app.settings

import androidx.datastore.kotpref.l_2
import strings.StringDecoder.decode

object AppSettings : l_2() {
    var notificationsEnabled by a(false, decode("", ""))
    var soundEnabled by a(false, decode("", ""))
    var vibrationEnabled by a(false, decode("", ""))
    var firstLaunch by a(false, decode("", ""))
    var onboardingDone by a(false, decode("", ""))
    var tutorialDone by a(false, decode("", ""))

    var userName by r(decode("", ""), decode("", ""))
    var userEmail by r(decode("", ""), decode("", ""))
    var installReferrer by r(decode("", ""), decode("", ""))
    var lastVersionName by r(decode("", ""), decode("", ""))
    var lastOpenedFolder by r(decode("", ""), decode("", ""))

    var analyticsEnabled by a(false, decode("", ""))
    var themeMode by j(1, decode("", ""))
    var sortOrder by j(1, decode("", ""))
    var darkTheme by a(true, decode("", ""))
    var crashReporting by a(false, decode("", ""))
    var compactView by a(false, decode("", ""))
    var highContrast by a(false, decode("", ""))
    var cacheEnabled by a(false, decode("", ""))
    var wifiOnly by a(false, decode("", ""))
    var fontScale by b(0.0f, decode("", ""))
    var launchCount by j(0, decode("", ""))
    var isSleepLaunchApp by a(false, decode("", ""))

    var offlineMode by a(false, decode("", ""))
    var autoSync by a(false, decode("", ""))
    var locationEnabled by a(false, decode("", ""))
    var adsEnabled by a(false, decode("", ""))
    var betaOptIn by a(false, decode("", ""))

    var lastSyncToken by r(decode("", ""), decode("", ""))
    var language by a(false, decode("", ""))
    var region by a(false, decode("", ""))
    var timeout by a(false, decode("", ""))
    var reminderTime by a(false, decode("", ""))
    var ratingPromptShown by a(false, decode("", ""))
    var backupEnabled by a(false, decode("", ""))
    var hapticFeedback by a(true, decode("", ""))
    var widgetAdded by a(false, decode("", ""))
    var permissionAsked by a(false, decode("", ""))
    var autoPlay by a(true, decode("", ""))
    var retryDelaySeconds by b(30.0f, decode("", ""))
    var pollIntervalSeconds by j(60, decode("", ""))

    // the night being tracked, and the alarm that ends it
    var isMonitoring by a(false, decode("", ""))
    var sectionId by k(0L, decode("", ""))
    var alarmTime by k(0L, decode("", ""))
    var alarmMinute by j(0, decode("", ""))
    var alarmMode by j(1, decode("", ""))
    var isAlarmPlaying by a(false, decode("", ""))
    var isShutDown by a(false, decode("", ""))
    var wakeUpMood by j(-1, decode("", ""))
    var ringtoneName by r("sunbreak.mp3", decode("", ""))
    var ringtoneVolume by j(70, decode("", ""))
    /** The ad-consent answer that ConsentStatus last worked out from the remote config ("" until then). */
    var ringtone by r("", decode("", ""))
    var wallpaperPath by r("", decode("", ""))
    var motionDetectEnabled by a(false, decode("", ""))
    var motionDetectLevel by j(0, decode("", ""))
    var sensitiveMode by a(false, decode("", ""))
    var debugStats by a(false, decode("", ""))

    // bedtime and alarm as "H:mm"
    var searchQueryUrl by r("", decode("", ""))
    var locale by r("", decode("", ""))
    var searchStartTime by r("", decode("", ""))

    var userBirthday by r("", decode("", ""))
    var isBirthdaySet by a(false, decode("", ""))
    var userGender by j(1, decode("", ""))
    var userGenderIndex by j(1, decode("", ""))
    var isGenderSet by a(false, decode("", ""))
    var languageCode by r("", decode("", ""))

    override fun e() = decode("", "")

    val instance: AppSettings get() = this

    /** The id of the mix the sound service plays (AppSettings2.startPage; -1: none). */
    fun getPlayingMixSoundId(): Int = AppSettings2.startPage

    /** The id of the sleep record last shown. */
    var historyId by k(0L, decode("", ""))

    fun historyId(): Long = historyId

    /** Sets the flag that MonthFragment raises when it shows charts restored from saved state. */
    fun setSkipSetup(skip: Boolean) {
        AppSettings2.offlineMode = skip
    }

    /** The sleep timer of the sounds, in seconds. */
    var soundTimerSeconds by j(0, decode("", ""))
    var scheduledTimeMillis by k(0L, decode("", ""))

    /** The timer dialog's last pick, in seconds, and the one kept as the last chosen (30 minutes at first). */
    var retentionDays by j(0, decode("", ""))
    var lastSelectedTab by j(1800, decode("", ""))
    var requireAuth by a(false, decode("", ""))

    /** The events that were logged once already (in this process). */
    val selectedIds: MutableSet<String> = HashSet()
}
