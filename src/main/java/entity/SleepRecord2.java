/*
 * Holds one night's columns: start and end times, sample id range, mood, notes, scores, stage
 * lengths, chart strings, goal and spare generic columns, plus an in-memory dirty flag.
 * getStartTime, getEndTime and the sleep score accessors read or set sectionDate, sectionEndDate
 * and fractionScore. getDataSize counts the samples from updateId to endSampleId.
 */
package entity;

/** One night's row of USER_SLEEP_DATA. */
public class SleepRecord2 {
    /**
     * A boxed Long, so unlike the other numeric fields it can be null.
     */
    public Long id;
    /**
     * The night's start, returned by getStartTime; sectionEndDate, returned by getEndTime, is its
     * end.
     */
    public long sectionDate;
    public int markStatus;
    /**
     * getDataSize takes this as the night's first sample id and endSampleId as its last.
     */
    public long updateId;
    public long sectionEndDate;
    public long endSampleId;
    public int sleepMood;
    public int dullFallSleep;
    /**
     * A list reference that copyFrom shares rather than copies, so two records can end up editing
     * one list.
     */
    public java.util.List<String> sleepNotes;
    /**
     * A whole-number score kept apart from fractionScore, which backs the sleep score accessors.
     */
    public long sectionScore;
    public float fractionScore;
    public int asleepAfterLength;
    public String barChartItemStageArray;
    public String barChartItemDataArray;
    public boolean delete;
    /**
     * Per-stage lengths of the night: light, deep, awake and REM.
     */
    public int lightLength;
    public int deepLength;
    public int awakeLength;
    public int remLength;
    public int baseDb;
    public long sleepGoal;
    public boolean showtrip;
    public int dataType;
    public float minDeep;
    public float maxAwake;
    public long sleepNotesUpdateTime;
    public long sleepMoodUpdateTime;
    public String other;
    /**
     * Spare generic columns, carried by the constructor and copyFrom with no meaning given here.
     */
    public int int1;
    public int int2;
    public int int3;
    public boolean boolean1;
    public boolean boolean2;
    public boolean boolean3;
    public float float1;
    public float float2;
    public float float3;
    public long long1;
    public long long2;
    public long long3;
    public String temp1;
    public String temp2;
    public String temp3;
    /** Marks a row changed since it was read (kept in memory only, no column). */
    public boolean dirty;

    /**
     * Kept apart from the columns: the all-field constructor takes no dirty value, so a new record
     * starts with it false.
     */
    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Leaves numbers zero, flags false and references null, including id and sleepNotes.
     */
    public SleepRecord2() {
    }

    /**
     * Parameters follow the field declaration order and cover every field except dirty.
     */
    public SleepRecord2(Long id, long sectionDate, int markStatus, long updateId, long sectionEndDate, long endSampleId, int sleepMood, int dullFallSleep, java.util.List<String> sleepNotes, long sectionScore, float fractionScore, int asleepAfterLength, String barChartItemStageArray, String barChartItemDataArray, boolean delete, int lightLength, int deepLength, int awakeLength, int remLength, int baseDb, long sleepGoal, boolean showtrip, int dataType, float minDeep, float maxAwake, long sleepNotesUpdateTime, long sleepMoodUpdateTime, String other, int int1, int int2, int int3, boolean boolean1, boolean boolean2, boolean boolean3, float float1, float float2, float float3, long long1, long long2, long long3, String temp1, String temp2, String temp3) {
        this.id = id;
        this.sectionDate = sectionDate;
        this.markStatus = markStatus;
        this.updateId = updateId;
        this.sectionEndDate = sectionEndDate;
        this.endSampleId = endSampleId;
        this.sleepMood = sleepMood;
        this.dullFallSleep = dullFallSleep;
        this.sleepNotes = sleepNotes;
        this.sectionScore = sectionScore;
        this.fractionScore = fractionScore;
        this.asleepAfterLength = asleepAfterLength;
        this.barChartItemStageArray = barChartItemStageArray;
        this.barChartItemDataArray = barChartItemDataArray;
        this.delete = delete;
        this.lightLength = lightLength;
        this.deepLength = deepLength;
        this.awakeLength = awakeLength;
        this.remLength = remLength;
        this.baseDb = baseDb;
        this.sleepGoal = sleepGoal;
        this.showtrip = showtrip;
        this.dataType = dataType;
        this.minDeep = minDeep;
        this.maxAwake = maxAwake;
        this.sleepNotesUpdateTime = sleepNotesUpdateTime;
        this.sleepMoodUpdateTime = sleepMoodUpdateTime;
        this.other = other;
        this.int1 = int1;
        this.int2 = int2;
        this.int3 = int3;
        this.boolean1 = boolean1;
        this.boolean2 = boolean2;
        this.boolean3 = boolean3;
        this.float1 = float1;
        this.float2 = float2;
        this.float3 = float3;
        this.long1 = long1;
        this.long2 = long2;
        this.long3 = long3;
        this.temp1 = temp1;
        this.temp2 = temp2;
        this.temp3 = temp3;
    }

    /**
     * Overwrites every stored field, id included, so this object then stands for the same row as
     * o. The target's dirty flag is left as it was.
     */
    public void copyFrom(SleepRecord2 o) {
        id = o.id;
        sectionDate = o.sectionDate;
        markStatus = o.markStatus;
        updateId = o.updateId;
        sectionEndDate = o.sectionEndDate;
        endSampleId = o.endSampleId;
        sleepMood = o.sleepMood;
        dullFallSleep = o.dullFallSleep;
        sleepNotes = o.sleepNotes;
        sectionScore = o.sectionScore;
        fractionScore = o.fractionScore;
        asleepAfterLength = o.asleepAfterLength;
        barChartItemStageArray = o.barChartItemStageArray;
        barChartItemDataArray = o.barChartItemDataArray;
        delete = o.delete;
        lightLength = o.lightLength;
        deepLength = o.deepLength;
        awakeLength = o.awakeLength;
        remLength = o.remLength;
        baseDb = o.baseDb;
        sleepGoal = o.sleepGoal;
        showtrip = o.showtrip;
        dataType = o.dataType;
        minDeep = o.minDeep;
        maxAwake = o.maxAwake;
        sleepNotesUpdateTime = o.sleepNotesUpdateTime;
        sleepMoodUpdateTime = o.sleepMoodUpdateTime;
        other = o.other;
        int1 = o.int1;
        int2 = o.int2;
        int3 = o.int3;
        boolean1 = o.boolean1;
        boolean2 = o.boolean2;
        boolean3 = o.boolean3;
        float1 = o.float1;
        float2 = o.float2;
        float3 = o.float3;
        long1 = o.long1;
        long2 = o.long2;
        long3 = o.long3;
        temp1 = o.temp1;
        temp2 = o.temp2;
        temp3 = o.temp3;
    }

    public long getStartTime() {
        return sectionDate;
    }

    public long getEndTime() {
        return sectionEndDate;
    }

    public float getSleepScore() {
        return fractionScore;
    }

    /**
     * Writes fractionScore only; sectionScore keeps its value.
     */
    public void setSleepScore(float score) {
        fractionScore = score;
    }

    /** How many minute samples the night holds (its first to its last sample id). */
    public int getDataSize() {
        // With updateId 100 and endSampleId 579, the count is 579 - 100 + 1 = 480 samples. An
        // updateId of 0, or an end below the start, gives 0, and an end equal to the start gives
        // 1.
        return updateId > 0 && endSampleId >= updateId ? (int) (endSampleId - updateId + 1) : 0;
    }
}
