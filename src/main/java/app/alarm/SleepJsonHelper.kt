/*
 * Turns bundled asset JSON into sound, mixed-sound and sleep-record models, and turns CommonSpData
 * into a JSON string. readAssetJson supplies the text for all three loaders. It asks the native
 * Decoder for an asset's content and returns an empty string when that fails, so each loader ends
 * with an empty or partial list instead of throwing. loadMixSoundModels sends five categories
 * through parseMixSounds, which appends to a list the caller owns. The sound loaders check each
 * file through SoundFiles.getFlag and drop subscription-gated entries only while
 * ConsentStatus.isAllowed() is true. serializeSpData wraps almost every setting in an
 * update-time/value pair keyed by UPDATE_TIME_KEY and VALUE_KEY.
 */
package app.alarm

import android.content.Context
import android.content.res.AssetManager
import app.lp.decode.Decoder
import ads.core.ConsentStatus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import zalnoren.bratenia.cyritro.sleep.data.CommonSpData
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel
import sounds.SoundFiles
import app.settings.SoundNames
import strings.StringDecoder

/**
 * 睡眠数据 JSON 解析与序列化工具类
 */
object SleepJsonHelper {

    @JvmField
    val UPDATE_TIME_KEY: String = StringDecoder.decode("", "")

    /**
     * Key for the value half of the same pairs. It is used with UPDATE_TIME_KEY for every wrapped
     * setting and for each record's mood and notes.
     */
    @JvmField
    val VALUE_KEY: String = StringDecoder.decode("", "")

    // ============================================
    // 声音混合相关
    // ============================================

    @JvmStatic
    fun parseMixSounds(context: Context, mainJson: JSONObject, parentKey: String, level: Int, outModels: ArrayList<MixSoundModel>) {
        // Appends one MixSoundModel per entry of the array under parentKey to outModels, which may
        // already hold earlier categories. A missing or non-array key leaves outModels untouched.
        // optJSONObject yields null for a non-object entry, and the calls that follow then throw
        // out of this method, ending the parse at that entry.
        val mixSoundArray = mainJson.optJSONArray(parentKey)
        mixSoundArray?.let { array ->
            for (i in 0 until array.length()) {
                val mixSoundObject = array.optJSONObject(i)
                val mixModel = MixSoundModel()
                // This id feeds both the name lookup below and mixSoundId; optInt gives 0 when the
                // key is absent.
                val soundId = mixSoundObject.optInt(StringDecoder.decode("", ""))

                // 根据音频ID设置名称
                mixModel.name = try {
                    // If indexing SoundNames.soundNames throws, the catch prints the stack trace
                    // and falls back to the entry's own string field.
                    SoundNames.soundNames[soundId]
                } catch (e: Throwable) {
                    mixSoundObject.optString(StringDecoder.decode("", "")).also { e.printStackTrace() }
                }

                mixModel.sort = mixSoundObject.optLong(StringDecoder.decode("", ""))
                // Read as an int flag; the value 1 decides below whether the entry is dropped.
                mixModel.isUnlockState = mixSoundObject.optInt(StringDecoder.decode("", ""))
                mixModel.imgUrl = mixSoundObject.optString(StringDecoder.decode("", ""))
                mixModel.mixSoundId = soundId

                // Child tracks are optional: without this array the model gets an empty soundList.
                val soundArr = mixSoundObject.optJSONArray(StringDecoder.decode("", ""))
                val childSounds = ArrayList<SoundModel>()

                soundArr?.let { sounds ->
                    for (j in 0 until sounds.length()) {
                        val soundModel = SoundModel()
                        val soundJson = sounds.optJSONObject(j)
                        soundModel.name = soundJson.optString(StringDecoder.decode("", ""))
                        soundModel.volume = soundJson.optInt(StringDecoder.decode("", ""))
                        soundModel.fileName = soundJson.optString(StringDecoder.decode("", ""))
                        soundModel.dynamicState = soundJson.optInt(StringDecoder.decode("", ""))
                        childSounds.add(soundModel)
                        // One child whose file fails SoundFiles.getFlag sets the whole mix's state
                        // to 0, and later children cannot undo it.
                        if (!SoundFiles.getFlag(context, soundModel.fileName)) {
                            mixModel.state = 0
                        }
                    }
                }

                // Normalizes state to 0 or 1. For example, with three children and the second
                // failing the check, state is 0; with all three passing it becomes 1, unless
                // MixSoundModel already started at 0.
                if (mixModel.state != 0) {
                    mixModel.state = 1
                }
                mixModel.soundList = childSounds
                mixModel.level = level

                // Entries with isUnlockState 1 are kept only while ConsentStatus.isAllowed() is
                // false; when it is true they are skipped. Every other entry is always added.
                if (!ConsentStatus.isAllowed() || mixModel.isUnlockState != 1) {
                    outModels.add(mixModel)
                }
            }
        }
    }

    // ============================================
    // SharedPreferences 数据序列化
    // ============================================

    @JvmStatic
    @Throws(JSONException::class)
    fun serializeSpData(data: CommonSpData?): String {
        // A null data returns the text of an empty object. Otherwise each setting goes under its
        // own decoded key as a nested object, with updateTime under UPDATE_TIME_KEY and value
        // under VALUE_KEY. org.json drops a put whose value is null, so such a setting's nested
        // object lacks that half. A JSONException from any put reaches the caller, as @Throws
        // declares for Java callers.
        val spDataJson = JSONObject()
        data?.let { spData ->
            spDataJson.put(StringDecoder.decode("", ""), JSONObject().apply {
                put(UPDATE_TIME_KEY, spData.alarmStatus.updateTime)
                put(VALUE_KEY, spData.alarmStatus.value)
            })

            spDataJson.put(StringDecoder.decode("", ""), JSONObject().apply {
                put(UPDATE_TIME_KEY, spData.alarmTime.updateTime)
                put(VALUE_KEY, spData.alarmTime.value)
            })
            spDataJson.put(StringDecoder.decode("", ""), JSONObject().apply {
                put(UPDATE_TIME_KEY, spData.bedTime.updateTime)
                put(VALUE_KEY, spData.bedTime.value)
            })

            spDataJson.put(StringDecoder.decode("", ""), JSONObject().apply {
                put(UPDATE_TIME_KEY, spData.birthDay.updateTime)
                put(VALUE_KEY, spData.birthDay.value)
            })

            spDataJson.put(StringDecoder.decode("", ""), JSONObject().apply {
                put(UPDATE_TIME_KEY, spData.gender.updateTime)
                put(VALUE_KEY, spData.gender.value)
            })

            spDataJson.put(StringDecoder.decode("", ""), JSONObject().apply {
                put(UPDATE_TIME_KEY, spData.userGender.updateTime)
                put(VALUE_KEY, spData.userGender.value)
            })

            spDataJson.put(StringDecoder.decode("", ""), JSONObject().apply {
                put(UPDATE_TIME_KEY, spData.isHealthOn.updateTime)
                put(VALUE_KEY, spData.isHealthOn.value)
            })

            spDataJson.put(StringDecoder.decode("", ""), JSONObject().apply {
                put(UPDATE_TIME_KEY, spData.measurement.updateTime)
                put(VALUE_KEY, spData.measurement.value)
            })

            spDataJson.put(StringDecoder.decode("", ""), JSONObject().apply {
                put(UPDATE_TIME_KEY, spData.placementReminder.updateTime)
                put(VALUE_KEY, spData.placementReminder.value)
            })

            spDataJson.put(StringDecoder.decode("", ""), JSONObject().apply {
                put(UPDATE_TIME_KEY, spData.remindSleepOn.updateTime)
                put(VALUE_KEY, spData.remindSleepOn.value)
            })

            spDataJson.put(StringDecoder.decode("", ""), JSONObject().apply {
                put(UPDATE_TIME_KEY, spData.remindSleepTime.updateTime)
                put(VALUE_KEY, spData.remindSleepTime.value)
            })

            spDataJson.put(StringDecoder.decode("", ""), JSONObject().apply {
                put(UPDATE_TIME_KEY, spData.screenMode.updateTime)
                put(VALUE_KEY, spData.screenMode.value)
            })

            spDataJson.put(StringDecoder.decode("", ""), JSONObject().apply {
                put(UPDATE_TIME_KEY, spData.selectWallPaper.updateTime)
                put(VALUE_KEY, spData.selectWallPaper.value)
            })

            // 睡眠笔记标签
            spDataJson.put(StringDecoder.decode("", ""), JSONObject().apply {
                put(UPDATE_TIME_KEY, spData.sleepNoteTags.updateTime)
                put(VALUE_KEY, spData.sleepNoteTags.value)
            })

            spDataJson.put(StringDecoder.decode("", ""), JSONObject().apply {
                put(UPDATE_TIME_KEY, spData.sleepNotes.updateTime)
                put(VALUE_KEY, spData.sleepNotes.value)
            })

            // 睡眠记录列表
            val recordsKey = StringDecoder.decode("", "")
            // Each record becomes a flat object of its fields plus two nested update-time/value
            // pairs. Null entries in the list are skipped, and a null list still yields an empty
            // array under recordsKey.
            val sleepRecords = spData.sleepRecords
            val sleepRecordsArray = JSONArray()

            sleepRecords?.forEach { sleepRecord ->
                sleepRecord?.let { record ->
                    val recordJson = JSONObject().apply {
                        put(StringDecoder.decode("", ""), record.asleepAfter_length)
                        put(StringDecoder.decode("", ""), record.awake_length)
                        put(StringDecoder.decode("", ""), record.barChartItemDataArray)
                        put(StringDecoder.decode("", ""), record.barChartItemStageArray)
                        put(StringDecoder.decode("", ""), record.base_db)
                        put(StringDecoder.decode("", ""), record.deep_length)
                        put(StringDecoder.decode("", ""), record.dur_fall_sleep)
                        put(StringDecoder.decode("", ""), record.isDeleted)
                        put(StringDecoder.decode("", ""), record.light_length)
                        put(StringDecoder.decode("", ""), record.rem_length)
                        put(StringDecoder.decode("", ""), record.section_date)
                        put(StringDecoder.decode("", ""), record.section_end_date)
                        put(StringDecoder.decode("", ""), record.section_id)
                        put(StringDecoder.decode("", ""), record.sleep_goal)
                        put(StringDecoder.decode("", ""), record.sleep_score)
                        /**
                         * Mood and notes keep their own update-time/value pairs inside each
                         * record, matching the shape of the top-level settings.
                         */
                        put(StringDecoder.decode("", ""), JSONObject().apply {
                            put(UPDATE_TIME_KEY, record.sleep_mood.updateTime)
                            put(VALUE_KEY, record.sleep_mood.value)
                        })
                        put(StringDecoder.decode("", ""), JSONObject().apply {
                            put(UPDATE_TIME_KEY, record.sleep_notes.updateTime)
                            put(VALUE_KEY, record.sleep_notes.value)
                        })
                    }
                    sleepRecordsArray.put(recordJson)
                }
            }

            // Put after the loop, so the array is present even when no record was added.
            spDataJson.put(recordsKey, sleepRecordsArray)

            spDataJson.put(StringDecoder.decode("", ""), JSONObject().apply {
                put(UPDATE_TIME_KEY, spData.snoozeTime.updateTime)
                put(VALUE_KEY, spData.snoozeTime.value)
            })
            spDataJson.put(StringDecoder.decode("", ""), JSONObject().apply {
                put(UPDATE_TIME_KEY, spData.videoTitle.updateTime)
                put(VALUE_KEY, spData.videoTitle.value)
            })

            spDataJson.put(StringDecoder.decode("", ""), JSONObject().apply {
                put(UPDATE_TIME_KEY, spData.videoVolume.updateTime)
                put(VALUE_KEY, spData.videoVolume.value)
            })

            spDataJson.put(StringDecoder.decode("", ""), JSONObject().apply {
                put(UPDATE_TIME_KEY, spData.wakeUpMood.updateTime)
                put(VALUE_KEY, spData.wakeUpMood.value)
            })

            spDataJson.put(StringDecoder.decode("", ""), JSONObject().apply {
                put(UPDATE_TIME_KEY, spData.wakeUpPeriod.updateTime)
                put(VALUE_KEY, spData.wakeUpPeriod.value)
            })
            spDataJson.put(StringDecoder.decode("", ""), JSONObject().apply {
                put(UPDATE_TIME_KEY, spData.user_select_clock_state.updateTime)
                put(VALUE_KEY, spData.user_select_clock_state.value)
            })
            spDataJson.put(StringDecoder.decode("", ""), JSONObject().apply {
                put(UPDATE_TIME_KEY, spData.intelligent_reduce_offstate.updateTime)
                put(VALUE_KEY, spData.intelligent_reduce_offstate.value)
            })
            spDataJson.put(StringDecoder.decode("", ""), JSONObject().apply {
                put(UPDATE_TIME_KEY, spData.sleep_start_date_split_time.updateTime)
                put(VALUE_KEY, spData.sleep_start_date_split_time.value)
            })

            spDataJson.put(StringDecoder.decode("", ""), JSONObject().apply {
                put(UPDATE_TIME_KEY, spData.charging_reminder_boo.updateTime)
                put(VALUE_KEY, spData.charging_reminder_boo.value)
            })

            // These two are written as bare values, not wrapped pairs, and only while
            // ConsentStatus.isAllowed() is false. When it is true, the output has no entry for
            // them.
            if (!ConsentStatus.isAllowed()) {
                spDataJson.put(StringDecoder.decode("", ""), spData.remotesyncstate.value)
                spDataJson.put(StringDecoder.decode("", ""), spData.userunlockstate.value)
            }
        }
        // JSONObject.toString() gives compact text without indentation.
        return spDataJson.toString()
    }

    // ============================================
    // SoundModel 声音列表
    // ============================================

    /**
     * 从 assets 中的 JSON 文件加载声音模型列表
     * @param context Android上下文
     * @return 声音模型列表
     */
    @JvmStatic
    fun loadSoundModels(context: Context): ArrayList<SoundModel> {
        // Builds the list from one fixed asset whose name is decoded at call time. An empty result
        // from readAssetJson returns an empty list without parsing.
        val soundModels = ArrayList<SoundModel>()

        val jsonString = readAssetJson(context, StringDecoder.decode("", ""))
        if (jsonString.isNotEmpty()) {
            try {
                // Any exception here is printed, and the list built so far is returned unsorted,
                // because sorting comes after the loop. Examples are a non-array top level, or a
                // non-object element that leaves jsonObject null.
                val jsonArray = JSONArray(jsonString)
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.optJSONObject(i)
                    val soundModel = SoundModel()

                    // Missing numeric keys read as 0 and missing strings as empty, so an
                    // incomplete entry still produces a model.
                    soundModel.soundId = jsonObject.optInt(StringDecoder.decode("", ""))
                    soundModel.name = jsonObject.optString(StringDecoder.decode("", ""))
                    soundModel.imgUrl = jsonObject.optString(StringDecoder.decode("", ""))
                    soundModel.level = jsonObject.optInt(StringDecoder.decode("", ""))
                    soundModel.fileName = jsonObject.optString(StringDecoder.decode("", ""))
                    soundModel.dynamicState = jsonObject.optInt(StringDecoder.decode("", ""))
                    soundModel.needSubscribe = jsonObject.optInt(StringDecoder.decode("", ""))
                    soundModel.secondSortId = jsonObject.optInt(StringDecoder.decode("", ""))

                    // A file that fails SoundFiles.getFlag forces unlockState to 0; a passing file
                    // leaves the value SoundModel starts with.
                    val isFlag = SoundFiles.getFlag(context, soundModel.fileName)
                    if (!isFlag) {
                        soundModel.unlockState = 0
                    }

                    // Same gate as in parseMixSounds: entries with needSubscribe 1 survive only
                    // while consent is not allowed.
                    if (!ConsentStatus.isAllowed() || soundModel.needSubscribe != 1) {
                        soundModels.add(soundModel)
                    }
                }
                // Sorting uses SoundModelComparator and is skipped for zero or one entries.
                if (soundModels.size > 1) {
                    soundModels.sortWith(SoundModelComparator())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return soundModels
    }


    /**
     * 读取 assets 中的 JSON 文件内容
     * @param context Android上下文
     * @param fileName 文件名
     * @return JSON内容字符串，读取失败返回空字符串
     */
    @JvmStatic
    fun readAssetJson(context: Context, fileName: String): String {
        StringDecoder.decode("", "")
        // The result is never null. A missing native library, a thrown error or a null result all
        // end in an empty string, which callers test with isNotEmpty or leave for the JSON
        // constructors to reject.
        val assets: AssetManager = context.assets
        return try {
            // 原生解码库不可用或解码失败时为 null
            val json: String? = try {
                // The native call is attempted only when Decoder.isLoaded is true. Catching
                // Throwable also covers Errors raised from the native side, which an Exception
                // catch would miss.
                if (Decoder.isLoaded) Decoder.getAllJsonNative(assets, fileName) else null
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
            // !! turns a null into a NullPointerException, which the outer catch prints and
            // converts into the empty-string result.
            json!!
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }


    /**
     * 从 assets 中的 JSON 文件加载用户睡眠数据列表
     * @param context Android上下文
     * @param fileName 文件名
     * @return 用户睡眠数据列表
     */
    @JvmStatic
    fun loadUserDataSources(context: Context, fileName: String): ArrayList<UserDataSource> {
        StringDecoder.decode("", "")
        // Returns whatever was added before the first exception; the catch only reads e.message,
        // so nothing is logged. An empty string from readAssetJson makes JSONArray throw at once,
        // giving an empty list.
        val userList = ArrayList<UserDataSource>()
        try {
            val json = readAssetJson(context, fileName)
            val root = JSONArray(json)
            // For an empty array the range 0..-1 is empty and the body never runs. A non-object
            // entry makes optJSONObject return null, which throws at the assignment because
            // itemObject is declared non-null, and the catch ends the load.
            for (i in 0..root.length() - 1) {
                val itemObject: JSONObject = root.optJSONObject(i)
                val item = UserDataSource()
                item.awakeLength = itemObject.optInt(StringDecoder.decode("", ""))
                item.deepLength = itemObject.optInt(StringDecoder.decode("", ""))
                item.lightLength = itemObject.optInt(StringDecoder.decode("", ""))
                // optDouble yields NaN for a missing key, so a missing bound becomes Float.NaN
                // after toFloat rather than 0.
                item.maxDeep =
                    itemObject.optDouble(StringDecoder.decode("", "")).toFloat()
                item.maxLight =
                    itemObject.optDouble(StringDecoder.decode("", "")).toFloat()
                item.maxVolume =
                    itemObject.optDouble(StringDecoder.decode("", ""))
                        .toFloat()
                item.minAwake =
                    itemObject.optDouble(StringDecoder.decode("", "")).toFloat()
                item.minLight =
                    itemObject.optDouble(StringDecoder.decode("", "")).toFloat()
                item.minVolume =
                    itemObject.optDouble(StringDecoder.decode("", ""))
                        .toFloat()
                item.awakeMinute = itemObject.optInt(StringDecoder.decode("", ""))
                item.remMinute = itemObject.optInt(StringDecoder.decode("", ""))
                item.sample_end_date = itemObject.optLong(StringDecoder.decode("", ""))
                item.sample_end_id = itemObject.optLong(StringDecoder.decode("", ""))
                item.sample_id = itemObject.optLong(StringDecoder.decode("", ""))
                item.base_db =
                    itemObject.optDouble(StringDecoder.decode("", ""))
                        .toFloat()

                // 解析图表数据点数组
                val chartPointsArray = itemObject.getJSONArray(StringDecoder.decode("", ""))
                // Unlike the optional arrays below, the chart array above is fetched with
                // getJSONArray and its elements are read with getInt. A missing array or a
                // non-numeric point therefore throws and stops the whole load, keeping only
                // earlier items.
                val chartPointsList = ArrayList<Int>()
                var j = 0
                val l = chartPointsArray.length() - 1
                // Copies indexes 0 through l inclusive. An array of 3 gives l = 2 and copies
                // points 0, 1 and 2; an empty array gives l = -1 and skips the loop.
                if (0 <= l) {
                    var j2 = 0
                    while (true) {
                        chartPointsList.add(chartPointsArray.getInt(j2))
                        j = j2
                        if ((j == l) == true) {
                            break
                        }
                        j2++
                    }
                }
                item.chartPoints = chartPointsList
                item.dataType = itemObject.optInt(StringDecoder.decode("", ""))
                item.deepMinute = itemObject.optInt(StringDecoder.decode("", ""))
                item.assleep_after = itemObject.optInt(StringDecoder.decode("", ""))
                item.durationMinute = itemObject.optInt(StringDecoder.decode("", ""))
                // optBoolean returns false when the key is missing, as it does for showTrip below.
                item.isdeleted = itemObject.optBoolean(StringDecoder.decode("", ""))
                item.linghtMinute = itemObject.optInt(StringDecoder.decode("", ""))
                item.maxAwake =
                    itemObject.optDouble(StringDecoder.decode("", ""))
                        .toFloat()
                item.minDeep =
                    itemObject.optDouble(StringDecoder.decode("", ""))
                        .toFloat()
                item.pinkLength = itemObject.optInt(StringDecoder.decode("", ""))
                item.sampleTabSize =
                    itemObject.optLong(StringDecoder.decode("", ""))
                item.section_date =
                    itemObject.optLong(StringDecoder.decode("", ""))
                item.section_end_date =
                    itemObject.optLong(StringDecoder.decode("", ""))
                item.section_id = itemObject.optLong(StringDecoder.decode("", ""))
                item.section_mark =
                    itemObject.optLong(StringDecoder.decode("", ""))
                item.section_ratings = itemObject.optInt(StringDecoder.decode("", ""))
                item.showTrip = itemObject.optBoolean(StringDecoder.decode("", ""))
                item.sleepDuration =
                    itemObject.optLong(StringDecoder.decode("", ""))
                item.sleep_goals =
                    itemObject.optLong(StringDecoder.decode("", ""))
                item.sleep_score =
                    itemObject.optDouble(StringDecoder.decode("", ""))
                        .toFloat()

                // 解析睡眠阶段数组
                val stageArray = itemObject.optJSONArray(StringDecoder.decode("", ""))
                val sleepStageArray = ArrayList<Int>()
                // The stage array may be absent, which leaves an empty list; optInt turns
                // non-numeric entries into 0 instead of throwing.
                stageArray?.let { arr ->
                    val l3 = arr.length() - 1
                    if (0 <= l3) {
                        var k = 0
                        while (true) {
                            sleepStageArray.add(arr.optInt(k))
                            if (k == l3) {
                                break
                            }
                            k++
                        }
                    }
                }
                item.stageArray = sleepStageArray
                item.volumeListSize = itemObject.optInt(StringDecoder.decode("", ""))

                // 解析备注数据列表
                val noteArray = itemObject.optJSONArray(StringDecoder.decode("", ""))
                val noteList = ArrayList<String>()
                // Notes are optional as well; optString converts each entry to text rather than
                // failing on a non-string entry.
                noteArray?.let { arr ->
                    val endIndex = arr.length() - 1
                    if (0 <= endIndex) {
                        var k = 0
                        while (true) {
                            val noteStr = arr.optString(k)
                            noteList.add(noteStr)
                            if (k == endIndex) {
                                break
                            }
                            k++
                        }
                    }
                }
                item.noteDataList = noteList
                userList.add(item)

                if (i == root.length() - 1) {
                    break
                }
            }
        } catch (e: Exception) {
            e.message
        }
        return userList
    }

    /**
     * 从 assets 中的 JSON 文件加载混合声音模型列表
     * @param context Android上下文
     * @param fileName 文件名
     * @return 混合声音模型列表
     */
    @JvmStatic
    fun loadMixSoundModels(context: Context, fileName: String): ArrayList<MixSoundModel> {
        StringDecoder.decode("", "")
        // A parse failure returns the list as built so far. An empty string from readAssetJson or
        // a non-object top level yields an empty list, while an exception inside a later category
        // keeps the categories already appended.
        val mixModels = ArrayList<MixSoundModel>()
        try {
            val jsonString = readAssetJson(context, fileName)
            val mainJsonObject = JSONObject(jsonString)

            // 分别解析不同等级的混合声音分类
            parseMixSounds(context, mainJsonObject, StringDecoder.decode("", ""), 2, mixModels)
            // With the call above, five categories are appended in order with levels 2 to 6.
            // parseMixSounds stamps the level onto every model of its category, so the list comes
            // out grouped by level in that order.
            parseMixSounds(context, mainJsonObject, StringDecoder.decode("", ""), 3, mixModels)
            parseMixSounds(context, mainJsonObject, StringDecoder.decode("", ""), 4, mixModels)
            parseMixSounds(context, mainJsonObject, StringDecoder.decode("", ""), 5, mixModels)
            parseMixSounds(context, mainJsonObject, StringDecoder.decode("", ""), 6, mixModels)
        } catch (e: Exception) {
            return mixModels
        }
        return mixModels
    }

}
