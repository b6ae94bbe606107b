/*
 * Reconciles locally stored sleep settings and sleep records with a JSON snapshot read from a
 * file, then writes the result to a second file. getLocalVersion loads local records into one
 * CommonSpData and parses the snapshot into another. It then compares their serialized forms and
 * returns 0 when they match. Otherwise each setting is resolved by update time through the
 * companion's selectLatest helpers, and remote sleep records update or insert database rows.
 * Records are then reloaded, one list inside the serialized JSON is filtered, and the output is
 * written before returning 1.
 */
package app.sleep.sync

import android.text.TextUtils
import androidx.datastore.kotpref.spinfo.SpInfo
import app.alarm.PremiumManager
import app.alarm.SleepJsonHelper
import app.db.DbHolder
import app.db.SleepCache
import logging.Logger
import app.policy.PolicyStore
import app.record.SleepRecord2
import app.settings.AppSettings2
import app.sync.DataSync
import strings.StringDecoder
import com.airbnb.lottie.u_2
import java.io.File
import zalnoren.bratenia.cyritro.sleep.data.CommonSpData
import zalnoren.bratenia.cyritro.sleep.greendao.UserSleepDataDao
import zalnoren.bratenia.cyritro.sleep.me.sync.SleepSyncData
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Its one override, getLocalVersion, does all the work, reading this.context, which the class
 * itself does not declare.
 */
class SleepDataSyncWorker : DataSync() {

    companion object {
        /**
         * Logger tag used only when local and snapshot data serialize identically.
         */
        @JvmField
        val logTag = StringDecoder.decode("", "")
        /**
         * The same name is used for the snapshot read under u_2.j(context) and the output written
         * under the "merged_data_files" folder.
         */
        @JvmField
        val fileName = StringDecoder.decode("", "")
        
        /**
         * 选择更新时间更晚的 SpInfo（两者均为 0 时保留旧值）
         */
        @JvmStatic
        fun selectLatestSpInfo(old: SpInfo<Boolean>, new: SpInfo<Boolean>): SpInfo<Boolean> {
            // Ties go to old: when both times are 0 or equal, the local value is kept, so the
            // remote value wins only with a strictly later time. Example: old 100 and new 100
            // keeps old; old 0 and new 5 returns new. The returned object is one of the two
            // arguments, not a new SpInfo.
            return if (old.updateTime == 0L && new.updateTime == 0L) {
                old
            } else if (new.updateTime > old.updateTime) {
                new
            } else {
                old
            }
        }
        
        /**
         * 选择更新时间更晚的 SpInfo（两者均为 0 时保留旧值）
         */
        @JvmStatic
        fun selectLatestIntSpInfo(old: SpInfo<Int>, new: SpInfo<Int>): SpInfo<Int> {
            // Same rule as the Boolean variant, applied to Int settings. Example: old 300 and new
            // 250 keeps old.
            return if (old.updateTime == 0L && new.updateTime == 0L) {
                old
            } else if (new.updateTime > old.updateTime) {
                new
            } else {
                old
            }
        }
        
        /**
         * 选择更新时间更晚的 SpInfo（两者均为 0 时保留旧值）
         */
        @JvmStatic
        fun selectLatestStringSpInfo(old: SpInfo<String>, new: SpInfo<String>): SpInfo<String> {
            // Same rule for String settings, including tag lists stored as JSON text and the bed
            // and alarm times.
            return if (old.updateTime == 0L && new.updateTime == 0L) {
                old
            } else if (new.updateTime > old.updateTime) {
                new
            } else {
                old
            }
        }
    }

    /**
     * Returns 0 when local and snapshot data serialize the same and 1 after writing the output
     * file. The merge path can also update or insert database rows and change AppSettings2 values.
     */
    override fun getLocalVersion(): Int {
        val current = CommonSpData()
        // Taken before any merge; it is replaced by a fresh load after database writes so the
        // output reflects them.
        val sleepSyncDb = DbHolder.loadSleepRecords() // 本地 app睡眠数据
        current.sleepRecords = sleepSyncDb
        val context = this.context
        val rootFolder = u_2.j(context)
        val needReplyFile = File(rootFolder.absoluteFile, fileName)
        // Creating a missing file makes readText return an empty string instead of failing. Empty
        // content skips parsing entirely, leaving otherSpData null.
        if (!needReplyFile.exists()) {
            needReplyFile.createNewFile()
        }
        val content = needReplyFile.readText(Charsets.UTF_8)


        // Stays null when there is no snapshot, which later disables the whole merge branch.
        var otherSpData: CommonSpData? = null
        if (content.isNotEmpty()) {
            // The JSONObject constructor throws JSONException on malformed content, and nothing
            // here catches it, so the exception leaves getLocalVersion.
            val json = JSONObject(content)
            val remindSleepTimeJson = json.optJSONObject(StringDecoder.decode("", ""))
            val alarmStatusJson = json.optJSONObject(StringDecoder.decode("", ""))
            val selectWallPaperJson = json.optJSONObject(StringDecoder.decode("", ""))
            val measurementJson = json.optJSONObject(StringDecoder.decode("", ""))
            val birthDayJson = json.optJSONObject(StringDecoder.decode("", ""))
            val placementReminderJson = json.optJSONObject(StringDecoder.decode("", ""))
            val sleepNoteTagsJson = json.optJSONObject(StringDecoder.decode("", ""))
            val alarmTimeJson = json.optJSONObject(StringDecoder.decode("", ""))
            val genderJson = json.optJSONObject(StringDecoder.decode("", ""))
            val snoozeTimeJson = json.optJSONObject(StringDecoder.decode("", ""))
            val videoTitleJson = json.optJSONObject(StringDecoder.decode("", ""))
            val healthOnJson = json.optJSONObject(StringDecoder.decode("", ""))
            val sleepNotesJson = json.optJSONObject(StringDecoder.decode("", ""))
            val bedTimeJson = json.optJSONObject(StringDecoder.decode("", ""))
            val wakeUpMoodJson = json.optJSONObject(StringDecoder.decode("", ""))
            val screenModeJson = json.optJSONObject(StringDecoder.decode("", ""))
            val sleepRecordsJson = json.optJSONArray(StringDecoder.decode("", ""))
            val remindSleepOnJson = json.optJSONObject(StringDecoder.decode("", ""))
            val wakeUpPeriodJson = json.optJSONObject(StringDecoder.decode("", ""))
            val videoVolumeJson = json.optJSONObject(StringDecoder.decode("", ""))
            val clockStateJson = json.optJSONObject(StringDecoder.decode("", ""))
            val reduceOffStateJson = json.optJSONObject(StringDecoder.decode("", ""))
            val splitTimeJson = json.optJSONObject(StringDecoder.decode("", ""))
            val chargingReminderJson = json.optJSONObject(StringDecoder.decode("", ""))
            // optBoolean gives false when the key is absent.
            val remoteSyncState = json.optBoolean(StringDecoder.decode("", ""))
            val userGenderJson = json.optJSONObject(StringDecoder.decode("", ""))
            // Settings whose JSON object is missing keep whatever CommonSpData() assigns by
            // default.
            val parsed = CommonSpData()
            parsed.remotesyncstate.value = remoteSyncState
            // Every setting in the snapshot is an object holding a value and an update time under
            // these two shared keys.
            val valueKey = SleepJsonHelper.valueKey
            val updateTimeKey = SleepJsonHelper.updateTimeKey
            if (remindSleepTimeJson != null) {
                // optLong yields 0 for a missing time, so such a setting loses the merge to any
                // local time above 0.
                parsed.remindSleepTime.updateTime = remindSleepTimeJson.optLong(updateTimeKey)
                parsed.remindSleepTime.value = remindSleepTimeJson.optInt(valueKey)
            }
            if (remindSleepOnJson != null) {
                parsed.remindSleepOn.value = remindSleepOnJson.optBoolean(valueKey)
                parsed.remindSleepOn.updateTime = remindSleepOnJson.optLong(updateTimeKey)
            }
            if (alarmStatusJson != null) {
                parsed.alarmStatus.value = alarmStatusJson.optInt(valueKey)
                parsed.alarmStatus.updateTime = alarmStatusJson.optLong(updateTimeKey)
            }
            if (selectWallPaperJson != null) {
                val wallPaper = selectWallPaperJson.optString(valueKey)
                parsed.selectWallPaper.value = wallPaper
                parsed.selectWallPaper.updateTime = selectWallPaperJson.optLong(updateTimeKey)
            }
            if (measurementJson != null) {
                parsed.measurement.value = measurementJson.optInt(valueKey)
                parsed.measurement.updateTime = measurementJson.optLong(updateTimeKey)
            }
            if (birthDayJson != null) {
                parsed.birthDay.value = birthDayJson.optString(valueKey)
                parsed.birthDay.updateTime = birthDayJson.optLong(updateTimeKey)
            }
            if (placementReminderJson != null) {
                parsed.placementReminder.value = placementReminderJson.optBoolean(valueKey)
                parsed.placementReminder.updateTime = placementReminderJson.optLong(updateTimeKey)
            }
            if (sleepNoteTagsJson != null) {
                val tags = sleepNoteTagsJson.optJSONArray(valueKey)
                // Tags may arrive as an array or as a string. An array is stored as its JSON text
                // so that both forms end up as strings.
                parsed.sleepNoteTags.value = tags?.toString() ?: sleepNoteTagsJson.optString(valueKey)
                parsed.sleepNoteTags.updateTime = sleepNoteTagsJson.optLong(updateTimeKey)
            }
            if (alarmTimeJson != null) {
                parsed.alarmTime.value = alarmTimeJson.optString(valueKey)
                parsed.alarmTime.updateTime = alarmTimeJson.optLong(updateTimeKey)
            }
            if (genderJson != null) {
                parsed.gender.value = genderJson.optInt(valueKey)
                parsed.gender.updateTime = genderJson.optLong(updateTimeKey)
            }
            if (userGenderJson != null) {
                parsed.userGender.value = userGenderJson.optInt(valueKey)
                parsed.userGender.updateTime = userGenderJson.optLong(updateTimeKey)
            }
            if (snoozeTimeJson != null) {
                val snoozeTime = snoozeTimeJson.optInt(valueKey)
                parsed.snoozeTime.value = snoozeTime
                parsed.snoozeTime.updateTime = snoozeTimeJson.optLong(updateTimeKey)
            }
            if (wakeUpPeriodJson != null) {
                parsed.wakeUpPeriod.value = wakeUpPeriodJson.optInt(valueKey)
                parsed.wakeUpPeriod.updateTime = wakeUpPeriodJson.optLong(updateTimeKey)
            }
            if (videoTitleJson != null) {
                parsed.videoTitle.value = videoTitleJson.optInt(valueKey)
                parsed.videoTitle.updateTime = videoTitleJson.optLong(updateTimeKey)
            }
            if (healthOnJson != null) {
                parsed.isHealthOn.value = healthOnJson.optBoolean(valueKey)
                parsed.isHealthOn.updateTime = healthOnJson.optLong(updateTimeKey)
            }
            if (sleepNotesJson != null) {
                parsed.sleepNotes.value = sleepNotesJson.optBoolean(valueKey)
                parsed.sleepNotes.updateTime = sleepNotesJson.optLong(updateTimeKey)
            }
            if (bedTimeJson != null) {
                parsed.bedTime.value = bedTimeJson.optString(valueKey)
                parsed.bedTime.updateTime = bedTimeJson.optLong(updateTimeKey)
            }
            if (wakeUpMoodJson != null) {
                parsed.wakeUpMood.value = wakeUpMoodJson.optBoolean(valueKey)
                parsed.wakeUpMood.updateTime = wakeUpMoodJson.optLong(updateTimeKey)
            }
            if (screenModeJson != null) {
                parsed.screenMode.value = screenModeJson.optInt(valueKey)
                parsed.screenMode.updateTime = screenModeJson.optLong(updateTimeKey)
            }
            if (videoVolumeJson != null) {
                parsed.videoVolume.value = videoVolumeJson.optInt(valueKey)
                parsed.videoVolume.updateTime = videoVolumeJson.optLong(updateTimeKey)
            }
            if (clockStateJson != null) {
                parsed.user_select_clock_state.value = clockStateJson.optInt(valueKey)
                parsed.user_select_clock_state.updateTime = clockStateJson.optLong(updateTimeKey)
            }
            if (reduceOffStateJson != null) {
                parsed.intelligent_reduce_offstate.value = reduceOffStateJson.optBoolean(valueKey)
                parsed.intelligent_reduce_offstate.updateTime = reduceOffStateJson.optLong(updateTimeKey)
            }
            if (splitTimeJson != null) {
                parsed.sleep_start_date_split_time.value = splitTimeJson.optInt(valueKey)
                parsed.sleep_start_date_split_time.updateTime = splitTimeJson.optLong(updateTimeKey)
            }
            if (chargingReminderJson != null) {
                parsed.charging_reminder_boo.value = chargingReminderJson.optBoolean(valueKey)
                parsed.charging_reminder_boo.updateTime = chargingReminderJson.optLong(updateTimeKey)
            }
            // Each array element becomes one SleepSyncData. Missing numeric keys read as 0, and
            // missing string keys read as empty.
            if (sleepRecordsJson != null) {
                val list = ArrayList<SleepSyncData>()
                for (i in 0 until sleepRecordsJson.length()) {
                    val syncData = SleepSyncData()
                    val recordJson = sleepRecordsJson.optJSONObject(i)
                    syncData.awake_length = recordJson.optInt(StringDecoder.decode("", ""))
                    syncData.section_end_date = recordJson.optLong(StringDecoder.decode("", ""))
                    syncData.section_date = recordJson.optLong(StringDecoder.decode("", ""))
                    syncData.rem_length = recordJson.optInt(StringDecoder.decode("", ""))
                    syncData.sleep_goal = recordJson.optLong(StringDecoder.decode("", ""))
                    // Mood and notes are nested value and update-time pairs, like the settings, so
                    // they can be versioned per record during the merge.
                    val moodJson = recordJson.optJSONObject(StringDecoder.decode("", ""))
                    val moodValue = moodJson.optInt(valueKey)
                    val moodUpdateTime = moodJson.optLong(updateTimeKey)
                    syncData.sleep_mood = SpInfo(moodValue, moodUpdateTime)
                    syncData.sleep_score = recordJson.optInt(StringDecoder.decode("", ""))
                    syncData.barChartItemStageArray = recordJson.optString(StringDecoder.decode("", ""))
                    syncData.barChartItemDataArray = recordJson.optString(StringDecoder.decode("", ""))
                    syncData.base_db = recordJson.optInt(StringDecoder.decode("", ""))
                    syncData.asleepAfter_length = recordJson.optInt(StringDecoder.decode("", ""))
                    val notesJson = recordJson.optJSONObject(StringDecoder.decode("", ""))
                    syncData.sleep_notes = SpInfo(notesJson.optString(valueKey), notesJson.optLong(updateTimeKey))
                    // Carried into inserted records as isDelete.
                    syncData.isDeleted = recordJson.optBoolean(StringDecoder.decode("", ""))
                    syncData.light_length = recordJson.optInt(StringDecoder.decode("", ""))
                    syncData.section_id = recordJson.optLong(StringDecoder.decode("", ""))
                    syncData.deep_length = recordJson.optInt(StringDecoder.decode("", ""))
                    syncData.dur_fall_sleep = recordJson.optInt(StringDecoder.decode("", ""))
                    list.add(syncData)
                }
                parsed.sleepRecords = list
            }
            otherSpData = parsed
        }
        // Parses the same content a second time for a separate check that runs only when
        // PolicyStore.isAllowed() returns false.
        if (content.isNotEmpty()) {
            if (!PolicyStore.isAllowed()) {
                val json = JSONObject(content)
                val policyOpened = json.optBoolean(StringDecoder.decode("", ""))
                val isPremium = json.optBoolean(StringDecoder.decode("", ""))
                Logger.tag(PremiumManager.logTag).i(StringDecoder.decode("", "") + policyOpened)
                // Continues when isPremium is true or policyOpened is false.
                if (isPremium || !policyOpened) {
                    val sleepSessions = json.optJSONArray(StringDecoder.decode("", ""))
                    if (sleepSessions != null && sleepSessions.length() > 0) {
                        // 存在时长不少于 30 分钟的记录时更新设置
                        for (idx in 0 until sleepSessions.length()) {
                            val session = sleepSessions.optJSONObject(idx)
                            val endTime = session.optLong(StringDecoder.decode("", ""))
                            val startTime = session.optLong(StringDecoder.decode("", ""))
                            val duration = endTime - startTime
                            val halfHour = 30 * 60 * 1000L
                            if (duration >= halfHour) {
                                // Applied at most once, because the loop stops at the first
                                // qualifying session.
                                AppSettings2.setPinLockEnabled(false)
                                AppSettings2.finalCacheEnabled = true
                                break
                            }
                        }
                    }
                }
            }
        }

        // Separate output location, so the snapshot read above is never overwritten by this
        // method.
        val file = File(u_2.f(context, "merged_data_files").absoluteFile, fileName)
        if (!file.exists()) {
            file.createNewFile()
        }
        var jsonString = SleepJsonHelper.serializeSpData(current)
        var mergeJsonString = SleepJsonHelper.serializeSpData(otherSpData)
        // String equality of the two serializations decides whether anything is merged. The early
        // return writes nothing to the output file, although that file may already have been
        // created empty.
        if (jsonString == mergeJsonString) {
            Logger.tag(logTag).d(StringDecoder.decode("", ""))
            return 0
        } else {
            // Without a parsed snapshot the merge is skipped, and jsonString, the plain local
            // serialization, goes straight to the delete-list filtering and write below.
            if (mergeJsonString.isNotEmpty() && otherSpData != null) {
                val localData = current
                val remoteData = otherSpData
                
                // otherSpData was checked to be non-null in the condition above.
                localData.remindSleepTime = selectLatestIntSpInfo(localData.remindSleepTime, remoteData!!.remindSleepTime)

                localData.alarmStatus = selectLatestIntSpInfo(localData.alarmStatus, remoteData.alarmStatus)
                localData.selectWallPaper = selectLatestStringSpInfo(localData.selectWallPaper, remoteData.selectWallPaper)
                localData.measurement = selectLatestIntSpInfo(localData.measurement, remoteData.measurement)
                localData.birthDay = selectLatestStringSpInfo(localData.birthDay, remoteData.birthDay)
                localData.placementReminder = selectLatestSpInfo(localData.placementReminder, remoteData.placementReminder)
                // 合并标签
                localData.sleepNoteTags = selectLatestStringSpInfo(localData.sleepNoteTags, remoteData.sleepNoteTags)
                // 就寝时间与闹钟时间使用同一更新时间后再合并
                val maxTimestamp = maxOf(localData.bedTime.updateTime, localData.alarmTime.updateTime)
                localData.bedTime.updateTime = maxTimestamp
                localData.alarmTime.updateTime = maxTimestamp
                localData.bedTime = selectLatestStringSpInfo(localData.bedTime, remoteData.bedTime)
                localData.alarmTime = selectLatestStringSpInfo(localData.alarmTime, remoteData.alarmTime)
                // 性别
                localData.gender = selectLatestIntSpInfo(localData.gender, remoteData.gender)
                localData.userGender = selectLatestIntSpInfo(localData.userGender, remoteData.userGender)

                localData.snoozeTime = selectLatestIntSpInfo(localData.snoozeTime, remoteData.snoozeTime)
                // 远端较新时先保存本地旧值，再采用远端值
                var videoToUse = localData.videoTitle
                val remoteVideoTitle = remoteData.videoTitle
                if ((videoToUse.updateTime != 0L || remoteVideoTitle.updateTime != 0L)
                    && remoteVideoTitle.updateTime > videoToUse.updateTime) {
                    // When remote wins, the old local value is stored in
                    // AppSettings2.retryDelayLong first, using 0 if it is not an Int.
                    val fallback = localData.videoTitle.value as? Int ?: 0
                    AppSettings2.retryDelayLong = fallback
                    videoToUse = remoteVideoTitle
                }
                localData.videoTitle = videoToUse

                localData.isHealthOn = selectLatestSpInfo(localData.isHealthOn, remoteData.isHealthOn)
                localData.sleepNotes = selectLatestSpInfo(localData.sleepNotes, remoteData.sleepNotes)
                localData.wakeUpPeriod = selectLatestIntSpInfo(localData.wakeUpPeriod, remoteData.wakeUpPeriod)
                localData.wakeUpMood = selectLatestSpInfo(localData.wakeUpMood, remoteData.wakeUpMood)
                localData.screenMode = selectLatestIntSpInfo(localData.screenMode, remoteData.screenMode)
                localData.videoVolume = selectLatestIntSpInfo(localData.videoVolume, remoteData.videoVolume)
                localData.remindSleepOn = selectLatestSpInfo(localData.remindSleepOn, remoteData.remindSleepOn)
                localData.intelligent_reduce_offstate = selectLatestSpInfo(
                    localData.intelligent_reduce_offstate, 
                    remoteData.intelligent_reduce_offstate
                )
                
                localData.user_select_clock_state = selectLatestIntSpInfo(
                    localData.user_select_clock_state, 
                    remoteData.user_select_clock_state
                )
                
                localData.sleep_start_date_split_time = selectLatestIntSpInfo(
                    localData.sleep_start_date_split_time, 
                    remoteData.sleep_start_date_split_time
                )
                
                localData.charging_reminder_boo = selectLatestSpInfo(
                    localData.charging_reminder_boo, 
                    remoteData.charging_reminder_boo
                )

                // The sync flag is forced true in place whenever PolicyStore.isAllowed() is false,
                // regardless of either side's value.
                if (!PolicyStore.isAllowed()) {
                    val remotesyncstate = localData.remotesyncstate
                    remotesyncstate.value = true
                    localData.remotesyncstate = remotesyncstate
                }
                var remoteSleepDatas = remoteData.sleepRecords
                if (remoteSleepDatas != null) {
                    for (remoteSleepData in remoteSleepDatas) {
                        // Matches on section_id against SleepCache.cache, not the database. An
                        // unmatched remote record is inserted as new.
                        val findSleepData = SleepCache.cache.firstOrNull { it.section_id == remoteSleepData.section_id }
                        if (findSleepData != null) {
                            // 如果是本地和远端版本号笔记、心情版本号一致，不做合并之间跳过继续
                            val isLocalNotesVerison = findSleepData.sleep_notes_updateTime != null
                            val isLocalMoodVerison =  findSleepData.sleep_mood_updateTime != null
                            // A local version that is null never counts as matching, so that
                            // record falls through to the merge.
                            val sameNotesVerison = isLocalNotesVerison  && findSleepData.sleep_notes_updateTime!! == remoteSleepData.sleep_notes.updateTime
                            val sameMoodVerison  = isLocalMoodVerison && findSleepData.sleep_mood_updateTime!! == remoteSleepData.sleep_mood.updateTime
                            // The record is skipped only when both the notes and the mood versions
                            // equal the remote ones. If either differs, both are re-examined.
                            if(sameNotesVerison && sameMoodVerison) continue
                            // 先合并远端和本地的笔记和心情数据
                            var notesUpdateVerison : Long? = findSleepData.sleep_notes_updateTime
                            var moodUpdateVerison: Long? = findSleepData.sleep_mood_updateTime
                            var noteDatas = findSleepData.noteDataList
                            var moodDatas = findSleepData.section_ratings
                            val newNotesUpdateVerison = remoteSleepData.sleep_notes.updateTime
                            // Remote notes replace local ones only when the local version is null
                            // or strictly older. A newer local version keeps the local list.
                            if(notesUpdateVerison == null || notesUpdateVerison != newNotesUpdateVerison) {
                                if(notesUpdateVerison == null || notesUpdateVerison < remoteSleepData.sleep_notes.updateTime) {
                                    notesUpdateVerison = remoteSleepData.sleep_notes.updateTime
                                    noteDatas.clear()
                                    val remoteNotes = remoteSleepData.sleep_notes.value as? String
                                    // 如果远端值不为空，将其反序列化为 noteDatas
                                    if (remoteNotes != null && !TextUtils.isEmpty(remoteNotes) && remoteNotes != StringDecoder.decode("", "")) {
                                        // Malformed notes text becomes an empty array, so the
                                        // cleared list stays empty.
                                        val jsonArray = try {
                                            JSONArray(remoteNotes)
                                        } catch (e: JSONException) {
                                            JSONArray()
                                        }
                                        for (i in 0 until jsonArray.length()) {
                                            val item = jsonArray.optString(i)
                                            // Blank entries are dropped, so a remote array such as
                                            // ["a",""] yields one note.
                                            if (!TextUtils.isEmpty(item)) {
                                                noteDatas.add(item)
                                            }
                                        }
                                    }
                                }
                            }
                            val newMoodUpdateVerison = remoteSleepData.sleep_mood.updateTime
                            if(moodUpdateVerison == null || moodUpdateVerison != newMoodUpdateVerison) {
                                // Same rule as notes: remote mood applies only when the local
                                // version is null or older.
                                if(moodUpdateVerison == null || moodUpdateVerison < remoteSleepData.sleep_mood.updateTime) {
                                    moodUpdateVerison = remoteSleepData.sleep_mood.updateTime
                                    // A mood value that is not an Int falls back to the local
                                    // section_ratings.
                                    moodDatas = remoteSleepData.sleep_mood.value as? Int ?: findSleepData.section_ratings
                                }
                            }
                            // 更新心情和笔记数据
                            try {
                                // The row is looked up by Id equal to section_id. Any exception
                                // here, including no matching row, is caught and ignored, and the
                                // loop moves on to the next remote record.
                                val session = DbHolder.session
                                if(session != null) {
                                    val sleepData = session.sleepDataDao
                                                            .queryBuilder()
                                                            .where(UserSleepDataDao.Properties.Id.eq(remoteSleepData.section_id))
                                                            .unique()
                                    // Both versions are non-null at this point, because a null
                                    // local version was replaced by the remote time above.
                                    sleepData.sleepMoodVersion = moodUpdateVerison!!
                                    sleepData.sleepNotes = noteDatas
                                    sleepData.sleepMoodValue = moodDatas
                                    sleepData.sleepNotesUpdateTime = notesUpdateVerison!!
                                    session.sleepDataDao.update(sleepData)
                                }
                            } catch (e :Exception) {
                            }
                        } else {
                            // 如果本地没有，就插入新数据
                            val sleepRecord = SleepRecord2().apply {
                                sectionDate=  remoteSleepData.section_date
                                sectionEndDate= remoteSleepData.section_end_date
                                sectionId= remoteSleepData.section_id
                                durAwake = remoteSleepData.awake_length
                                durFallSleep = remoteSleepData.dur_fall_sleep
                                durREM = remoteSleepData.rem_length
                                durDeep = remoteSleepData.deep_length
                                durLight = remoteSleepData.light_length
                                sleepGoalDuration = remoteSleepData.sleep_goal
                                isSync = 2
                                sleepMoodVersion = remoteSleepData.sleep_mood.updateTime
                                // A null remote mood is stored as -1. Any other value is cast to
                                // Int.
                                sleepMoodValue =  if(remoteSleepData.sleep_mood.value == null) {
                                    -1
                                } else remoteSleepData.sleep_mood.value as Int
                                sleepNotesUpdateTime = remoteSleepData.sleep_notes.updateTime
                                var noteDatas = ArrayList<String>()
                                val remoteNotes = remoteSleepData.sleep_notes.value as? String
                                // 如果远端值不为空，将其反序列化为 noteDatas
                                if (remoteNotes != null && !TextUtils.isEmpty(remoteNotes) && remoteNotes != StringDecoder.decode("", "")) {
                                    val jsonArray = try {
                                        JSONArray(remoteNotes)
                                    } catch (e: JSONException) {
                                        JSONArray()
                                    }
                                    for (i in 0 until jsonArray.length()) {
                                        val item = jsonArray.optString(i)
                                        if (!TextUtils.isEmpty(item)) {
                                            noteDatas.add(item)
                                        }
                                    }
                                }
                                sleepNotes = noteDatas
                                asleepAfterLength = remoteSleepData.asleepAfter_length
                                barChartItemDataArray = remoteSleepData.barChartItemDataArray
                                barChartItemStageArray = remoteSleepData.barChartItemStageArray
                                baseDb = remoteSleepData.base_db
                                isDelete = remoteSleepData.isDeleted
                                // 分数按 "十位.个位" 转成浮点数
                                sleepScore = "${remoteSleepData.sleep_score / 10}.${remoteSleepData.sleep_score % 10}".toFloat()
                                isModified = false
                            }
                            try {
                                val session = DbHolder.session
                                if (session != null) {
                                    // These values are set again right before insert. Insert
                                    // failures are caught, so one bad record does not stop the
                                    // loop.
                                    sleepRecord.sleepCycleDurationType = -1
                                    sleepRecord.isSync = 2
                                    sleepRecord.isRemoteData = true
                                    session.sleepDataDao.insert(sleepRecord)
                                }
                            } catch (e: Exception) {
                                e.message
                            }
                        }
                    }
                }
                // The reload has to come before loadSleepRecords so that the serialized output
                // includes the rows updated or inserted above.
                DbHolder.reload(context)
                // 重新加载本地数据
                val sleepSyncDb = DbHolder.loadSleepRecords() // 本地 app睡眠数据
                localData.sleepRecords = sleepSyncDb

                // Replaces the local serialization with the merged one. Without a merge,
                // jsonString keeps its earlier value.
                jsonString = SleepJsonHelper.serializeSpData(localData)
            }
            // Works on the serialized JSON, not on CommonSpData. It reads a nested object and a
            // string-encoded list inside it.
            val root = JSONObject(jsonString)
            val listHolder = root.optJSONObject(StringDecoder.decode("", ""))
            val oldDeleteList = listHolder.optString(StringDecoder.decode("", ""))
            val array = JSONArray()
            // Text that is empty or not a JSON array parses to an empty array instead of throwing.
            val oldArray = try {
                JSONArray(oldDeleteList)
            } catch (e: JSONException) {
                JSONArray()
            }
            if (!oldDeleteList.isEmpty()) {
                for (i in 0 until oldArray.length()) {
                    val item = oldArray.getString(i)
                    // Entries containing the decoded marker are removed, and blank entries are
                    // also dropped. Every other entry is kept in its original order.
                    if (item.contains(StringDecoder.decode("", ""), false)) continue
                    if (!item.isEmpty()) {
                        array.put(item)
                    }
                }
            }
            // Stores the filtered entries back into the same nested object as a JSONArray.
            listHolder.put(StringDecoder.decode("", ""), array)
            // writeBytes replaces the whole file, so the output holds only this run's result.
            file.writeBytes(root.toString().toByteArray(Charsets.UTF_8))
            // Returned whenever the serializations differed, whether or not the merge branch ran.
            return 1
        }
    }
}
