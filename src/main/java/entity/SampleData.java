/*
 * Holds one sample row: its times, section link, volume levels, base dB, per-axis motion peaks and
 * spare generic columns. Besides the all-field constructor and copyFrom, getTime, getValue and
 * getRatio read the row as a chart point of time, mean volume and largest motion.
 */
package entity;

/** One minute's sample of a night (USER_SAMPLE_DATA): sound levels and the motion sensor's peaks. */
public class SampleData {
    /**
     * Boxed, so it alone among the numeric fields can be null.
     */
    public Long id;
    /**
     * This is not what getTime returns; that getter returns sampleCurrtime.
     */
    public long sampleStartTime;
    public long parentSectionId;
    /**
     * Minimum, maximum and mean sound level of the minute; only the mean feeds getValue.
     */
    public float sampleMinVolume;
    public float sampleMaxVolume;
    public float sampleAvgVolume;
    public int sampleRepeatCount;
    public long sampleCurrtime;
    public long sampleLastDuration;
    public float sampleBaseDb;
    /**
     * Per-axis motion peaks; getRatio takes the largest of the three.
     */
    public float sensorMaxDx;
    public float sensorMaxDy;
    public float sensorMaxDz;
    public int sampleChannel;
    public String other;
    /**
     * Spare generic columns, carried by the constructor and copyFrom but read by nothing here.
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

    /**
     * Leaves numbers zero, flags false and references, id included, null.
     */
    public SampleData() {
    }

    /**
     * Parameters follow the field declaration order, so positional callers must keep that order.
     */
    public SampleData(Long id, long sampleStartTime, long parentSectionId, float sampleMinVolume, float sampleMaxVolume, float sampleAvgVolume, int sampleRepeatCount, long sampleCurrtime, long sampleLastDuration, float sampleBaseDb, float sensorMaxDx, float sensorMaxDy, float sensorMaxDz, int sampleChannel, String other, int int1, int int2, int int3, boolean boolean1, boolean boolean2, boolean boolean3, float float1, float float2, float float3, long long1, long long2, long long3, String temp1, String temp2, String temp3) {
        this.id = id;
        this.sampleStartTime = sampleStartTime;
        this.parentSectionId = parentSectionId;
        this.sampleMinVolume = sampleMinVolume;
        this.sampleMaxVolume = sampleMaxVolume;
        this.sampleAvgVolume = sampleAvgVolume;
        this.sampleRepeatCount = sampleRepeatCount;
        this.sampleCurrtime = sampleCurrtime;
        this.sampleLastDuration = sampleLastDuration;
        this.sampleBaseDb = sampleBaseDb;
        this.sensorMaxDx = sensorMaxDx;
        this.sensorMaxDy = sensorMaxDy;
        this.sensorMaxDz = sensorMaxDz;
        this.sampleChannel = sampleChannel;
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
     * Overwrites every field, id included, so this object then stands for the same row as o. The
     * strings are the same objects, not copies.
     */
    public void copyFrom(SampleData o) {
        id = o.id;
        sampleStartTime = o.sampleStartTime;
        parentSectionId = o.parentSectionId;
        sampleMinVolume = o.sampleMinVolume;
        sampleMaxVolume = o.sampleMaxVolume;
        sampleAvgVolume = o.sampleAvgVolume;
        sampleRepeatCount = o.sampleRepeatCount;
        sampleCurrtime = o.sampleCurrtime;
        sampleLastDuration = o.sampleLastDuration;
        sampleBaseDb = o.sampleBaseDb;
        sensorMaxDx = o.sensorMaxDx;
        sensorMaxDy = o.sensorMaxDy;
        sensorMaxDz = o.sensorMaxDz;
        sampleChannel = o.sampleChannel;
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

    /** When the minute's sample was taken. */
    public long getTime() {
        return sampleCurrtime;
    }

    /** The minute's mean sound level. */
    public float getValue() {
        return sampleAvgVolume;
    }

    /** The minute's largest motion on any axis. */
    public float getRatio() {
        // Nested max over the three axes: dx 0.2, dy 0.7, dz 0.4 gives 0.7. A NaN on any axis
        // makes the result NaN.
        return Math.max(sensorMaxDx, Math.max(sensorMaxDy, sensorMaxDz));
    }
}
