/*
 * Holds one sound of a mix as a serializable bean: its identity, file, volume, unlock state and
 * the server catalogue's extra fields. The copy constructor takes every field over, so a copy can
 * be edited, for instance its volume, without touching the model it came from. Only four fields
 * reach JSON and three reach toString, so the other fields do not survive either of those paths.
 */
package zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * One sound of a mix: the file it plays and the volume (0..100) it plays at. unlockState is 1 once
 * the file is on the device, 0 while it still has to be downloaded, 3 while it downloads.
 */
public class SoundModel implements Serializable {
    private int soundId;
    private String name;
    private String imgUrl;
    private String fileName;
    /**
     * A new sound plays at 50 on the 0..100 scale until a volume is set.
     */
    private int volume = 50;
    private int level;
    private int secondSortId;
    private int dynamicState;
    private int needSubscribe;
    /**
     * Starting at 1, a model counts as on the device until a caller sets another state.
     */
    private int unlockState = 1;
    /** The sound was taken out of the catalogue (as last seen). */
    private boolean offShelfCache;
    /** What the content server's catalogue tells of a track. */
    private int fallbackResId, audioTime, musicSeconds;
    private String fileUrl, detailImage, createAt, typeKey, description, author, audioUrl;
    private boolean musicStory;
    private List<Integer> tags;

    public SoundModel() {
    }

    /**
     * Each field is assigned, so tags is the same list object in both models: changing that list's
     * contents shows in the copy and in the original.
     */
    public SoundModel(SoundModel model) {
        soundId = model.soundId;
        name = model.name;
        imgUrl = model.imgUrl;
        fileName = model.fileName;
        volume = model.volume;
        level = model.level;
        secondSortId = model.secondSortId;
        dynamicState = model.dynamicState;
        needSubscribe = model.needSubscribe;
        unlockState = model.unlockState;
        offShelfCache = model.offShelfCache;
        fallbackResId = model.fallbackResId; audioTime = model.audioTime; musicSeconds = model.musicSeconds;
        fileUrl = model.fileUrl; detailImage = model.detailImage; createAt = model.createAt; typeKey = model.typeKey;
        description = model.description; author = model.author; audioUrl = model.audioUrl;
        musicStory = model.musicStory; tags = model.tags;
    }

    public int getSoundId() { return soundId; }
    public void setSoundId(int soundId) { this.soundId = soundId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public int getVolume() { return volume; }
    public void setVolume(int volume) { this.volume = volume; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public int getSecondSortId() { return secondSortId; }
    public void setSecondSortId(int secondSortId) { this.secondSortId = secondSortId; }
    public int getDynamicState() { return dynamicState; }
    public void setDynamicState(int dynamicState) { this.dynamicState = dynamicState; }
    /**
     * needSubscribe() and getNeedSubscribe() both return the same field.
     */
    public int needSubscribe() { return needSubscribe; }
    public int getNeedSubscribe() { return needSubscribe; }
    public void setNeedSubscribe(int needSubscribe) { this.needSubscribe = needSubscribe; }
    public int getUnlockState() { return unlockState; }
    /**
     * setOffShelfCache and setOffShelf below write this same flag.
     */
    public boolean getOffShelfCache() { return offShelfCache; }
    public void setOffShelfCache(boolean offShelfCache) { this.offShelfCache = offShelfCache; }
    public void setUnlockState(int unlockState) { this.unlockState = unlockState; }
    public void setOffShelf(boolean offShelf) { this.offShelfCache = offShelf; }
    public void setFallbackResId(int fallbackResId) { this.fallbackResId = fallbackResId; }
    public void setFileUrl(String fileUrl) { this.fileUrl = fileUrl; }
    public void setDetailImage(String detailImage) { this.detailImage = detailImage; }
    public void setCreateAt(String createAt) { this.createAt = createAt; }
    public void setTypeKey(String typeKey) { this.typeKey = typeKey; }
    public void setIsMusicStory(boolean musicStory) { this.musicStory = musicStory; }
    public void setDescription(String description) { this.description = description; }
    public void setAuthor(String author) { this.author = author; }
    public void setAudioTime(int audioTime) { this.audioTime = audioTime; }
    public void setAudioUrl(String audioUrl) { this.audioUrl = audioUrl; }
    public void setMusicSeconds(int musicSeconds) { this.musicSeconds = musicSeconds; }
    public void setTags(List<Integer> tags) { this.tags = tags; }

    /**
     * Writes soundId, name, fileName and volume, in that order. org.json drops a key whose value
     * is null, so a model without a name gives no "name" key.
     */
    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("soundId", soundId).put("name", name).put("fileName", fileName).put("volume", volume);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        // Shows only soundId, fileName and volume, for example SoundModel{soundId=2,
        // fileName=summer_rain.wav, volume=50}.
        return "SoundModel{soundId=" + soundId + ", fileName=" + fileName + ", volume=" + volume + "}";
    }
}
