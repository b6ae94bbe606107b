/*
 * Converts between JSON text and the app's sound and sleep models. Readers take JSON for a named
 * asset through getJson and build sound lists, mix sound groups per category, or sleep records.
 * Each mix group is built by getJsonMixSoundModelBean, and addMixSoundModel or
 * getJsonSleepSoundBean collect those groups per category. commonSpDataToJson and getReomteJson
 * use the same section keys, each section holding an updateTime and a value, and getSleepRecords
 * writes the record array that getReomteJson reads back. The asset readers catch their own
 * failures and return empty or partial results, while getReomteJson and the two writers declare
 * JSONException to their callers.
 */
package zalnoren.bratenia.cyritro.sleep.util;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.navigation.c_2;

import androidx.lifecycle.h0_2;

import app.lp.decode.Decoder;

import com.cylalor.kotpref.spinfo.SpInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lf.e_2;

import mh.g_2;

import na.d_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pi.j_2;

import zalnoren.bratenia.cyritro.sleep.data.CommonSpData;
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource;
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel;
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SleepSoundData;
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel;
import zalnoren.bratenia.cyritro.sleep.me.sync.SleepSyncData;

/**
 * Holds no instance fields, so each result depends only on the arguments, the assets and the
 * helpers called; callers reach it through INSTANCE.
 */
public final class JsonUtil {
    /**
     * Key for the timestamp inside every section object written here and read back by
     * getReomteJson. Record moods and notes are read with the literal "updateTime", so that text
     * and this constant must stay equal or the round trip loses timestamps.
     */
    public static final String updateTime = "updateTime";
    /**
     * Key for the stored setting inside every section object. Record moods and notes are read with
     * the literal "value", so that text and this constant must stay equal.
     */
    public static final String value = "value";
    /**
     * The single shared instance; the methods reach one another through it, as addMixSoundModel
     * and getJsonSleepSoundBean do.
     */
    public static final JsonUtil INSTANCE = new JsonUtil();

    /**
     * Private so that INSTANCE is the only instance.
     */
    private JsonUtil() {
    }

    /**
     * Appends one MixSoundModel per element of the array stored under the key type, each tagged
     * with level. The list is not cleared first, so several categories can be gathered into one
     * list, as getJsonSleepSoundList does; a missing key or a value that is not an array adds
     * nothing.
     */
    public final void addMixSoundModel(Context context, JSONObject jsonObject, String type, int level, List<MixSoundModel> list) {
        d_2.f(context, "context");
        d_2.f(jsonObject, "jsonObject");
        d_2.f(type, "type");
        d_2.f(list, "list");
        // optJSONArray yields null both when the key is absent and when its value is not an array,
        // and both cases end the method with the list unchanged.
        JSONArray optJSONArray = jsonObject.optJSONArray(type);
        if (optJSONArray != null) {
            int length = optJSONArray.length();
            // The loop runs over indices 0 to length - 1 and returns after the last one; with
            // length 3 it handles 0, 1 and 2, then i4 reaches 3 and the method returns. The length
            // check keeps an empty array from being read at index 0.
            if (length > 0) {
                int i3 = 0;
                while (true) {
                    int i4 = i3 + 1;
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i3);
                    JsonUtil jsonUtil = INSTANCE;
                    d_2.e(optJSONObject, "optJSONObject");
                    MixSoundModel jsonMixSoundModelBean = jsonUtil.getJsonMixSoundModelBean(optJSONObject, context);
                    // getJsonMixSoundModelBean sets no level, so this category number is the only
                    // level the group gets.
                    jsonMixSoundModelBean.setLevel(level);
                    list.add(jsonMixSoundModelBean);
                    if (i4 >= length) {
                        return;
                    }
                    i3 = i4;
                }
            }
        }
    }

    /**
     * Writes each setting of commonSpData as a section object holding its updateTime and value
     * under its own key, plus the sleepRecords array. A null commonSpData gives the text of an
     * empty object, "{}".
     */
    public final String commonSpDataToJson(CommonSpData commonSpData) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Skipping this block for null leaves the root empty rather than throwing on the first
        // getter.
        if (commonSpData != null) {
            // Starts a chain: each finished section goes to j_2.a with the root and its key, and
            // the object j_2.a returns is filled as the next section. The chain is broken where a
            // section is put on the root directly and a new object starts the next one.
            JSONObject alarmStatusJson = new JSONObject();
            alarmStatusJson.put(updateTime, commonSpData.getAlarmStatus().getUpdateTime());
            alarmStatusJson.put(value, commonSpData.getAlarmStatus().getValue());
            // If a getter returns null, put removes that mapping instead of storing it, so the
            // section lacks "value" and getReomteJson then falls back to an opt default for it.
            JSONObject alarmTimeJson = j_2.a(jsonObject, "alarmStatus", alarmStatusJson);
            alarmTimeJson.put(updateTime, commonSpData.getAlarmTime().getUpdateTime());
            alarmTimeJson.put(value, commonSpData.getAlarmTime().getValue());
            JSONObject bedTimeJson = j_2.a(jsonObject, "alarmTime", alarmTimeJson);
            bedTimeJson.put(updateTime, commonSpData.getBedTime().getUpdateTime());
            bedTimeJson.put(value, commonSpData.getBedTime().getValue());
            JSONObject birthDayJson = j_2.a(jsonObject, "bedTime", bedTimeJson);
            birthDayJson.put(updateTime, commonSpData.getBirthDay().getUpdateTime());
            birthDayJson.put(value, commonSpData.getBirthDay().getValue());
            JSONObject genderJson = j_2.a(jsonObject, "birthDay", birthDayJson);
            genderJson.put(updateTime, commonSpData.getGender().getUpdateTime());
            genderJson.put(value, commonSpData.getGender().getValue());
            JSONObject healthOnJson = j_2.a(jsonObject, "gender", genderJson);
            // The key isHealthOn follows the getter name and is the key getReomteJson reads for
            // this setting.
            healthOnJson.put(updateTime, commonSpData.isHealthOn().getUpdateTime());
            healthOnJson.put(value, commonSpData.isHealthOn().getValue());
            JSONObject measurementJson = j_2.a(jsonObject, "isHealthOn", healthOnJson);
            measurementJson.put(updateTime, commonSpData.getMeasurement().getUpdateTime());
            measurementJson.put(value, commonSpData.getMeasurement().getValue());
            JSONObject placementReminderJson = j_2.a(jsonObject, "measurement", measurementJson);
            placementReminderJson.put(updateTime, commonSpData.getPlacementReminder().getUpdateTime());
            placementReminderJson.put(value, commonSpData.getPlacementReminder().getValue());
            JSONObject remindSleepOnJson = j_2.a(jsonObject, "placementReminder", placementReminderJson);
            remindSleepOnJson.put(updateTime, commonSpData.getRemindSleepOn().getUpdateTime());
            remindSleepOnJson.put(value, commonSpData.getRemindSleepOn().getValue());
            JSONObject remindSleepTimeJson = j_2.a(jsonObject, "remindSleepOn", remindSleepOnJson);
            remindSleepTimeJson.put(updateTime, commonSpData.getRemindSleepTime().getUpdateTime());
            remindSleepTimeJson.put(value, commonSpData.getRemindSleepTime().getValue());
            JSONObject screenModeJson = j_2.a(jsonObject, "remindSleepTime", remindSleepTimeJson);
            screenModeJson.put(updateTime, commonSpData.getScreenMode().getUpdateTime());
            screenModeJson.put(value, commonSpData.getScreenMode().getValue());
            JSONObject selectWallPaperJson = j_2.a(jsonObject, "screenMode", screenModeJson);
            selectWallPaperJson.put(updateTime, commonSpData.getSelectWallPaper().getUpdateTime());
            selectWallPaperJson.put(value, commonSpData.getSelectWallPaper().getValue());
            JSONObject sleepNoteTagsJson = j_2.a(jsonObject, "selectWallPaper", selectWallPaperJson);
            sleepNoteTagsJson.put(updateTime, commonSpData.getSleepNoteTags().getUpdateTime());
            sleepNoteTagsJson.put(value, commonSpData.getSleepNoteTags().getValue());
            JSONObject sleepNotesJson = j_2.a(jsonObject, "sleepNoteTags", sleepNoteTagsJson);
            sleepNotesJson.put(updateTime, commonSpData.getSleepNotes().getUpdateTime());
            sleepNotesJson.put(value, commonSpData.getSleepNotes().getValue());
            // sleepNotes ends the first chain and is put on the root directly, before the record
            // array and before a fresh object starts the snoozeTime chain.
            jsonObject.put("sleepNotes", sleepNotesJson);
            // getSleepRecords returns an empty array for a null list, so "sleepRecords" appears as
            // [] when there are no records.
            jsonObject.put("sleepRecords", INSTANCE.getSleepRecords(commonSpData.getSleepRecords()));
            JSONObject snoozeTimeJson = new JSONObject();
            snoozeTimeJson.put(updateTime, commonSpData.getSnoozeTime().getUpdateTime());
            snoozeTimeJson.put(value, commonSpData.getSnoozeTime().getValue());
            JSONObject videoTitleJson = j_2.a(jsonObject, "snoozeTime", snoozeTimeJson);
            videoTitleJson.put(updateTime, commonSpData.getVideoTitle().getUpdateTime());
            videoTitleJson.put(value, commonSpData.getVideoTitle().getValue());
            JSONObject videoVolumeJson = j_2.a(jsonObject, "videoTitle", videoTitleJson);
            videoVolumeJson.put(updateTime, commonSpData.getVideoVolume().getUpdateTime());
            videoVolumeJson.put(value, commonSpData.getVideoVolume().getValue());
            JSONObject wakeUpMoodJson = j_2.a(jsonObject, "videoVolume", videoVolumeJson);
            wakeUpMoodJson.put(updateTime, commonSpData.getWakeUpMood().getUpdateTime());
            wakeUpMoodJson.put(value, commonSpData.getWakeUpMood().getValue());
            // wakeUpMood ends the second chain; wakeUpPeriod then starts a new object.
            jsonObject.put("wakeUpMood", wakeUpMoodJson);
            JSONObject wakeUpPeriodJson = new JSONObject();
            wakeUpPeriodJson.put(updateTime, commonSpData.getWakeUpPeriod().getUpdateTime());
            wakeUpPeriodJson.put(value, commonSpData.getWakeUpPeriod().getValue());
            JSONObject wakeClockStateJson = j_2.a(jsonObject, "wakeUpPeriod", wakeUpPeriodJson);
            // The section key is wakeClockState while the getter is user_select_clock_state;
            // getReomteJson reads the same key into the same field, so renaming either side alone
            // breaks the round trip.
            wakeClockStateJson.put(updateTime, commonSpData.getUser_select_clock_state().getUpdateTime());
            wakeClockStateJson.put(value, commonSpData.getUser_select_clock_state().getValue());
            JSONObject intelligentReduceOffstateJson = j_2.a(jsonObject, "wakeClockState", wakeClockStateJson);
            intelligentReduceOffstateJson.put(updateTime, commonSpData.getIntelligent_reduce_offstate().getUpdateTime());
            intelligentReduceOffstateJson.put(value, commonSpData.getIntelligent_reduce_offstate().getValue());
            JSONObject sleepStartDateSplitTimeJson = j_2.a(jsonObject, "intelligentReduceOffstate", intelligentReduceOffstateJson);
            sleepStartDateSplitTimeJson.put(updateTime, commonSpData.getSleep_start_date_split_time().getUpdateTime());
            sleepStartDateSplitTimeJson.put(value, commonSpData.getSleep_start_date_split_time().getValue());
            // Twenty-two section keys appear in this method, the same twenty-two that
            // getReomteJson looks up.
            jsonObject.put("sleepStartDateSplitTime", sleepStartDateSplitTimeJson);
        }
        // toString without an indent argument gives compact single-line JSON.
        String jsonString = jsonObject.toString();
        d_2.e(jsonString, "jsonObject.toString()");
        return jsonString;
    }

    /**
     * Reads the sleepMixSound asset as a JSON array of sound entries and returns them sorted by
     * sound id. Empty or unreadable text gives an empty list; an exception partway through returns
     * the entries added so far, unsorted, because the sort comes after the loop.
     */
    public final List<SoundModel> getCustomSoundModelList(Context context) {
        d_2.f(context, "context");
        List arrayList = new ArrayList();
        String json = getJson(context, "sleepMixSound");
        boolean shouldSort = true;
        // Parsing continues only when the text is non-null and non-empty; getJson returns "" when
        // nothing was decoded, and this check avoids the JSONException that parsing "" would
        // throw.
        if (!(json == null || (json.length() > 0 ? 1 : 0) != 1)) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                int length = jsonArray.length();
                if (length > 0) {
                    int i2 = 0;
                    while (true) {
                        int i3 = i2 + 1;
                        // The loop visits indices 0 to length - 1 and breaks after the last, the
                        // same shape as in addMixSoundModel.
                        JSONObject optJSONObject = jsonArray.optJSONObject(i2);
                        SoundModel soundModel = new SoundModel();
                        soundModel.setSoundId(optJSONObject.optInt("sid"));
                        soundModel.setName(optJSONObject.optString("name"));
                        soundModel.setImgUrl(optJSONObject.optString("imgUrl"));
                        // Here the level comes from the entry's soundType, unlike mix groups,
                        // whose level is the category number set by addMixSoundModel.
                        soundModel.setLevel(optJSONObject.optInt("soundType"));
                        soundModel.setFileName(optJSONObject.optString("sound"));
                        soundModel.setDynamicState(optJSONObject.optInt("dynamicState"));
                        // When c_2.b returns false for the file name, the unlock state is forced
                        // to 0; otherwise it keeps the value SoundModel was constructed with.
                        if (!c_2.b(context, soundModel.getFileName())) {
                            soundModel.setUnlockState(0);
                        }
                        arrayList.add(soundModel);
                        if (i3 >= length) {
                            break;
                        }
                        i2 = i3;
                    }
                }
                // Zero or one entries need no sort.
                if (arrayList.size() <= 1) {
                    shouldSort = false;
                }
                if (shouldSort) {
                    // Sort by sound id
                    e_2.y(arrayList, new Comparator<SoundModel>() {
                        @Override
                        public final int compare(SoundModel first, SoundModel second) {
                            return h0_2.g(first.getSoundId(), second.getSoundId());
                        }
                    });
                }
            } catch (Exception e) {
                // The trace is printed and the list built so far is still returned below.
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Returns the text that Decoder.getAllJsonNative gives for the asset name, called only when
     * Decoder.a is true. The catch takes Throwable, so Errors from the native call are absorbed as
     * well as exceptions. Callers that parse the "" fallback get a JSONException, which each of
     * them catches, so an unavailable decoder shows up as empty results.
     */
    public final String getJson(Context context, String fileName) {
        d_2.f(context, "context");
        d_2.f(fileName, "fileName");
        AssetManager assets = context.getAssets();
        d_2.e(assets, "context.assets");
        String json = null;
        try {
            // When Decoder.a is false, json stays null and the fallback below applies.
            if (Decoder.a) {
                json = Decoder.getAllJsonNative(assets, fileName);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // The null check fails when the native decoder is unavailable, which yields an empty string
        try {
            d_2.e(json, "getAllJson(assetManager, fileName)");
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds one MixSoundModel from a group object: a name taken from g_2.a at the mixSoundId
     * index, the image URL, the id, and one SoundModel per soundList entry. A missing mixSoundId
     * reads as 0, so index 0 of g_2.a is used.
     */
    public final MixSoundModel getJsonMixSoundModelBean(JSONObject jsonObject, Context context) {
        d_2.f(jsonObject, "jsonObject");
        d_2.f(context, "context");
        MixSoundModel mixSoundModel = new MixSoundModel();
        int optInt = jsonObject.optInt("mixSoundId");
        try {
            // Any exception from this lookup, such as an id outside the array's range, leaves the
            // name unset while the rest of the group is still built.
            mixSoundModel.setName(g_2.a[optInt]);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        mixSoundModel.setImgUrl(jsonObject.optString("imgUrl"));
        mixSoundModel.setMixSoundId(optInt);
        // A missing soundList leaves the group with an empty sound list.
        JSONArray optJSONArray = jsonObject.optJSONArray("soundList");
        List<SoundModel> arrayList = new ArrayList<>();
        if (optJSONArray != null) {
            // length holds the last index and the loop breaks once i3 equals it; with 2 sounds it
            // is 1, so indices 0 and 1 are read, and an empty array gives -1 and skips the loop.
            int length = optJSONArray.length() - 1;
            if (length >= 0) {
                int i3 = 0;
                while (true) {
                    int i4 = i3 + 1;
                    SoundModel soundModel = new SoundModel();
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i3);
                    soundModel.setName(optJSONObject.optString("name"));
                    soundModel.setVolume(optJSONObject.optInt("volume"));
                    soundModel.setFileName(optJSONObject.optString("fileName"));
                    soundModel.setDynamicState(optJSONObject.optInt("dynamicState"));
                    arrayList.add(soundModel);
                    // One sound whose file fails c_2.b marks the whole group 0, and later sounds
                    // never set it back.
                    if (!c_2.b(context, soundModel.getFileName())) {
                        mixSoundModel.setState(0);
                    }
                    if (i3 == length) {
                        break;
                    }
                    i3 = i4;
                }
            }
        }
        // Any non-zero state becomes 1, so the group leaves here with 0 or 1; this must follow the
        // loop so that a 0 set there is kept. Example: sounds a and b with b failing c_2.b give 0,
        // and a group where every file passes gives 1 when the constructed state was non-zero.
        if (mixSoundModel.getState() != 0) {
            mixSoundModel.setState(1);
        }
        mixSoundModel.setSoundList(arrayList);
        return mixSoundModel;
    }

    /**
     * Parses the asset as a JSON array of sleep records into UserDataSource objects. Any exception
     * stops the parse and returns the records already added; empty text gives an empty list.
     */
    public final List<UserDataSource> getJsonSleepBean(Context context, String fileName) {
        d_2.f(context, "context");
        d_2.f(fileName, "fileName");
        List<UserDataSource> arrayList = new ArrayList<>();
        try {
            // For "" from getJson the JSONArray constructor throws, which the catch turns into an
            // empty list.
            JSONArray jsonArray = new JSONArray(getJson(context, fileName));
            int length = jsonArray.length() - 1;
            if (length >= 0) {
                int i2 = 0;
                while (true) {
                    int i3 = i2 + 1;
                    JSONObject optJSONObject = jsonArray.optJSONObject(i2);
                    UserDataSource userDataSource = new UserDataSource();
                    userDataSource.awakeLength = optJSONObject.optInt("awakeLength");
                    userDataSource.deepLength = optJSONObject.optInt("deepLength");
                    userDataSource.lightLength = optJSONObject.optInt("lightLength");
                    // optDouble yields NaN for a missing or non-numeric key, and the float cast
                    // keeps NaN.
                    userDataSource.maxDeep = (float) optJSONObject.optDouble("maxDeep");
                    userDataSource.maxLight = (float) optJSONObject.optDouble("maxLight");
                    userDataSource.maxVolume = (float) optJSONObject.optDouble("maxVolume");
                    userDataSource.minAwake = (float) optJSONObject.optDouble("minAwake");
                    userDataSource.minLight = (float) optJSONObject.optDouble("minLight");
                    userDataSource.minVolume = (float) optJSONObject.optDouble("minVolume");
                    userDataSource.awakeMinute = optJSONObject.optInt("awakeMinute");
                    userDataSource.remMinute = optJSONObject.optInt("remMinute");
                    userDataSource.sample_end_date = optJSONObject.optLong("sample_end_date");
                    userDataSource.sample_end_id = optJSONObject.optLong("sample_end_id");
                    userDataSource.sample_id = optJSONObject.optLong("sample_id");
                    userDataSource.base_db = (float) optJSONObject.optDouble("base_db");
                    // getJSONArray, unlike the opt calls, throws when chartPoints is missing or
                    // not an array; the catch then drops this record and every later one. getInt
                    // below throws the same way on a value it cannot convert.
                    JSONArray chartPointsArray = optJSONObject.getJSONArray("chartPoints");
                    List<Integer> arrayList2 = new ArrayList<>();
                    int length2 = chartPointsArray.length() - 1;
                    if (length2 >= 0) {
                        int i4 = 0;
                        while (true) {
                            int i5 = i4 + 1;
                            arrayList2.add(Integer.valueOf(chartPointsArray.getInt(i4)));
                            // Indices run 0 to length2; an empty array gives -1 and leaves the
                            // point list empty.
                            if (i4 == length2) {
                                break;
                            }
                            i4 = i5;
                        }
                    }
                    userDataSource.chartPoints = arrayList2;
                    userDataSource.dataType = optJSONObject.optInt("dataType");
                    userDataSource.deepMinute = optJSONObject.optInt("deepMinute");
                    // The JSON key dur_fall_sleep fills assleep_after, so the two names differ
                    // between the file and the model.
                    userDataSource.assleep_after = optJSONObject.optInt("dur_fall_sleep");
                    userDataSource.durationMinute = optJSONObject.optInt("durationMinute");
                    userDataSource.isdeleted = optJSONObject.optBoolean("isdeleted");
                    // The key text linghtMinute must match the asset exactly or the field reads as
                    // 0.
                    userDataSource.linghtMinute = optJSONObject.optInt("linghtMinute");
                    userDataSource.maxAwake = (float) optJSONObject.optDouble("maxAwake");
                    userDataSource.minDeep = (float) optJSONObject.optDouble("minDeep");
                    userDataSource.pinkLength = optJSONObject.optInt("pinkLength");
                    userDataSource.sampleTabSize = optJSONObject.optLong("sampleTabSize");
                    userDataSource.section_date = optJSONObject.optLong("section_date");
                    userDataSource.section_end_date = optJSONObject.optLong("section_end_date");
                    userDataSource.section_id = optJSONObject.optLong("section_id");
                    userDataSource.section_mark = optJSONObject.optLong("section_mark");
                    userDataSource.section_ratings = optJSONObject.optInt("section_ratings");
                    userDataSource.showTrip = optJSONObject.optBoolean("showTrip");
                    userDataSource.sleepDuration = optJSONObject.optLong("sleepDuration");
                    userDataSource.sleep_goals = optJSONObject.optLong("sleep_goals");
                    userDataSource.sleep_score = (float) optJSONObject.optDouble("sleep_score");
                    // stageArray is optional here: a missing array gives an empty list, and
                    // elements that are not numbers read as 0.
                    JSONArray optJSONArray = optJSONObject.optJSONArray("stageArray");
                    List<Integer> arrayList3 = new ArrayList<>();
                    if (optJSONArray != null) {
                        int length3 = optJSONArray.length() - 1;
                        if (length3 >= 0) {
                            int i6 = 0;
                            while (true) {
                                int i7 = i6 + 1;
                                arrayList3.add(Integer.valueOf(optJSONArray.optInt(i6)));
                                if (i6 == length3) {
                                    break;
                                }
                                i6 = i7;
                            }
                        }
                    }
                    userDataSource.stageArray = arrayList3;
                    userDataSource.volumeListSize = optJSONObject.optInt("volumeListSize");
                    JSONArray optJSONArray2 = optJSONObject.optJSONArray("noteDataList");
                    List<String> arrayList4 = new ArrayList<>();
                    if (optJSONArray2 != null) {
                        int length4 = optJSONArray2.length() - 1;
                        if (length4 >= 0) {
                            int i8 = 0;
                            while (true) {
                                int i9 = i8 + 1;
                                // optString gives "" for a null element and the text form of other
                                // values.
                                String optString = optJSONArray2.optString(i8);
                                d_2.e(optString, "jsonArray1.optString(noteIndex)");
                                arrayList4.add(optString);
                                if (i8 == length4) {
                                    break;
                                }
                                i8 = i9;
                            }
                        }
                    }
                    userDataSource.noteDataList = arrayList4;
                    arrayList.add(userDataSource);
                    if (i2 == length) {
                        break;
                    }
                    i2 = i3;
                }
            }
        } catch (Exception e) {
            // The message is read and dropped; the exception does not reach the caller.
            e.getMessage();
        }
        return arrayList;
    }

    /**
     * Reads a JSON object whose Rain, Nature, Life, ASMR and Meditation arrays each become a
     * separate list of groups built by getJsonMixSoundModelBean. A missing category gives an empty
     * list. The lists are attached only after all five are parsed, so any exception returns
     * SleepSoundData with none of them set. No level is set on these groups.
     */
    public final SleepSoundData getJsonSleepSoundBean(Context context, String fileName) {
        d_2.f(context, "context");
        d_2.f(fileName, "fileName");
        SleepSoundData sleepSoundData = new SleepSoundData();
        try {
            JSONObject jsonObject = new JSONObject(getJson(context, fileName));
            List<MixSoundModel> arrayList = new ArrayList<>();
            List<MixSoundModel> arrayList2 = new ArrayList<>();
            List<MixSoundModel> arrayList3 = new ArrayList<>();
            List<MixSoundModel> arrayList4 = new ArrayList<>();
            List<MixSoundModel> arrayList5 = new ArrayList<>();
            JSONArray optJSONArray = jsonObject.optJSONArray("Rain");
            // i2 is declared here but first used by the Meditation loop, where it still starts at
            // 0.
            int i2 = 0;
            if (optJSONArray != null) {
                // Last index; 3 groups give 2, and an empty array gives -1 and skips the loop.
                int length = optJSONArray.length() - 1;
                if (length >= 0) {
                    int i3 = 0;
                    while (true) {
                        int i4 = i3 + 1;
                        JSONObject optJSONObject = optJSONArray.optJSONObject(i3);
                        JsonUtil jsonUtil = INSTANCE;
                        d_2.e(optJSONObject, "rainJSONObject");
                        arrayList.add(jsonUtil.getJsonMixSoundModelBean(optJSONObject, context));
                        if (i3 == length) {
                            break;
                        }
                        i3 = i4;
                    }
                }
            }
            // Nature, Life and ASMR repeat the Rain loop with their own counters and lists.
            JSONArray optJSONArray2 = jsonObject.optJSONArray("Nature");
            if (optJSONArray2 != null) {
                int length2 = optJSONArray2.length() - 1;
                if (length2 >= 0) {
                    int i5 = 0;
                    while (true) {
                        int i6 = i5 + 1;
                        JSONObject optJSONObject2 = optJSONArray2.optJSONObject(i5);
                        JsonUtil jsonUtil2 = INSTANCE;
                        d_2.e(optJSONObject2, "natureJSONObject");
                        arrayList2.add(jsonUtil2.getJsonMixSoundModelBean(optJSONObject2, context));
                        if (i5 == length2) {
                            break;
                        }
                        i5 = i6;
                    }
                }
            }
            JSONArray optJSONArray3 = jsonObject.optJSONArray("Life");
            if (optJSONArray3 != null) {
                int length3 = optJSONArray3.length() - 1;
                if (length3 >= 0) {
                    int i7 = 0;
                    while (true) {
                        int i8 = i7 + 1;
                        JSONObject optJSONObject3 = optJSONArray3.optJSONObject(i7);
                        JsonUtil jsonUtil3 = INSTANCE;
                        d_2.e(optJSONObject3, "lifeJSONObject");
                        arrayList3.add(jsonUtil3.getJsonMixSoundModelBean(optJSONObject3, context));
                        if (i7 == length3) {
                            break;
                        }
                        i7 = i8;
                    }
                }
            }
            JSONArray optJSONArray4 = jsonObject.optJSONArray("ASMR");
            if (optJSONArray4 != null) {
                int length4 = optJSONArray4.length() - 1;
                if (length4 >= 0) {
                    int i9 = 0;
                    while (true) {
                        int i10 = i9 + 1;
                        JSONObject optJSONObject4 = optJSONArray4.optJSONObject(i9);
                        JsonUtil jsonUtil4 = INSTANCE;
                        d_2.e(optJSONObject4, "amsrJSONObject");
                        arrayList4.add(jsonUtil4.getJsonMixSoundModelBean(optJSONObject4, context));
                        if (i9 == length4) {
                            break;
                        }
                        i9 = i10;
                    }
                }
            }
            JSONArray optJSONArray5 = jsonObject.optJSONArray("Meditation");
            if (optJSONArray5 != null) {
                int length5 = optJSONArray5.length() - 1;
                if (length5 >= 0) {
                    // Counts from i2, still 0 from its declaration.
                    while (true) {
                        int i11 = i2 + 1;
                        JSONObject optJSONObject5 = optJSONArray5.optJSONObject(i2);
                        JsonUtil jsonUtil5 = INSTANCE;
                        d_2.e(optJSONObject5, "meditationJSONObject");
                        arrayList5.add(jsonUtil5.getJsonMixSoundModelBean(optJSONObject5, context));
                        if (i2 == length5) {
                            break;
                        }
                        i2 = i11;
                    }
                }
            }
            // Reached only when all five categories parsed without an exception.
            sleepSoundData.setRain(arrayList);
            sleepSoundData.setNature(arrayList2);
            sleepSoundData.setLife(arrayList3);
            sleepSoundData.setASMR(arrayList4);
            sleepSoundData.setMeditation(arrayList5);
        } catch (Exception unused) {
        }
        return sleepSoundData;
    }

    /**
     * Flattens the five categories into one list, tagged with levels 2 to 6 in the order listed
     * below. An exception partway returns the groups already added; a failure in Life, for
     * example, keeps the Rain and Nature groups. Unreadable text gives an empty list.
     */
    public final Object getJsonSleepSoundList(Context context, String fileName, mf.c_2<? super List<MixSoundModel>> continuation) {
        ArrayList<MixSoundModel> arrayList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(getJson(context, fileName));
            // The call order fixes both the order of groups in the result and the level each
            // category gets.
            addMixSoundModel(context, jsonObject, "Rain", 2, arrayList);
            addMixSoundModel(context, jsonObject, "Nature", 3, arrayList);
            addMixSoundModel(context, jsonObject, "Life", 4, arrayList);
            addMixSoundModel(context, jsonObject, "ASMR", 5, arrayList);
            addMixSoundModel(context, jsonObject, "Meditation", 6, arrayList);
        } catch (Exception unused) {
        }
        return arrayList;
    }

    /**
     * Rebuilds CommonSpData from JSON in the layout commonSpDataToJson writes. An empty string
     * gives null, and malformed text throws JSONException to the caller, as nothing here catches
     * it. A missing section keeps the value the new CommonSpData was constructed with.
     */
    public final CommonSpData getReomteJson(Context context, String json) throws JSONException {
        d_2.f(context, "context");
        d_2.f(json, "json");
        if (json.length() == 0) {
            return null;
        }
        // Not wrapped in a try, so the parse error escapes.
        JSONObject jsonObject = new JSONObject(json);
        JSONObject optJSONObject = jsonObject.optJSONObject("remindSleepTime");
        JSONObject optJSONObject2 = jsonObject.optJSONObject("alarmStatus");
        JSONObject optJSONObject3 = jsonObject.optJSONObject("selectWallPaper");
        JSONObject optJSONObject4 = jsonObject.optJSONObject("measurement");
        JSONObject optJSONObject5 = jsonObject.optJSONObject("birthDay");
        JSONObject optJSONObject6 = jsonObject.optJSONObject("placementReminder");
        JSONObject optJSONObject7 = jsonObject.optJSONObject("sleepNoteTags");
        JSONObject optJSONObject8 = jsonObject.optJSONObject("alarmTime");
        JSONObject optJSONObject9 = jsonObject.optJSONObject("gender");
        JSONObject optJSONObject10 = jsonObject.optJSONObject("snoozeTime");
        JSONObject optJSONObject11 = jsonObject.optJSONObject("videoTitle");
        JSONObject optJSONObject12 = jsonObject.optJSONObject("isHealthOn");
        JSONObject optJSONObject13 = jsonObject.optJSONObject("sleepNotes");
        JSONObject optJSONObject14 = jsonObject.optJSONObject("bedTime");
        JSONObject optJSONObject15 = jsonObject.optJSONObject("wakeUpMood");
        JSONObject optJSONObject16 = jsonObject.optJSONObject("screenMode");
        JSONArray optJSONArray = jsonObject.optJSONArray("sleepRecords");
        JSONObject optJSONObject17 = jsonObject.optJSONObject("remindSleepOn");
        JSONObject optJSONObject18 = jsonObject.optJSONObject("wakeUpPeriod");
        JSONObject optJSONObject19 = jsonObject.optJSONObject("videoVolume");
        JSONObject optJSONObject20 = jsonObject.optJSONObject("wakeClockState");
        JSONObject optJSONObject21 = jsonObject.optJSONObject("intelligentReduceOffstate");
        JSONObject optJSONObject22 = jsonObject.optJSONObject("sleepStartDateSplitTime");
        // Fresh object; only sections present in the JSON replace its values.
        CommonSpData commonSpData = new CommonSpData();
        // Each present section sets value and updateTime together; a section without updateTime
        // gets 0, and a value that cannot be coerced gets the opt default of 0, false or "".
        if (optJSONObject != null) {
            commonSpData.getRemindSleepTime().setUpdateTime(optJSONObject.optLong(updateTime));
            commonSpData.getRemindSleepTime().setValue(optJSONObject.optInt(value));
        }
        if (optJSONObject17 != null) {
            commonSpData.getRemindSleepOn().setValue(optJSONObject17.optBoolean(value));
            commonSpData.getRemindSleepOn().setUpdateTime(optJSONObject17.optLong(updateTime));
        }
        if (optJSONObject2 != null) {
            commonSpData.getAlarmStatus().setValue(optJSONObject2.optInt(value));
            commonSpData.getAlarmStatus().setUpdateTime(optJSONObject2.optLong(updateTime));
        }
        if (optJSONObject3 != null) {
            // optString gives "" when the value is absent.
            String optString = optJSONObject3.optString(value);
            commonSpData.getSelectWallPaper().setValue(optString);
            commonSpData.getSelectWallPaper().setUpdateTime(optJSONObject3.optLong(updateTime));
        }
        if (optJSONObject4 != null) {
            commonSpData.getMeasurement().setValue(optJSONObject4.optInt(value));
            commonSpData.getMeasurement().setUpdateTime(optJSONObject4.optLong(updateTime));
        }
        if (optJSONObject5 != null) {
            commonSpData.getBirthDay().setValue(optJSONObject5.optString(value));
            commonSpData.getBirthDay().setUpdateTime(optJSONObject5.optLong(updateTime));
        }
        if (optJSONObject6 != null) {
            commonSpData.getPlacementReminder().setValue(optJSONObject6.optBoolean(value));
            commonSpData.getPlacementReminder().setUpdateTime(optJSONObject6.optLong(updateTime));
        }
        if (optJSONObject7 != null) {
            // The value is read as a JSON array and stored as its text, or read as a string when
            // it is not an array. For example, ["a","b"] is stored as the string ["a","b"].
            JSONArray optJSONArray2 = optJSONObject7.optJSONArray(value);
            commonSpData.getSleepNoteTags().setValue(optJSONArray2 != null ? optJSONArray2.toString() : optJSONObject7.optString(value));
            commonSpData.getSleepNoteTags().setUpdateTime(optJSONObject7.optLong(updateTime));
        }
        // alarmTime, birthDay and bedTime are read as strings, while the int and boolean sections
        // use optInt and optBoolean.
        if (optJSONObject8 != null) {
            commonSpData.getAlarmTime().setValue(optJSONObject8.optString(value));
            commonSpData.getAlarmTime().setUpdateTime(optJSONObject8.optLong(updateTime));
        }
        if (optJSONObject9 != null) {
            commonSpData.getGender().setValue(optJSONObject9.optInt(value));
            commonSpData.getGender().setUpdateTime(optJSONObject9.optLong(updateTime));
        }
        if (optJSONObject10 != null) {
            commonSpData.getSnoozeTime().setValue(optJSONObject10.optInt(value));
            commonSpData.getSnoozeTime().setUpdateTime(optJSONObject10.optLong(updateTime));
        }
        if (optJSONObject18 != null) {
            commonSpData.getWakeUpPeriod().setValue(optJSONObject18.optInt(value));
            commonSpData.getWakeUpPeriod().setUpdateTime(optJSONObject18.optLong(updateTime));
        }
        if (optJSONObject11 != null) {
            commonSpData.getVideoTitle().setValue(optJSONObject11.optInt(value));
            commonSpData.getVideoTitle().setUpdateTime(optJSONObject11.optLong(updateTime));
        }
        if (optJSONObject12 != null) {
            commonSpData.isHealthOn().setValue(optJSONObject12.optBoolean(value));
            commonSpData.isHealthOn().setUpdateTime(optJSONObject12.optLong(updateTime));
        }
        if (optJSONObject13 != null) {
            commonSpData.getSleepNotes().setValue(optJSONObject13.optBoolean(value));
            commonSpData.getSleepNotes().setUpdateTime(optJSONObject13.optLong(updateTime));
        }
        if (optJSONObject14 != null) {
            commonSpData.getBedTime().setValue(optJSONObject14.optString(value));
            commonSpData.getBedTime().setUpdateTime(optJSONObject14.optLong(updateTime));
        }
        if (optJSONObject15 != null) {
            commonSpData.getWakeUpMood().setValue(optJSONObject15.optBoolean(value));
            commonSpData.getWakeUpMood().setUpdateTime(optJSONObject15.optLong(updateTime));
        }
        if (optJSONObject16 != null) {
            commonSpData.getScreenMode().setValue(optJSONObject16.optInt(value));
            commonSpData.getScreenMode().setUpdateTime(optJSONObject16.optLong(updateTime));
        }
        if (optJSONObject19 != null) {
            commonSpData.getVideoVolume().setValue(optJSONObject19.optInt(value));
            commonSpData.getVideoVolume().setUpdateTime(optJSONObject19.optLong(updateTime));
        }
        // The wakeClockState key fills user_select_clock_state, matching the key
        // commonSpDataToJson writes.
        if (optJSONObject20 != null) {
            commonSpData.getUser_select_clock_state().setValue(optJSONObject20.optInt(value));
            commonSpData.getUser_select_clock_state().setUpdateTime(optJSONObject20.optLong(updateTime));
        }
        if (optJSONObject21 != null) {
            commonSpData.getIntelligent_reduce_offstate().setValue(optJSONObject21.optBoolean(value));
            commonSpData.getIntelligent_reduce_offstate().setUpdateTime(optJSONObject21.optLong(updateTime));
        }
        if (optJSONObject22 != null) {
            commonSpData.getSleep_start_date_split_time().setValue(optJSONObject22.optInt(value));
            commonSpData.getSleep_start_date_split_time().setUpdateTime(optJSONObject22.optLong(updateTime));
        }
        // Records are replaced only when a sleepRecords array is present; otherwise the
        // constructed list stays.
        if (optJSONArray != null) {
            List<SleepSyncData> arrayList = new ArrayList<>();
            // Last index; the loop reads 0 through length and skips an empty array.
            int length = optJSONArray.length() - 1;
            if (length >= 0) {
                int i2 = 0;
                while (true) {
                    int i3 = i2 + 1;
                    SleepSyncData sleepSyncData = new SleepSyncData();
                    JSONObject optJSONObject23 = optJSONArray.optJSONObject(i2);
                    sleepSyncData.setAwake_length(optJSONObject23.optInt("awake_length"));
                    sleepSyncData.setSection_end_date(optJSONObject23.optLong("section_end_date"));
                    sleepSyncData.setSection_date(optJSONObject23.optLong("section_date"));
                    sleepSyncData.setRem_length(optJSONObject23.optInt("rem_length"));
                    sleepSyncData.setSleep_goal(optJSONObject23.optLong("sleep_goal"));
                    // sleep_mood and sleep_notes are nested sections read with the same value and
                    // updateTime keys that getSleepRecords writes.
                    JSONObject optJSONObject24 = optJSONObject23.optJSONObject("sleep_mood");
                    sleepSyncData.setSleep_mood(new SpInfo<>(Integer.valueOf(optJSONObject24.optInt("value")), optJSONObject24.optLong("updateTime")));
                    sleepSyncData.setSleep_score(optJSONObject23.optInt("sleep_score"));
                    // optString on an array value returns its JSON text, so the bar chart arrays
                    // are kept as strings.
                    String optString2 = optJSONObject23.optString("barChartItemStageArray");
                    d_2.e(optString2, "sleepRecordObject.optStr…\"barChartItemStageArray\")");
                    sleepSyncData.setBarChartItemStageArray(optString2);
                    String optString3 = optJSONObject23.optString("barChartItemDataArray");
                    d_2.e(optString3, "sleepRecordObject.optStr…(\"barChartItemDataArray\")");
                    sleepSyncData.setBarChartItemDataArray(optString3);
                    // base_db is read as an int for sync records.
                    sleepSyncData.setBase_db(optJSONObject23.optInt("base_db"));
                    sleepSyncData.setAsleepAfter_length(optJSONObject23.optInt("asleepAfter_length"));
                    JSONObject optJSONObject25 = optJSONObject23.optJSONObject("sleep_notes");
                    sleepSyncData.setSleep_notes(new SpInfo<>(optJSONObject25.optString("value"), optJSONObject25.optLong("updateTime")));
                    // The key is isDeleted, matching what getSleepRecords writes.
                    sleepSyncData.setDeleted(optJSONObject23.optBoolean("isDeleted"));
                    sleepSyncData.setLight_length(optJSONObject23.optInt("light_length"));
                    sleepSyncData.setSection_id(optJSONObject23.optLong("section_id"));
                    sleepSyncData.setDeep_length(optJSONObject23.optInt("deep_length"));
                    sleepSyncData.setDur_fall_sleep(optJSONObject23.optInt("dur_fall_sleep"));
                    arrayList.add(sleepSyncData);
                    if (i2 == length) {
                        break;
                    }
                    i2 = i3;
                }
            }
            // The parsed list replaces whatever the constructor gave.
            commonSpData.setSleepRecords(arrayList);
        }
        return commonSpData;
    }

    /**
     * Writes each non-null SleepSyncData as a record object using the keys getReomteJson reads. A
     * null list gives an empty array, and null entries are skipped, so the array can be shorter
     * than the list.
     */
    public final JSONArray getSleepRecords(List<SleepSyncData> list) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (list != null) {
            for (SleepSyncData sleepSyncData : list) {
                if (sleepSyncData != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("asleepAfter_length", sleepSyncData.getAsleepAfter_length());
                    jsonObject.put("awake_length", sleepSyncData.getAwake_length());
                    jsonObject.put("barChartItemDataArray", sleepSyncData.getBarChartItemDataArray());
                    jsonObject.put("barChartItemStageArray", sleepSyncData.getBarChartItemStageArray());
                    jsonObject.put("base_db", sleepSyncData.getBase_db());
                    jsonObject.put("deep_length", sleepSyncData.getDeep_length());
                    jsonObject.put("dur_fall_sleep", sleepSyncData.getDur_fall_sleep());
                    jsonObject.put("isDeleted", sleepSyncData.isDeleted());
                    jsonObject.put("light_length", sleepSyncData.getLight_length());
                    jsonObject.put("rem_length", sleepSyncData.getRem_length());
                    jsonObject.put("section_date", sleepSyncData.getSection_date());
                    jsonObject.put("section_end_date", sleepSyncData.getSection_end_date());
                    jsonObject.put("section_id", sleepSyncData.getSection_id());
                    jsonObject.put("sleep_goal", sleepSyncData.getSleep_goal());
                    jsonObject.put("sleep_score", sleepSyncData.getSleep_score());
                    // The mood becomes a nested section with updateTime and value; the object
                    // j_2.a returns is filled as the notes section, which is then put directly.
                    JSONObject sleepMoodJson = new JSONObject();
                    sleepMoodJson.put(updateTime, sleepSyncData.getSleep_mood().getUpdateTime());
                    sleepMoodJson.put(value, sleepSyncData.getSleep_mood().getValue());
                    JSONObject sleepNotesJson = j_2.a(jsonObject, "sleep_mood", sleepMoodJson);
                    sleepNotesJson.put(updateTime, sleepSyncData.getSleep_notes().getUpdateTime());
                    sleepNotesJson.put(value, sleepSyncData.getSleep_notes().getValue());
                    jsonObject.put("sleep_notes", sleepNotesJson);
                    // Records are appended in list order.
                    jsonArray.put(jsonObject);
                }
            }
        }
        return jsonArray;
    }
}
