package zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One sound of a mix: the file it plays and the volume (0..100) it plays at. unlockState is 1 once
 * the file is on the device, 0 while it still has to be downloaded, 3 while it downloads.
 */
public class SoundModel implements Serializable {
    private int soundId;
    private String name;
    private String imgUrl;
    private String fileName;
    private int volume = 50;
    private int level;
    private int secondSortId;
    private int dynamicState;
    private int needSubscribe;
    private int unlockState = 1;
    /** The sound was taken out of the catalogue (as last seen). */
    private boolean offShelfCache;

    public SoundModel() {
    }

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
    public int needSubscribe() { return needSubscribe; }
    public int getNeedSubscribe() { return needSubscribe; }
    public void setNeedSubscribe(int needSubscribe) { this.needSubscribe = needSubscribe; }
    public int getUnlockState() { return unlockState; }
    public boolean getOffShelfCache() { return offShelfCache; }
    public void setOffShelfCache(boolean offShelfCache) { this.offShelfCache = offShelfCache; }
    public void setUnlockState(int unlockState) { this.unlockState = unlockState; }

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
        return "SoundModel{soundId=" + soundId + ", fileName=" + fileName + ", volume=" + volume + "}";
    }
}
