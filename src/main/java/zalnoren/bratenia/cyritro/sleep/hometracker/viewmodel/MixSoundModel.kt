/*
 * Holds one playable item: a mix of sounds, a single sound, or a music, story or meditation track,
 * with musicStory and the sound count deciding which. The sound list, cover and unlock state are
 * kept in raw fields behind accessors, and these accessors fill in defaults or adjust values on
 * read. The copy constructor gives the copy its own SoundModel objects, while resetMixSound shares
 * the other model's list. Items order by level through compareTo and swapLevel, and toJsonObject
 * writes the fields kept for a mix.
 */
package zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel

import zalnoren.bratenia.cyritro.sleep.music.vm.MusicTracks
import strings.StringDecoder
import unlock.UnlockFlags
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 功能：混音音频数据模型类
 */
class MixSoundModel : Comparable<MixSoundModel>, Serializable {
    /**
     * 混音音乐ID
     */
    var mixSoundId: Int = 0

    /**
     * 混音音乐名
     */
    var name: String? = null

    /**
     * 封面图片URL
     */
    var imgUrl: String? = null

    /**
     * 封面图片URL列表
     */
    private var imgUrlList: List<String>? = null

    fun getImageUrlList(): List<String>? {
        return imgUrlList
    }

    fun setImageUrlList(imgUrlList: List<String>) {
        this.imgUrlList = imgUrlList
    }

    /**
     * Starts at -1. A value of 1 makes toJsonObject write the name and cover id instead of
     * mixSoundId.
     */
    var state: Int = -1

    /**
     * 解锁状态；为 1 且已全部解锁时返回 0
     */
    var unlockState: Int
        get() {

            // A raw value of 1 reads as 0 while UnlockFlags.enabled is true; every other value
            // passes through. For example, raw 1 with flags on reads 0, and raw 2 reads 2. The
            // setter stores the raw value, so a value written can read back differently.
            when(rawUnlockState) {
                1 -> {
                    val unlocked = UnlockFlags.enabled
                    return if (unlocked) 0 else rawUnlockState
                }

                else -> return rawUnlockState
            }
        }
        set(value) {
            rawUnlockState = value
        }

    /**
     * 混音封面，为空时返回新建的默认封面
     */
    private var rawMixSoundCover: MixSoundCover? = null

    /**
     * A null cover yields a fresh default MixSoundCover on every read, so changes to that object
     * are lost; call setMixSoundCover to keep a cover.
     */
    val mixSoundCover: MixSoundCover
        get() {
            return rawMixSoundCover ?: MixSoundCover()
        }

    fun setMixSoundCover(mixSoundCover: MixSoundCover?) {
        rawMixSoundCover = mixSoundCover
    }

    /**
     * 音源列表
     */
    private var rawSoundList: List<SoundModel>? = null

    /**
     * Throws if the raw list is null, which the three-argument constructor or setSoundList(null)
     * can leave; set a non-null list before reading it.
     */
    val soundList: List<SoundModel>
        get() {
            return rawSoundList!!
        }

    fun setSoundList(soundList: List<SoundModel>?) {
        rawSoundList = soundList
    }

    /**
     * 小封面
     */
    val smallMixSoundCover: Int
        get() {
            // With no cover set, both resource ids come from a new default MixSoundCover.
            return mixSoundCover.coverResId
        }

    /**
     * 大封面
     */
    val bigMixSoundCover: Int
        get() {
            return mixSoundCover.bigCoverResId
        }

    /**
     * 是否需要播放
     */
    var isPlay: Boolean = false

    fun getIsPlay(): Boolean {
        return isPlay
    }

    fun setIsPlay(isPlay: Boolean) {
        this.isPlay = isPlay
    }

    /**
     * 是否刷新 Discover 页面
     */
    var isrefreshDiscoverpage: Boolean = false

    /**
     * 用于排序
     */
    var sort: Long = 0

    var isJumpToCustomMixPage: Boolean = false

    var isNewCreate: Boolean = false

    /**
     * 点击状态
     */
    var lastClickPosition: Int = -1

    var currClickPosition: Int = -1

    /**
     * 音频等级
     */
    var level: Int = 0

    /**
     * 音源类型
     */
    var cusSoundType: Int = 0

    var secondLevel: Int = 0

    /** The music list's type of the track (music, story, meditation); empty for a sound mix. */
    var typeKey: String = ""

    /** The track is among the user's favourites. */
    var isFavorite: Boolean = false

    /** A music track's length in minutes, its page image, the drawable shown while no image loads, its title and tags. */
    var audioTime: Int = 0
    var detailImage: String? = null
    var fallbackResId: Int = 0
    var title: String? = null
    var tags: List<Int> = emptyList()

    /** The catalogue's description, audio, creation time and the mix's sounds in their first order. */
    var description: String? = null
    var audioUrl: String? = null
    var createAt: String? = null
    /**
     * Kept apart from the sound list so the mix's first order can be recovered.
     */
    var originalSoundList: MutableList<SoundModel>? = null

    /** The track was taken out of the catalogue; new in the catalogue. */
    var isOffShelf: Boolean = false
    var isNew: Boolean = false

    /**
     * Decides which of the four kind checks below holds: the story and music checks need it true,
     * and the mix and single-sound checks need it false.
     */
    private var musicStory = false

    /** A music, story or meditation track rather than a mix of sounds. */
    fun hasMusicStory() = musicStory

    /** What plays: a story, a music track, a mix of sounds or a single sound. */
    fun isSoundStories() = musicStory && typeKey == MusicTracks.STORY
    fun isSoundMusic() = musicStory && typeKey != MusicTracks.STORY
    /**
     * More than one sound makes a mix, and zero or one makes a single sound; for example, 3 sounds
     * is a mix. Both checks read soundList, so they throw while the raw list is null.
     */
    fun isSoundMix() = !musicStory && soundList.size > 1
    fun isSoundOne() = !musicStory && soundList.size <= 1
    fun setIsMusicStory(musicStory: Boolean) {
        this.musicStory = musicStory
    }

    /**
     * 无参构造
     */
    constructor() {
        this.state = -1
        // Goes through the setter, so the raw unlock state becomes 0.
        this.unlockState = UNLOCK_STATE_FOREVER
        this.lastClickPosition = -1
        this.currClickPosition = -1
        this.rawSoundList = ArrayList()
        this.level = -1
    }

    /**
     * 带类型、名称和列表构造
     */
    constructor(cusSoundType: Int, name: String?, soundList: List<SoundModel>?) {
        this.state = -1
        this.unlockState = UNLOCK_STATE_FOREVER
        this.lastClickPosition = -1
        this.currClickPosition = -1
        this.cusSoundType = cusSoundType
        this.name = name
        this.rawSoundList = soundList
    }

    /**
     * 拷贝构造函数
     */
    constructor(model: MixSoundModel) {
        this.state = -1
        this.unlockState = UNLOCK_STATE_FOREVER
        this.lastClickPosition = -1
        this.currClickPosition = -1
        this.mixSoundId = model.mixSoundId
        this.name = model.name
        this.rawMixSoundCover = model.rawMixSoundCover
        // Overwrites the -1 written above with the source's state.
        this.state = model.state
        val list = model.soundList
        StringDecoder.decode("", "")
        // Each sound is copied through SoundModel(s), so later edits to this copy's sounds do not
        // reach the source. The cover, tags and image URL list are still shared references.
        val newList = ArrayList<SoundModel>(list.size)
        for (s in list) newList.add(SoundModel(s))
        this.rawSoundList = newList
        this.level = model.level
        this.secondLevel = model.secondLevel
        this.rawUnlockState = model.rawUnlockState
        this.typeKey = model.typeKey
        this.isFavorite = model.isFavorite
        this.audioTime = model.audioTime
        this.detailImage = model.detailImage
        this.fallbackResId = model.fallbackResId
        this.title = model.title
        this.tags = model.tags
        this.isOffShelf = model.isOffShelf
        this.isNew = model.isNew
        this.musicStory = model.musicStory
        this.description = model.description
        this.audioUrl = model.audioUrl
        this.createAt = model.createAt
        // A new list of the same SoundModel objects; a null source stays null.
        this.originalSoundList = model.originalSoundList?.toMutableList()
        this.imgUrl = model.imgUrl
        this.imgUrlList = model.imgUrlList
        this.cusSoundType = model.cusSoundType
    }

    /**
     * 判定是否需要下载
     */
    fun isNeedDownload(): Boolean {
        for (s in soundList) {
            // Download is needed as soon as any sound's dynamic state differs from 101; an empty
            // list returns false.
            if (s.getDynamicState() != 101) return true
        }
        return false
    }

    /** 原始解锁状态 */
    fun isUnlockState(): Int {
        // Unlike unlockState, this returns the stored value without the UnlockFlags adjustment.
        return rawUnlockState
    }

    /**
     * 用另一个模型的属性重置
     */
    fun resetMixSound(model: MixSoundModel) {
        // Copies only these eight fields, and the sound list and cover are shared with the other
        // model rather than copied; all other fields keep their values.
        this.mixSoundId = model.mixSoundId
        this.state = model.state
        this.name = model.name
        this.rawMixSoundCover = model.rawMixSoundCover
        this.rawSoundList = model.rawSoundList
        this.level = model.level
        this.secondLevel = model.secondLevel
        this.rawUnlockState = model.rawUnlockState
    }

    /**
     * 交换等级
     */
    fun swapLevel(model: MixSoundModel) {
        // Both models change: after the call each holds the other's former level, so their
        // compareTo order is reversed.
        val tmp = level
        level = model.level
        model.level = tmp
    }

    /**
     * 保存到json
     */
    fun toJsonObject(): JSONObject {
        // The sounds are serialized first, and the array is later stored as its string form rather
        // than as a nested JSON array.
        val soundArr = JSONArray()
        for (s in soundList) soundArr.put(s.toJsonObject())
        val json = JSONObject()
        try {
            json.put(StringDecoder.decode("", ""), state)
            json.put(StringDecoder.decode("", ""), level)
            if (state == 1) {
                json.put(StringDecoder.decode("", ""), name)
                // A null cover gives a null id, and org.json's put with a null value leaves the
                // key out.
                json.put(StringDecoder.decode("", ""), rawMixSoundCover?.id)
            } else {
                json.put(StringDecoder.decode("", ""), mixSoundId)
            }
            json.put(StringDecoder.decode("", ""), soundArr.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("", ""))
        builder.append(mixSoundId)
        builder.append(name)
        builder.append(StringDecoder.decode("", ""))
        builder.append(rawMixSoundCover)
        builder.append(StringDecoder.decode("", ""))
        builder.append(state)
        builder.append(rawSoundList)
        builder.append(StringDecoder.decode("", ""))
        builder.append(level)
        return builder.append(secondLevel).append('}').toString()
    }

    override fun compareTo(model: MixSoundModel): Int {
        // Sorts ascending by level; for example, levels 3 and 5 give -2, so the level-3 model
        // comes first.
        return this.level - model.level
    }

    /**
     * UNLOCK_STATE_FOREVER is the value every constructor writes through the unlockState setter.
     */
    companion object {
        /**
         * 混音类型（全部）
         */
        const val TYPE_ALL: Int = 0

        /**
         * 自定义混音类型
         */
        const val TYPE_CUSTOM: Int = 1

        /**
         * 下雨
         */
        const val TYPE_RAIN: Int = 2

        /**
         * 自然
         */
        const val TYPE_NATURE: Int = 3

        /**
         * 生活
         */
        const val TYPE_LIFE: Int = 4

        /**
         * ASMR
         */
        const val TYPE_ASMR: Int = 5

        /**
         * 冥想
         */
        const val TYPE_MEDITATION: Int = 6

        /**
         * 最近播放
         */
        const val TYPE_RECENT: Int = 7

        /**
         * 永久解锁
         */
        private const val UNLOCK_STATE_FOREVER = 0
    }

    /* 原始解锁状态 */
    private var rawUnlockState: Int = 0
}
