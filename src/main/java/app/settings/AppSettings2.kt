/*
 * Declares a single object, built on l_2, whose properties are almost all delegated to objects
 * returned by l_2 calls: Boolean properties use a, String ones r, Int ones j, Long ones k, and Set
 * ones s. Because of that delegation, each read of such a property calls its delegate's getValue
 * and each assignment calls its setValue. The delegates are created one after another while the
 * object initializes, together with the discarded l_2 calls in the init blocks, in the order they
 * appear in the file. Two plain fields, featureEnabled and compactLayout, bypass l_2 entirely.
 * defaultOrderJson builds the JSON text that authToken's delegate receives.
 */
package app.settings

import androidx.datastore.kotpref.l_2
import org.json.JSONArray
import strings.StringDecoder

/**
 * As a Kotlin object, the one instance is created on first access. That first access runs every
 * property initializer and init block below, top to bottom and once, so every l_2 call in this
 * body happens at that moment and in this order.
 */
object AppSettings2 : l_2(0) {

    /**
     * The getter returns this, so AppSettings2.instance and AppSettings2 are the same reference;
     * nothing new is created on each read.
     */
    val instance: AppSettings2 get() = this

    /**
     * Overrides the base class's e(). Since this is a function body and not a stored value,
     * StringDecoder.decode is called again on every call and its result is returned as is.
     */
    override fun e(): String = StringDecoder.decode("", "")

    /**
     * The second argument differs from property to property (true here, false on the next line).
     * Every argument after the decoded string is passed as a literal and is not computed from
     * other settings.
     */
    var isRecordingEnabled: Boolean by l_2.a(this, true, StringDecoder.decode("", ""), false, true, 4)
    var isHistoryLimit: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, true, 4)

    var legacyMode: Boolean by l_2.a(this, true, StringDecoder.decode("", ""), false, true, 4)
    var baseUrl: String by l_2.r(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""),
        false, true, 4)
    var cookieDomain: String by l_2.r(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""),
        false, true, 4)

    // Preferences that are created here but have no property of their own
    init {
        // Its result is dropped, but the call still runs at this exact point, after cookieDomain's
        // delegate and before locale's.
        l_2.r(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, true, 4)
    }

    var locale: String by l_2.r(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""),
        false, true, 4)

    init {
        // The Int delegate created here is discarded. It is still constructed between locale's
        // delegate and rememberLogin's, so moving this block changes the order of calls into l_2.
        l_2.j(this, 0, StringDecoder.decode("", ""), true, 4)
    }

    var rememberLogin: Boolean by l_2.a(this, true, StringDecoder.decode("", ""), false, true, 4)
    var soundEnabled: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, true, 4)
    var cacheTtl: Int by l_2.j(this, 30, StringDecoder.decode("", ""), true, 4)
    var clearOnExit: Boolean by l_2.a(this, true, StringDecoder.decode("", ""), false, true, 4)
    var betaEnabled: Boolean by l_2.a(this, true, StringDecoder.decode("", ""), false, true, 4)
    var batchSize: Int by l_2.j(this, 50, StringDecoder.decode("", ""), true, 4)
    var firstRun: Boolean by l_2.a(this, true, StringDecoder.decode("", ""), false, true, 4)
    var sessionCount: Int by l_2.j(this, 30, StringDecoder.decode("", ""), true, 4)
    var connectTimeout: Int by l_2.j(this, 10, StringDecoder.decode("", ""), true, 4)

    /** The snooze length, in minutes. */
    fun setSnoozeInterval(minutes: Int) {
        // No separate value is kept for the snooze interval. The minutes are written into
        // connectTimeout through its delegate, so anything reading connectTimeout sees the same
        // number; for example, setSnoozeInterval(15) makes connectTimeout read back through the
        // same delegate.
        connectTimeout = minutes
    }
    var maxRetries: Int by l_2.j(this, 0, StringDecoder.decode("", ""), true, 4)
    var retryDelay: Int by l_2.j(this, 0, StringDecoder.decode("", ""), false, 4)
    var sessionToken: String by l_2.r(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""),
        false, true, 4)
    var themeName: String by l_2.r(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""),
        false, true, 4)
    var deviceToken: String by l_2.r(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""),
        false, true, 4)
    var languageTag: String by l_2.r(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""),
        false, true, 4)
    /**
     * Unlike the a, r and j calls, l_2.k is given no value between this and the decoded string, so
     * it takes one argument fewer.
     */
    var lastSyncTime: Long by l_2.k(this, StringDecoder.decode("", ""), false, true, 4)

    init {
        // Runs after lastSyncTime's delegate and before lastUsedPath's. It is created purely for
        // its side effect in the initialization sequence.
        l_2.a(this, true, StringDecoder.decode("", ""), false, true, 4)
    }

    var lastUsedPath: String by l_2.r(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""),
        false, true, 4)
    var lastOpenedFolder: String by l_2.r(this, "", StringDecoder.decode("", ""), false, false, 12)
    var hasSeenIntro: Boolean by l_2.a(this, true, StringDecoder.decode("", ""), false, true, 4)
    var darkMode: Boolean by l_2.a(this, true, StringDecoder.decode("", ""), false, true, 4)
    /**
     * Declared with val, so the property has only a getter and callers cannot reassign it. The
     * mutableSetOf() call hands l_2.s a new empty set that is not shared with the other Set
     * properties.
     */
    val favoriteIds: Set<String> by l_2.s(this, mutableSetOf(), StringDecoder.decode("", ""), true, 4)
    /**
     * defaultOrderJson() can be called here even though it is declared further down, because it is
     * a function and uses no property of this object. It runs once, while the object initializes,
     * and its string goes to authToken's delegate.
     */
    var authToken: String by l_2.r(this, defaultOrderJson(), StringDecoder.decode("", ""), false, true, 4)
    var displayName: String by l_2.r(this, "", StringDecoder.decode("", ""), false, true, 4)
    var pageSize: Int by l_2.j(this, 1800, StringDecoder.decode("", ""), true, 4)
    var startPage: Int by l_2.j(this, -1, StringDecoder.decode("", ""), true, 4)
    /**
     * The argument is whatever pageSize reads at the moment this line runs, not the literal on the
     * line above. For example, if pageSize reads 1800 then, 1800 is passed; a later assignment of
     * 900 to pageSize does not change the value already handed to this delegate. This works only
     * because pageSize's delegate is created first. Placed above pageSize, the read would reach a
     * delegate field that is not yet set.
     */
    var maxEntries: Int by l_2.j(this, pageSize, StringDecoder.decode("", ""), true, 4)
    var minRefreshInterval: Int by l_2.j(this, 0, StringDecoder.decode("", ""), true, 4)
    var lastSyncOffset: Int by l_2.j(this, 0, StringDecoder.decode("", ""), true, 4)

    init {
        // Two discarded String delegates are created back to back, between lastSyncOffset's
        // delegate and userEmail's.
        l_2.r(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, true, 4)
        l_2.r(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, true, 4)
    }

    var userEmail: String by l_2.r(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""),
        false, true, 4)
    var refreshInterval: Int by l_2.j(this, 1, StringDecoder.decode("", ""), true, 4)

    init {
        // Runs after refreshInterval's delegate and before notifyOnUpdate's. Both results are
        // thrown away.
        l_2.j(this, 0, StringDecoder.decode("", ""), true, 4)
        l_2.a(this, true, StringDecoder.decode("", ""), false, true, 4)
    }

    var notifyOnUpdate: Boolean by l_2.a(this, true, StringDecoder.decode("", ""), false, true, 4)
    /**
     * createdAt and lastUpdated each get their own k delegate from identical-looking arguments.
     * The calls are separate, so the two properties do not share one delegate object.
     */
    var createdAt: Long by l_2.k(this, StringDecoder.decode("", ""), true, false, 8)
    var lastUpdated: Long by l_2.k(this, StringDecoder.decode("", ""), true, false, 8)

    init {
        l_2.a(this, false, StringDecoder.decode("", ""), false, true, 4)
    }

    var useCache: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 12)
    var wifiOnly: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 12)

    init {
        // Both discarded delegates are created between wifiOnly's and autoPlay's, in that order.
        l_2.a(this, false, StringDecoder.decode("", ""), false, false, 12)
        l_2.a(this, false, StringDecoder.decode("", ""), false, true, 4)
    }

    var autoPlay: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 12)
    var notificationsEnabled: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 12)
    var sleepInProgress: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 12)
    var migrated: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 12)
    var useCompression: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 12)
    var sortOrder: Int by l_2.j(this, 0, StringDecoder.decode("", ""), true, 4)
    var offlineMode: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 12)
    var lastError: String by l_2.r(this, "", StringDecoder.decode("", ""), false, false, 12)
    var showTutorial: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 12)
    var debugLogging: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 12)

    init {
        l_2.a(this, false, StringDecoder.decode("", ""), false, false, 12)
    }

    var showHints: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 12)
    var autoRefresh: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 12)
    var hideNavigation: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 12)
    /**
     * Of the Int properties declared so far, this is the first whose j call passes false; the ones
     * above it pass true.
     */
    var schemaVersion: Int by l_2.j(this, 0, StringDecoder.decode("", ""), false, 12)
    var lastSelectedTab: Int by l_2.j(this, 1800, StringDecoder.decode("", ""), true, 4)
    var forceHttps: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 4)

    init {
        l_2.a(this, false, StringDecoder.decode("", ""), false, false, 4)
    }

    var telemetryEnabled: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 4)

    init {
        l_2.a(this, false, StringDecoder.decode("", ""), false, false, 4)
    }

    var autoUpdate: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 12)

    init {
        // A third discarded Boolean call in this stretch. Together with those at 132 and 138, it
        // sits between the surrounding properties in file order.
        l_2.a(this, false, StringDecoder.decode("", ""), false, false, 4)
    }

    var readOnly: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 4)
    var compactMode: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 12)

    init {
        l_2.j(this, 0, StringDecoder.decode("", ""), false, 12)
        l_2.a(this, false, StringDecoder.decode("", ""), false, false, 12)
    }

    var syncOnWifi: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 12)
    var notifyOnChange: Boolean by l_2.a(this, true, StringDecoder.decode("", ""), false, false, 12)
    var cacheSize: Int by l_2.j(this, 0, StringDecoder.decode("", ""), false, 12)
    var retryCount: Int by l_2.j(this, 0, StringDecoder.decode("", ""), false, 12)
    var historyLimit: Int by l_2.j(this, 0, StringDecoder.decode("", ""), true, 4)
    var fullscreen: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 12)
    var syncEnabled: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, true, 4)
    var volumeLevel: Int by l_2.j(this, 0, StringDecoder.decode("", ""), false, 12)
    var retentionDays: Int by l_2.j(this, 0, StringDecoder.decode("", ""), true, 4)
    var brightness: Int by l_2.j(this, 0, StringDecoder.decode("", ""), false, 12)
    var pageLimit: Int by l_2.j(this, 1, StringDecoder.decode("", ""), true, 4)
    var lastOpenedPage: Int by l_2.j(this, -1, StringDecoder.decode("", ""), true, 4)

    /**
     * An ordinary field that is never passed to l_2. This file keeps it only in memory, and it
     * starts as true each time the object is initialized.
     */
    var featureEnabled = true

    /**
     * Like favoriteIds, it is read-only at the property level and receives its own new empty
     * mutable set.
     */
    val ignoredKeys: Set<String> by l_2.s(this, mutableSetOf(), StringDecoder.decode("", ""), false, 12)

    init {
        l_2.a(this, false, StringDecoder.decode("", ""), false, false, 12)
    }

    val selectedIds: Set<String> by l_2.s(this, mutableSetOf(), StringDecoder.decode("", ""), false, 12)
    var keepAlive: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), true, false, 8)
    var reduceMotion: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 12)
    var showBadge: Boolean by l_2.a(this, true, StringDecoder.decode("", ""), false, false, 12)
    var vibrate: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 12)
    var autoLogin: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 12)
    var compressImages: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 12)
    var confirmDelete: Boolean by l_2.a(this, true, StringDecoder.decode("", ""), false, false, 12)
    var skipSetup: Boolean by l_2.a(this, true, StringDecoder.decode("", ""), false, false, 12)
    var useSystemTheme: Boolean by l_2.a(this, true, StringDecoder.decode("", ""), false, true, 4)
    var analyticsOptOut: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 12)
    var searchQuery: String by l_2.r(this, "", StringDecoder.decode("", ""), false, false, 12)

    init {
        // Runs after searchQuery's delegate and before recentFiles', and its result is discarded.
        l_2.j(this, 1, StringDecoder.decode("", ""), false, 12)
    }

    val recentFiles: Set<String> by l_2.s(this, mutableSetOf(), StringDecoder.decode("", ""), false, 12)
    val pinnedFiles: Set<String> by l_2.s(this, mutableSetOf(), StringDecoder.decode("", ""), false, 12)
    var maxLogLines: Int by l_2.j(this, -1, StringDecoder.decode("", ""), false, 12)
    var maxDownloads: Int by l_2.j(this, -1, StringDecoder.decode("", ""), false, 12)
    val hiddenItems: Set<String> by l_2.s(this, mutableSetOf(), StringDecoder.decode("", ""), false, 12)
    var minBatteryLevel: Int by l_2.j(this, -1, StringDecoder.decode("", ""), false, 12)

    init {
        // A discarded Int call placed between minBatteryLevel's delegate and quietStartHour's.
        l_2.j(this, -1, StringDecoder.decode("", ""), false, 12)
    }

    var quietStartHour: Int by l_2.j(this, 21, StringDecoder.decode("", ""), false, 4)
    var quietEndHour: Int by l_2.j(this, 23, StringDecoder.decode("", ""), false, 4)
    var gestureNavigation: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 4)
    var playCustomMode: Int by l_2.j(this, -1, StringDecoder.decode("", ""), true, 4)
    var tutorialSeen: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 4)
    var queueLimit: Int by l_2.j(this, -1, StringDecoder.decode("", ""), true, 4)
    var pinLockEnabled: Boolean by l_2.a(this, true, StringDecoder.decode("", ""), false, false, 12)
    var dataSaver: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 12)

    init {
        l_2.a(this, true, StringDecoder.decode("", ""), false, false, 12)
    }

    var offlineCache: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 12)
    var fontScale: String by l_2.r(this, "", StringDecoder.decode("", ""), true, false, 8)
    var autoBackup: Boolean by l_2.a(this, true, StringDecoder.decode("", ""), false, false, 12)
    var lastBackupName: String by l_2.r(this, "", StringDecoder.decode("", ""), false, false, 12)
    var privacyMode: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 12)
    var locationSharing: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), false, false, 12)

    init {
        // Runs between locationSharing's delegate and ringtone's, and nothing keeps its result.
        l_2.j(this, 0, StringDecoder.decode("", ""), false, 12)
    }

    var ringtone: String by l_2.r(this, "", StringDecoder.decode("", ""), true, false, 8)
    var wallpaperPath: String by l_2.r(this, "", StringDecoder.decode("", ""), true, false, 8)
    var crashReporting: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), true, false, 8)
    var verbose: Boolean by l_2.a(this, true, StringDecoder.decode("", ""), true, false, 8)
    var syncPaused: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), true, false, 8)

    init {
        // The last discarded call. It runs after syncPaused's delegate and before requireAuth's.
        l_2.r(this, "", StringDecoder.decode("", ""), false, false, 12)
    }

    var requireAuth: Boolean by l_2.a(this, false, StringDecoder.decode("", ""), true, false, 8)

    /**
     * Like featureEnabled, a plain in-memory field that l_2 never sees. It starts as false on
     * initialization.
     */
    var compactLayout = false

    /**
     * Builds a new JSONArray on each call and returns its compact text form. Only StringDecoder is
     * called, so the result does not depend on this object's initialization order.
     */
    fun defaultOrderJson(): String {
        // put appends each decoded string in order, so the array ends up with 14 elements in the
        // order of these lines. For example, two puts of "x" then "y" would give the text
        // ["x","y"].
        val orderJson = JSONArray().apply {
            put(StringDecoder.decode("", ""))
            put(StringDecoder.decode("", ""))
            put(StringDecoder.decode("", ""))
            put(StringDecoder.decode("", ""))
            put(StringDecoder.decode("", ""))
            put(StringDecoder.decode("", ""))
            put(StringDecoder.decode("", ""))
            put(StringDecoder.decode("", ""))
            put(StringDecoder.decode("", ""))
            put(StringDecoder.decode("", ""))
            put(StringDecoder.decode("", ""))
            put(StringDecoder.decode("", ""))
            put(StringDecoder.decode("", ""))
            put(StringDecoder.decode("", ""))
        }.toString()

        return orderJson
    }

    // Read and written by MainActivity
    var emailResendCount: Int by l_2.j(this, 0, "", false, 12)
    /**
     * These properties still initialize after requireAuth's delegate, because the function
     * declaration between them takes no part in initialization order.
     */
    var emailSubject: String by l_2.r(this, "", "", false, false, 12)
    var privacyPolicyAgreed: Boolean by l_2.a(this, false, "", false, false, 12)

    /**
     * The assignment goes through privacyPolicyAgreed's delegate setValue, so calling this has the
     * same effect as setting the property directly.
     */
    fun setHasAgreedPrivacyPolicy(agreed: Boolean) {
        privacyPolicyAgreed = agreed
    }
}
