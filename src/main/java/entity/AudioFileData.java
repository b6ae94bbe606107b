/*
 * Plain holder of one audio clip row: public fields with no logic. The named columns come first,
 * followed by spare generic int, boolean, float, long and string columns.
 */
package entity;

/** One recorded sound clip of a night (USER_AUDIO_FILE_DATA). */
public class AudioFileData {
    /**
     * A boxed Long, the only numeric field here that can be null.
     */
    public Long id;
    public String filePath;
    public long timestamp;
    public long duration;
    public long meanAmplitude;
    public String path;
    public long fileSize;
    public long sectionId;
    public boolean isHidden;
    public String amplitudes;
    public int userId;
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
}
