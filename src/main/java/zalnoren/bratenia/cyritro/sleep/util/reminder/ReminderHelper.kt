/*
 * Decides which user segment the reminder notifications target, when each reminder scene fires,
 * and whether a given notification may be shown. getUserType works out a segment from purchase
 * state or from stored sleep records and the record streak, and keeps it in the object for later
 * calls. isAvailable and debugShowNotification match each notification's style id against that
 * segment. getUserReminders turns the stored bedtime and wake-up strings into [hour, minute] pairs
 * through secondsUntil, shifted by a per-scene offset. timerSleepReport reads the cached segment
 * before forcing a refresh, so it can tell whether the segment changed and the notifications need
 * updating.
 */
package zalnoren.bratenia.cyritro.sleep.util.reminder

import android.content.Context
import androidx.annotation.Keep
import androidx.appcompat.property.d
import androidx.core.app.notification.rule.A_2
import androidx.core.app.notification.rule.NotificationData
import androidx.core.app.notification.rule.Scene
import androidx.core.app.notification.rule.UserType
import androidx.core.app.notification.rule.Y_2
import androidx.core.app.notification.rule.f_2
import androidx.core.app.notification.rule.z
import inapp.InAppNotifier
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import language.LanguageUtils
import locale.LocaleHolder
import logging.Logger
import org.json.JSONException
import repo.SleepRecordRepo
import report.ErrorLogger
import settings.GuideSettings
import settings.NotificationSettings
import settings.ReminderSettings
import zalnoren.bratenia.cyritro.sleep.greendao.UserSleepDataDao
import zalnoren.bratenia.cyritro.sleep.iap.IapConstants
import sync.SyncGate
import time.DateUtils
import trigger.Trigger

@Keep
object ReminderHelper {
    private val SHOW_FRAGFMENT = d.b("", "")
    private val SCENE_ID = d.b("", "")
    /**
     * Scene ids: getUserReminders and isAvailable pick their branch by comparing against these
     * values, and a scene id outside this set gets an empty time list and is treated as available.
     */
    private const val BEDTIME_NOTIFICATION_SCENE_ID = 77
    private const val BEDTIME_RETENTION_NOTIFICATION_SCENE_ID = 110
    private const val SLEEP_REPORT_NOTIFICATION_SCENE_ID = 111
    private const val MORNING_CARE_NOTIFICATION_SCENE_ID = 167
    private const val PAY_DISCOUNTS_NOTIFICATION_SCENE_ID = 117
    private const val LATEST_UPDATES_NOTIFICATION_SCENE_ID = 212
    /**
     * Cached segment shared by every caller of this object; it stays set until a call with
     * forceRefresh = true recomputes it.
     */
    private var userType: UserType? = null

    /**
     * @param forceRefresh: Bắt buộc tính toán lại, bỏ qua Cache.
     */
    fun getUserType(context: Context, forceRefresh: Boolean = false): UserType {
        // A cached value wins unless a refresh is forced, so a change in records or purchases is
        // not seen until then.
        if (userType != null && !forceRefresh) {
            d.b("", "")
            return userType!!
        }

        // 1. Check User Đã Mua (Ưu tiên cao nhất)
        if (GuideSettings.isUserBuyPro()) {
            val typeVal = GuideSettings.getUserMarketTypeData()
            // Stored market type 0..4 maps onto the five segments, and any other stored value
            // falls back to TYPE_EXPLORE.
            userType = when (typeVal) {
                0 -> UserType.TYPE_EXPLORE
                1 -> UserType.TYPE_LOW
                2 -> UserType.TYPE_CORE
                3 -> UserType.TYPE_CHURNED
                4 -> UserType.TYPE_SUBSCRIBED
                else -> UserType.TYPE_EXPLORE
            }
            return userType!!
        } else if (IapConstants.isUserSubsYear) {
            userType = UserType.TYPE_SUBSCRIBED
            return userType!!
        }

        // 2. Tính toán phân khúc User dựa vào số lượng giấc ngủ & Streak
        var logCount = 0
        try {
            SleepRecordRepo.adapter?.run {
                // Only records with DataType 2, not deleted and MarkStatus -1 are fetched, ordered
                // by section date.
                val listSleepData = userSleepDataDao.queryBuilder()
                    .orderAsc(UserSleepDataDao.Properties.Section_date)
                    .where(
                        UserSleepDataDao.Properties.DataType.`in`(2),
                        UserSleepDataDao.Properties.Delete.`in`(false),
                        UserSleepDataDao.Properties.MarkStatus.`in`(-1)
                    ).list()
                d.b("", "")
                if (listSleepData.isNotEmpty()) {
                    listSleepData.forEach {
                        // Counts only sleeps of at least 4 hours (14,400,000 ms). For example,
                        // sleeps of 3 h, 5 h and 7 h give logCount = 2.
                        if ((it.endTime - it.startTime) >= 4 * 60 * 60 * 1000) {
                            logCount++
                        }
                    }
                }
            }
        }catch (e: Throwable) {
            Logger.log(e.message)
        }

        val recordStreak = SleepRecordRepo.recordStreak()

        val sleepRecordCount = logCount
        // Checked in order: 0 records gives EXPLORE; any record with streak 0 gives CHURNED;
        // streak 1 or 2 gives LOW; 3 or more gives CORE. For example, 4 records with streak 2
        // gives TYPE_LOW. A negative streak falls through to EXPLORE.
        userType = when {
            sleepRecordCount == 0 -> UserType.TYPE_EXPLORE
            sleepRecordCount >= 1 && recordStreak == 0 -> UserType.TYPE_CHURNED
            recordStreak == 1 || recordStreak == 2 -> UserType.TYPE_LOW
            recordStreak >= 3 -> UserType.TYPE_CORE
            else -> UserType.TYPE_EXPLORE
        }
        return userType!!
    }

    // Returns [hour, minute] of the given time shifted by offset minutes
    fun secondsUntil(targetTimeStr: String, offset: Int = 0): List<Int> {
        try {
            // The string is split into an hour part and a minute part. Too few parts or
            // non-numeric text throws and ends in the catch below.
            val targetArray = targetTimeStr.split(d.b("", ""))
            val hourOfDay = targetArray[0].toInt()
            val minute = targetArray[1].toInt()


            // With no offset the parsed values are returned as they are, without any range check.
            return if (offset == 0) {
                listOf(hourOfDay, minute)
            } else {
                // Adding 1440 before the second modulo keeps negative totals inside one day. For
                // example, "00:10" with offset -30 gives -20, then 1420, which is [23, 40].
                // "23:50" with +30 gives 1460 % 1440 = 20, which is [0, 20].
                val totalMinutes = hourOfDay * 60 + minute + offset
                val adjustedMinutes = ((totalMinutes % 1440) + 1440) % 1440
                val newHour = adjustedMinutes / 60
                val newMinute = adjustedMinutes % 60
                listOf(newHour, newMinute)
            }
        } catch (e: Exception) {
            ErrorLogger.logError(
                null, d.b("", ""), d.b("", "")+e
            )
            // Any parse failure yields midnight, [0, 0], rather than an exception.
            return listOf(0, 0)
        }
    }

    fun getSCENE_ID(): String {
        return SCENE_ID
    }

    fun getSHOW_FRAGFMENT(): String {
        return SHOW_FRAGFMENT
    }

    fun getBEDTIME_NOTIFICATION_SCENE_ID(): Int {
        return BEDTIME_NOTIFICATION_SCENE_ID
    }

    fun getBEDTIME_RETENTION_NOTIFICATION_SCENE_ID(): Int {
        return BEDTIME_RETENTION_NOTIFICATION_SCENE_ID
    }

    fun getSLEEP_REPORT_NOTIFICATION_SCENE_ID(): Int {
        return SLEEP_REPORT_NOTIFICATION_SCENE_ID
    }

    fun getMORNING_CARE_NOTIFICATION_SCENE_ID(): Int {
        return MORNING_CARE_NOTIFICATION_SCENE_ID
    }

    fun getPAY_DISCOUNTS_NOTIFICATION_SCENE_ID(): Int {
        return PAY_DISCOUNTS_NOTIFICATION_SCENE_ID
    }

    fun getLATEST_UPDATES_NOTIFICATION_SCENE_ID(): Int {
        return LATEST_UPDATES_NOTIFICATION_SCENE_ID
    }

    /**
     * @return [0] hour, [1] minute
     */
    fun getUserReminders(context: Context, sceneId: Int, offset: Int): List<Int> {
        if (sceneId == BEDTIME_NOTIFICATION_SCENE_ID) {
            // This branch ignores the offset parameter and uses the stored bedtime delay, so the
            // reminder comes before bedtime. For example, bedtime 22:30 with a 15-minute delay
            // gives [22, 15].
            val offset = 0 - ReminderSettings.getRemindBedtimeDelay()
            return secondsUntil(ReminderSettings.getBedtime(), offset)
        } else if (sceneId == BEDTIME_RETENTION_NOTIFICATION_SCENE_ID) {
            // Retention fires 35 minutes after the stored bedtime. For example, 23:40 gives [0,
            // 15].
            val bedtimePlus2 = secondsUntil(ReminderSettings.getBedtime(), 35)
            return bedtimePlus2
        } else if (sceneId == SLEEP_REPORT_NOTIFICATION_SCENE_ID) {
            var listReminders = secondsUntil(ReminderSettings.getWakeUp())
            return listReminders
        } else if (sceneId == MORNING_CARE_NOTIFICATION_SCENE_ID) {
            // Morning care and latest updates return a fixed [0, 0] here instead of a user
            // setting.
            var listReminders = listOf(0, 0)
            return listReminders
        }  else if (sceneId == PAY_DISCOUNTS_NOTIFICATION_SCENE_ID) {
            return secondsUntil(d.b("", ""))
        }else if (sceneId == LATEST_UPDATES_NOTIFICATION_SCENE_ID) {
            var listReminders = listOf(0, 0)
            return listReminders
        }else {
            // Unknown scenes get an empty list, so callers that index [0] or [1] must check for
            // that case.
            return listOf()
        }
    }

    fun handleTextPlaceHolder(context: Context, notificationData: NotificationData): NotificationData {
        return notificationData
    }

    fun getLanguageCode(context: Context): String {
        // The language of the current locale is lowercased first, so matching does not depend on
        // letter case.
        val languageCode = LanguageUtils.getLanguage(LocaleHolder.locale).lowercase()
        return when (languageCode) {
            d.b("", "") -> d.b("", "")
            d.b("", "") -> d.b("", "")
            d.b("", "") -> d.b("", "")
            d.b("", "") -> d.b("", "")
            d.b("", "") -> d.b("", "")
            else -> languageCode
        }
    }

    fun showNotificationInApp(context: Context, ni: f_2) {
        try {
            // For the latest-updates scene, an entry whose ni.b text is already in the stored
            // visible-id list is not shown again.
            if (ni.a == LATEST_UPDATES_NOTIFICATION_SCENE_ID) {
                if (NotificationSettings.getVisibleLatestUpdateIds().isNotEmpty() &&
                    NotificationSettings.getVisibleLatestUpdateIds().split(d.b("", "")).toMutableList().contains(ni.b.toString())) {
                    return
                }
            }
            InAppNotifier.show(context, ni)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isAvailable(context: Context, scene: Scene, notificationData: NotificationData, userType: UserType): Boolean {
        // Each known scene needs the global reminder and notification switches to be on, plus its
        // own conditions. A style id that does not match the given segment blocks all scenes
        // except pay discounts and latest updates.
        if(scene.id == BEDTIME_NOTIFICATION_SCENE_ID) {
            // Bedtime is suppressed while an overdue record exists.
            val hasRecordOverdue = SleepRecordRepo.hasRecordOverdue()
            return if(isUserTypeNotification(notificationData.styleId.toString(),userType)
                && NotificationSettings.isReminderOn()
                && NotificationSettings.isNotificationOn()
                && ReminderSettings.isBedtime()
                && !hasRecordOverdue) {
                true
            } else {
                return false
            }
        } else if(scene.id == BEDTIME_RETENTION_NOTIFICATION_SCENE_ID) {
            val isLoginUser = SleepRecordRepo.isLoginUser()
            return if(isUserTypeNotification(notificationData.styleId.toString(),userType)
                && !isLoginUser
                && NotificationSettings.isReminderOn()
                && NotificationSettings.isNotificationOn()
                && ReminderSettings.isBedtime()
            ) {
                true
            } else {
                return false
            }
        } else if(scene.id == SLEEP_REPORT_NOTIFICATION_SCENE_ID) {
            // isDone becomes true only when the record with the stored wake-up id exists, has
            // markStatus -1 and ended on today's calendar day. A failed query leaves it false.
            var isDone = false
            try {
                SleepRecordRepo.adapter?.run {
                    val sleepData = userSleepDataDao.queryBuilder().limit(1).where(
                        UserSleepDataDao.Properties.Id.`in`(ReminderSettings.getWakeupId())
                    ).unique()
                    if(sleepData != null && sleepData.markStatus == -1
                        && DateUtils.getDayStart(sleepData.endTime) == DateUtils.getDayStart(System.currentTimeMillis())) {
                        isDone = true
                    }
                }
            }catch (e: Exception) {
                Logger.log(e.message)
            }
            return if(isUserTypeNotification(notificationData.styleId.toString(),userType)
                && isDone
                && NotificationSettings.isReminderOn()
                && NotificationSettings.isNotificationOn()
                && NotificationSettings.isRemindWakeUpOn()) {
                true
            } else {
                return false
            }
        } else if(scene.id == MORNING_CARE_NOTIFICATION_SCENE_ID) {
            val isLoginUser = SleepRecordRepo.isLoginUser()
            return if(isUserTypeNotification(notificationData.styleId.toString(),userType)
                && !isLoginUser
                && NotificationSettings.isReminderOn()
                && NotificationSettings.isNotificationOn()
                && NotificationSettings.isRemindWakeUpOn()
            ) {
                true
            } else {
                return false
            }
        } else if(scene.id == PAY_DISCOUNTS_NOTIFICATION_SCENE_ID) {
            // The discount scene ignores the notification's style id. It needs the CORE segment,
            // no yearly subscription and no sync in progress.
            return if(userType == UserType.TYPE_CORE
                && !IapConstants.isUserSubsYear
                && !SyncGate.checkSyncing()
                && NotificationSettings.isReminderOn()
                && NotificationSettings.isNotificationOn()
                && NotificationSettings.isPayDiscountOn()
            ) {
                true
            } else {
                return false
            }
        }else if(scene.id == LATEST_UPDATES_NOTIFICATION_SCENE_ID) {
            var isContain = false
            if(NotificationSettings.getVisibleLatestUpdateIds().isNotEmpty()) {
                // An update id that is already in the visible list makes the scene unavailable,
                // which matches the check in showNotificationInApp.
                isContain = (NotificationSettings.getVisibleLatestUpdateIds().split(d.b("", "")).toMutableList().contains(notificationData.id.toString()))
            }
            return if(NotificationSettings.isReminderOn()
                && NotificationSettings.isNotificationOn()
                && NotificationSettings.isNewLatestUpdateOn()
                && !isContain
            ) {
                true
            } else {
                return false
            }
        }else {
            // Scenes not listed above are always available.
            return true
        }
    }

    private fun isNotificationStyle(styleId: Int): Boolean {
        // Style ids form five groups, and each group is valid only for one welcome notification
        // type (0 to 4). For example, style 22 needs type 1, and style 16 alone needs type 4. Any
        // other id is rejected.
        when(styleId) {
            12,17,21,25,29 -> {
                return GuideSettings.getWelcomeNotificationType() == 0
            }
            13,18,22,26,30-> {
                return GuideSettings.getWelcomeNotificationType() == 1
            }
            14,19,23,27,31-> {
                return GuideSettings.getWelcomeNotificationType() == 2
            }
            15,20,24,28,32-> {
                return GuideSettings.getWelcomeNotificationType() == 3
            }
            16-> {
                return GuideSettings.getWelcomeNotificationType() == 4
            }
            else -> {return false}
        }
    }

    private fun isUserTypeNotification(styleId: String, userType: UserType): Boolean {
        // The style id arrives as text and is matched against fixed keys, each tied to one
        // segment. A key not listed returns false, so such a notification is never shown to any
        // segment.
        when(styleId) {
            d.b("", "") -> {
                return userType == UserType.TYPE_EXPLORE
            }
            d.b("", "") -> {
                return userType == UserType.TYPE_EXPLORE
            }
            d.b("", "") -> {
                return userType == UserType.TYPE_EXPLORE
            }
            d.b("", "") -> {
                return userType == UserType.TYPE_EXPLORE
            }

            d.b("", "") -> {
                return userType == UserType.TYPE_LOW
            }
            d.b("", "") -> {
                return userType == UserType.TYPE_LOW
            } d.b("", "") -> {
                return userType == UserType.TYPE_LOW
            }
            d.b("", "") -> {
                return userType == UserType.TYPE_LOW
            }

            d.b("", "") -> {
                return userType == UserType.TYPE_CORE
            }
            d.b("", "") -> {
                return userType == UserType.TYPE_CORE
            }
            d.b("", "") -> {
                return userType == UserType.TYPE_CORE
            }
            d.b("", "") -> {
                return userType == UserType.TYPE_CORE
            }
            d.b("", "") -> {
                return userType == UserType.TYPE_CORE
            }

            d.b("", "") -> {
                return userType == UserType.TYPE_CHURNED
            }
            d.b("", "") -> {
                return userType == UserType.TYPE_CHURNED
            }
            d.b("", "") -> {
                return userType == UserType.TYPE_CHURNED
            }

            d.b("", "") -> {
                return userType == UserType.TYPE_CHURNED
            }
            d.b("", "") -> {
                return userType == UserType.TYPE_SUBSCRIBED
            }
            d.b("", "") -> {
                return userType == UserType.TYPE_SUBSCRIBED
            }
            d.b("", "") -> {
                return userType == UserType.TYPE_SUBSCRIBED
            }
            d.b("", "") -> {
                return userType == UserType.TYPE_SUBSCRIBED
            }

            else -> return false
        }
    }

    suspend fun debugShowNotification(context: Context) {
        GuideSettings.getUserMarketTypeData()
        // Map the selected tab to a scene id
        val sceneId = when (GuideSettings.getTabBarClick()) {
            1 -> 53
            2 -> 54
            3 -> 57
            4 -> 55
            else -> 51
        }
        GuideSettings.getWelcomeNotificationType()
        // Scenes are looked up by the decimal text of the id. A missing scene leaves the list
        // empty and the method returns without showing anything.
        val scene = Y_2.d()[sceneId.toString()]
        val userType = getUserType(context)
        val nAvaliable = ArrayList<NotificationData>()
        scene?.notifications?.forEach {
            // A notification must pass both the segment check and the welcome-type check to be a
            // candidate.
            if(isUserTypeNotification(it.styleId.toString(), userType) && isNotificationStyle(it.styleId)) {
                nAvaliable.add(it)
            }
        }
        if(nAvaliable.isEmpty()) {
            return
        }
        if(nAvaliable.size > 1) {
            // With several candidates, the first entry returned by Trigger.getRandomIndicesByProbs
            // is shown; with exactly one, it is shown directly.
            val nonGradePosition = Trigger.getRandomIndicesByProbs(nAvaliable)
            z.e(context, nonGradePosition[0])
        } else {
            z.e(context, nAvaliable[0])
        }
    }

    @Throws(JSONException::class)
    suspend fun timerSleepReport(context: Context) {
        // The cached segment must be read before the forced refresh on the next line. Reversing
        // the two calls would make both values equal and hide any change.
        val userTypeOld = getUserType(context)
        val userType = getUserType(context, true)
        // Called with the fresh segment, the sleep-report scene id and 1800 on every run, whether
        // or not the segment changed.
        z.c(userType, SLEEP_REPORT_NOTIFICATION_SCENE_ID, 1800L)
        // The notifications are only updated when the recomputed segment differs from the cached
        // one.
        if(userTypeOld == userType) {
            return
        } else {
            updateNotification()
        }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun updateNotification() {
        // Starts the A_2 block on z.c without waiting for it, so this function returns before that
        // work finishes.
        z.c.launch(block = A_2(2, null) as suspend CoroutineScope.() -> Unit)
    }
}
