package entity;

/** A recording's link to its night (USER_AUDIO_DATA): the audio file's id and the night's section id. */
public class SleepRecord {
    public Long id;
    public long audioId;
    public long tableId;
    public String other;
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

    /** A mix's row (INT1: its mix id) keeps the mix's name in OTHER. */
    public String getName() {
        return other;
    }

    public void setName(String name) {
        other = name;
    }
}
