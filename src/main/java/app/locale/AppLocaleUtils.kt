/*
 * Keeps the app's locale, storage and country-code helpers in one object.
 * LocaleHolder.currentLocale is the shared state: saveLanguageIndex writes it and withAppLocale
 * reads it to build a localized Context. The action_download helpers open their own
 * ActionDatabaseHelper database on each call, read or write one row, and close it before
 * returning. folderSize walks a directory tree, and formatFileSize divides that byte total by 1024
 * per step. detectCountryCode tries remote config, the SIM, the system locale list and then the
 * JVM default locale, and returns the first non-empty country uppercased.
 */
package app.locale

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.LocaleList
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.s_2
import androidx.core.content.db.ActionDownload
import app.ads.AdDebugLogUpdater
import app.base.BaseContext
import app.config.ConfigPrefs
import app.context.AppContext
import app.language.LocaleHolder
import app.sleep.ValueSupplier
import strings.StringDecoder
import app.text.LogMessageBuilder
import com.google.android.gms.internal.ads.zzbdx
import com.google.android.gms.internal.ads.zzcas
import com.google.android.gms.internal.ads.zzcat
import com.google.android.gms.internal.ads.zzcbj
import com.google.android.gms.internal.measurement.zzpz
import compat.ApiHelper
import compat.LocaleListPlatformWrapper
import compat.SleepBarEntry
import java.io.File
import java.math.BigDecimal
import java.util.Locale

object AppLocaleUtils : ValueSupplier {
    /**
     * On N and later this returns a new configuration context and leaves the argument untouched.
     * On older versions it changes the given context's resources in place and returns that same
     * context. If anything throws, the original context comes back unchanged.
     */
    fun withAppLocale(context: Context): Context {
        var resultContext = context
        try {
            val newLocale = LocaleHolder.currentLocale
            val config = context.resources.configuration
            config.setLocale(newLocale)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                resultContext = context.createConfigurationContext(config)
            } else {
                context.resources.updateConfiguration(config, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultContext
    }

    /**
     * A null or already closed database is ignored, so this can run from finally blocks without
     * knowing whether opening succeeded.
     */
    fun closeQuietly(db: SQLiteDatabase?) {
        if (db != null && db.isOpen) {
            db.close()
        }
    }

    /**
     * Synchronized on the object, so it never overlaps saveActionDownload. The selection is built
     * from the Int id with a limit of "1", so at most one row is read. A row that fails to convert
     * is logged and skipped.
     */
    @Synchronized
    fun queryActionDownload(actionId: Int): ActionDownload? {
        var cursor: Cursor? = null
        var db: SQLiteDatabase? = null
        try {
            val helper =
                ActionDatabaseHelper(AppContext.application)
            db = helper.getReadableDatabase()
            val selection = "action_id = $actionId"
            cursor =
                db.query(
                    "action_download", arrayOf("action_id", "version_json"),
                    selection, null, null, null, null, "1"
                )
            val actions = ArrayList<ActionDownload>()
            cursor?.let {
                val column_action_id = it.getColumnIndex("action_id")
                val column_version_json = it.getColumnIndex("version_json")
                while (it.moveToNext()) {
                    try {
                        val actionId = it.getInt(column_action_id)
                        val versionJson = it.getString(column_version_json)
                        actions.add(ActionDownload(actionId, versionJson))
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
            // A missing row, or one whose columns could not be read, yields null, as does any
            // exception thrown while opening or querying.
            return if (actions.size > 0) actions[0] else null
        } catch (e: Throwable) {
            e.printStackTrace()
            return null
        } finally {
            // The cursor is closed before the database, and both are released on every path,
            // including the early returns.
            cursor?.close()
            closeQuietly(db)
        }
    }

    /**
     * Each step divides by 1024 and stops at the first value under 1, formatting the previous
     * quotient to two decimals, rounded half up. For example, 1,572,864 bytes gives cacheSize 1536
     * and cacheKB 1.5, and then cacheMB is under 1, so the result is "1.50" plus its suffix. The
     * variables hold one unit larger than their names suggest: cacheKB is the size in 1024² units.
     */
    fun formatFileSize(file: File): String {
        val blockSize = folderSize(file).toDouble()
        val unit = 1024.0
        val oneKB = unit
        val cacheSize = blockSize / oneKB
        var fmtStr: String
        // Below 1024 bytes the raw Double is printed without rounding, so 512 bytes becomes
        // "512.0" plus the suffix.
        if (cacheSize < 1) {
            fmtStr = blockSize.toString() + StringDecoder.decode("", "")
            return fmtStr
        }
        val cacheKB = cacheSize / oneKB
        if (cacheKB < 1) {
            val bigCacheKB = cacheSize.toString()
            var bigCacheMB = BigDecimal(bigCacheKB)
            bigCacheMB = bigCacheMB.setScale(2, BigDecimal.ROUND_HALF_UP)
            fmtStr = bigCacheMB.toPlainString() + StringDecoder.decode("", "")
            return fmtStr
        }
        val cacheMB = cacheKB / oneKB
        if (cacheMB < 1) {
            val bigCacheMB = cacheKB.toString()
            var bigCacheGB = BigDecimal(bigCacheMB)
            bigCacheGB = bigCacheGB.setScale(2, BigDecimal.ROUND_HALF_UP)
            fmtStr = bigCacheGB.toPlainString() + StringDecoder.decode("", "")
            return fmtStr
        }
        val cacheGB = cacheMB / oneKB
        if (cacheGB < 1) {
            val bigCacheGB = cacheMB.toString()
            var bigCacheTB = BigDecimal(bigCacheGB)
            bigCacheTB = bigCacheTB.setScale(2, BigDecimal.ROUND_HALF_UP)
            fmtStr = bigCacheTB.toPlainString() + StringDecoder.decode("", "")
        } else {
            var bigCacheTB = BigDecimal(cacheGB)
            bigCacheTB = bigCacheTB.setScale(2, BigDecimal.ROUND_HALF_UP)
            fmtStr = bigCacheTB.toPlainString() + StringDecoder.decode("", "")
        }
        return fmtStr
    }

    /**
     * Four sources are tried in order: remote config, then the SIM's country ISO, then the system
     * locale list, then Locale.getDefault(). The first non-empty value is logged and returned
     * uppercased, so later sources are read only when earlier ones come back empty. An empty
     * result is possible only when all four are empty.
     */
    fun detectCountryCode(context: Context): String {
        var countryCode: String? = ""
        countryCode = ConfigPrefs.getRemoteValue(StringDecoder.decode("", ""), "")
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = ""
        }
        if (!TextUtils.isEmpty(countryCode)) {
            Log.e(StringDecoder.decode("", ""), LogMessageBuilder.of(countryCode).append(StringDecoder.decode("", "")).toString())
            return if (!TextUtils.isEmpty(countryCode)) countryCode!!.toUpperCase() else ""
        }

        try {
            // A missing TelephonyManager or any exception leaves the code empty, and the search
            // moves on to the system locales.
            val tm = context.getSystemService(StringDecoder.decode("", "")) as TelephonyManager?
            if (tm != null) {
                countryCode = tm.simCountryIso
                if (TextUtils.isEmpty(countryCode)) {
                    countryCode = ""
                }
            } else {
                countryCode = ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            countryCode = ""
        }
        if (!TextUtils.isEmpty(countryCode)) {
            Log.e(StringDecoder.decode("", ""), LogMessageBuilder.of(countryCode).append(StringDecoder.decode("", "")).toString())
            return if (!TextUtils.isEmpty(countryCode)) countryCode!!.toUpperCase() else ""
        }

        // hasLatestLocale becomes true only when the wrapped locale list yields a non-empty
        // country. Otherwise the code is cleared below, so nothing left over from an earlier step
        // is returned.
        var hasLatestLocale = false
        var locales: SleepBarEntry? = null
        try {
            val configuration = Resources.getSystem().configuration
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On N and later the whole configured locale list is wrapped. Older versions wrap
                // only the single configuration.locale.
                locales = SleepBarEntry(LocaleListPlatformWrapper(ApiHelper.locales(configuration)))
            } else {
                locales = SleepBarEntry.forLocale(configuration.locale)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        if (locales != null) {
            val localeList = locales.impl
            try {
                if (localeList.size() > 0) {
                    countryCode = localeList.get().country
                    if (!TextUtils.isEmpty(countryCode)) {
                        hasLatestLocale = true
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        if (!hasLatestLocale) {
            countryCode = ""
        }
        if (!TextUtils.isEmpty(countryCode)) {
            Log.e(StringDecoder.decode("", ""), LogMessageBuilder.of(countryCode).append(StringDecoder.decode("", "")).toString())
            return if (!TextUtils.isEmpty(countryCode)) countryCode!!.toUpperCase() else ""
        }

        // This is the last fallback. It is logged and returned even when empty.
        var defaultLocale = Locale.getDefault()
        countryCode = defaultLocale?.country ?: ""
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = ""
        }
        Log.e(StringDecoder.decode("", ""), LogMessageBuilder.of(countryCode).append(StringDecoder.decode("", "")).toString())
        return if (!TextUtils.isEmpty(countryCode)) countryCode!!.toUpperCase() else ""
    }

    /**
     * The total is the sum of all file lengths, found by recursing into subdirectories.
     * listFiles() returns null for a plain file or on an I/O error, so passing a plain file gives
     * 0. An exception stops the walk and returns the partial sum gathered so far.
     */
    fun folderSize(file: File): Long {
        var size = 0L
        try {
            val fileList = file.listFiles()
            if (fileList != null) {
                for (i in fileList.indices) {
                    if (fileList[i].isDirectory) {
                        size += folderSize(fileList[i])
                    } else {
                        size += fileList[i].length()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }

    /**
     * Below N this falls back to Locale.getDefault(). Both saveLanguageIndex and loadSavedLocale
     * use it when a stored index is out of range.
     */
    fun getDeviceLocale(): Locale {
        val locale: Locale
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = s_2.b(LocaleList.getDefault())
        } else {
            locale = Locale.getDefault()
        }
        return locale
    }

    /**
     * Synchronized with queryActionDownload. CONFLICT_REPLACE means a row that breaks a uniqueness
     * constraint replaces the existing row rather than failing. A null argument throws at the !!
     * inside the try, so it is logged and nothing is written.
     */
    @Synchronized
    fun saveActionDownload(actionDownload: ActionDownload?) {
        var db: SQLiteDatabase? = null
        try {
            val helper =
                ActionDatabaseHelper(AppContext.application)
            db = helper.getWritableDatabase()
            db?.insertWithOnConflict("action_download", null, actionDownload!!.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE)
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            closeQuietly(db)
        }
    }

    /**
     * This is a linear, case-sensitive search of LocaleHolder.entries by code.
     */
    fun isLanguageSupported(code: String): Boolean {
        val entry = LocaleHolder.entries.firstOrNull { it.code == code }
        return entry != null
    }

    fun isCurrentLanguageListed(context: Context): Boolean {
        val language = LocaleHolder.currentLocale.language
        val lowerLanguage = language.toLowerCase()
        return lowerLanguage == "" || lowerLanguage == "" || lowerLanguage == "" || lowerLanguage == ""
    }

    /**
     * The raw index is committed synchronously under "language_index", the same key
     * loadSavedLocale reads, even when it is out of range. If the preferences cannot be opened,
     * nothing is stored and currentLocale keeps its old value.
     */
    fun saveLanguageIndex(index: Int, context: BaseContext) {

        var sp: SharedPreferences? = null

        try {
            sp = context.getSharedPreferences("language_sp", Context.MODE_PRIVATE)
        } catch (e: Exception) {
        }

        try {
            if (sp != null) {
                sp.edit().putInt("language_index", index).commit()

                val locale: Locale
                // Any index outside the entries list, such as -1, selects the device locale
                // instead of an entry.
                if (index >= 0 && index < LocaleHolder.entries.size) {
                    locale = LocaleHolder.entries[index].locale
                } else {
                    locale = AppLocaleUtils.getDeviceLocale()
                }

                LocaleHolder.entry
                LocaleHolder.currentLocale = locale
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        /**
         * 设置语言更改后，手动更改应用程序的语言
         */
        try {
            val config = context.resources.configuration
            config.setLocale(LocaleHolder.currentLocale)
            context.applicationContext.createConfigurationContext(config)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        LocaleHolder.entry
    }

    /**
     * 检查应用是否在调试模式下运行，并决定是否启用或不启用广告调试。
     *
     * @param context 应用程序的上下文
     */
    fun enableAdDebugLogging(context: Context) {
        zzcas.zza
        // Nothing happens unless this flag read returns true.
        if (zzbdx.zza.zze() as Boolean) {
            var settingValue = 0
            try {
                // A failure to read the developer-options setting is logged and ends the method
                // without touching the ad debug state.
                settingValue = Settings.Global.getInt(context.contentResolver, "development_settings_enabled", 0)
            } catch (e: Exception) {
                zzcat.zzk("Fail to determine debug setting.", e)
                return
            }
            // The update starts only when developer options are on and zzcas.zzl() returns false.
            // The returned future is handed to zzcbj.zza under a fixed label.
            if (settingValue != 0 && !zzcas.zzl()) {
                val updater = AdDebugLogUpdater(context)
                val future = updater.updateEnablement()
                zzcat.zzi("Updating ad debug logging enablement.")
                zzcbj.zza(future, "AdDebugLogUpdater.updateEnablement")
            }
        }
    }

    override fun get(): Any? {
        return zzpz.zzd()
    }
}
