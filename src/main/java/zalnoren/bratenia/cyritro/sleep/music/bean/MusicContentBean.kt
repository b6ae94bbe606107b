/*
 * Converts one server content record into the view models the sound screens use: MixSoundModel for
 * soundscape mixes and story cards, and SoundModel for single sounds and playable stories. The mix
 * conversion looks up each resource combination's component record in a caller-supplied soundMap
 * keyed by serial number. It then replaces the component list with a locally saved custom mix when
 * one has the same id. Text comes from languageDetail, which matches the current locale, and the
 * mix and play conversions return null when no entry matches. Only status 1 counts as on shelf;
 * any other status sets off-shelf.
 */
package zalnoren.bratenia.cyritro.sleep.music.bean

import model.KeyResult
import model.LanguageData
import model.MusicDetail
import model.ResourceCombination
import image.MusicImageUtil
import locale.LocaleHelper
import app.text.StringUtils
import storage.SoundFileHelper
import util.TagHelper
import androidx.appcompat.property.d
import androidx.room.data.model.CustomMixData
import java.io.Serializable
import org.json.JSONArray
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel
import zalnoren.bratenia.cyritro.sleep.music.util.MUSICTYPE

/**
 * Serializable record with defaults for every field, so a partial payload still builds; serialNo
 * is the id used for matching, lookups and fallback images.
 */
data class MusicContentBean(
    var id: Int = 0,
    var terminalType: Int = 0,
    var serialNo: Int = 0,
    var typeKey: String = "",
    var status: Int = 0,
    var isVip: Int = 0,
    var isBanner: Int = 0,
    var coverImage: String = "",
    var bannerImage: String = "",
    var smallImage: String = "",
    var detailImage: String = "",
    var longCoverImage: String = "",
    var videoFile: String = "",
    var tags: List<String> = emptyList(),
    var sortOrder: Int = 0,
    var createdAt: String = "",
    var updatedAt: String = "",
    var languageData: List<LanguageData> = emptyList(),
    var keyResults: List<KeyResult> = emptyList(),
    var resourceCombinations: List<ResourceCombination> = emptyList()
) : Serializable {

    /**
     * 云端混音音景转换成原声界面显示的数据
     * 1、检测状态
     * 2、音景是否收费
     */
    fun changedMixSoundModel(soundMap:Map<Long,MusicContentBean>,localCustomedSoundList: List<CustomMixData>, type: MUSICTYPE): MixSoundModel? {
        // Compares as Long against the local custom mixes; if several share this serialNo, only
        // the first is used.
        val localCloudBean = localCustomedSoundList.firstOrNull { it.mixSoundId.toLong() == serialNo.toLong() }
        // The model is filled before the language check below, and title, description and download
        // state are set only if that check passes.
        val mixSoundModel = MixSoundModel().apply {
            imgUrl = getImageUrl(type)
            mixSoundId = this@MusicContentBean.serialNo
            fallbackResId = MusicImageUtil.getMixFallbackResId(
                this@MusicContentBean.serialNo.toLong(),
                type
            )
            unlockState = this@MusicContentBean.isVip//是否收费
            typeKey = this@MusicContentBean.typeKey
            createAt = this@MusicContentBean.createdAt//创建时间
            // Any status other than 1, for example 0 or 2, marks the mix as off shelf.
            isOffShelf = this@MusicContentBean.status!=1
            // Unrecognised server tags are dropped here.
            tags = changeTypeByTags(this@MusicContentBean.tags)
        }


        // 未筛选（默认排序）的原声组音景数据
        val orginialArrayList = ArrayList<SoundModel>()

        // Components keep the order of resourceCombinations; a resourceId missing from soundMap is
        // skipped, so the list can be shorter than the combinations.
        for (resourceCombination in this.resourceCombinations){
            soundMap[resourceCombination.resourceId.toLong()]?.let { bean ->
                SoundModel().apply {
                    this.setSoundId(bean.serialNo)
                    this.setVolume(resourceCombination.volume)
                    this.setOffShelf(this@MusicContentBean.status != 1)
                    this.setImgUrl(bean.getImageUrl(MUSICTYPE.CARD))
                    this.setFallbackResId(MusicImageUtil.getFallbackResId(bean.serialNo.toLong(), MUSICTYPE.SMALL))
                    (languageDetail(bean.languageData) ?: bean.languageData.firstOrNull()?.detail)?.let {
                        // Reached only when a detail was found, either the current-language entry
                        // or else the first entry; with empty languageData, name and file fields
                        // stay unset.
                        this.setName(it.name)
                        this.setFileName(StringUtils.extractFileName(it.audioUrl, d.b("", "")))
                        this.setFileUrl(it.audioUrl)
                    }
                    this.setNeedSubscribe(bean.isVip)
                    // The record whose serialNo equals rainOnLeavesId gets the fixed file name
                    // instead of the one taken from its URL, and any failure of prepareFile is
                    // swallowed by runCatching.
                    if (bean.serialNo.toLong() == rainOnLeavesId) {
                        this.setFileName(rain_on_leaves_fileName)
                        runCatching { SoundFileHelper.prepareFile(d.f(), rain_on_leaves_fileName) }
                        this.setDynamicState(1)
                    }
                }
            }?.let { orginialArrayList.add(it) }
        }

        val tempoginialList = orginialArrayList.toMutableList()
        // Each item passes through the SoundModel(it) constructor, so the default-order list holds
        // new instances rather than the objects placed in soundList.
        val orginialList = tempoginialList.map { SoundModel(it) }


        // 原声组的副本，作为未选中状态的默认排序数据
        mixSoundModel.originalSoundList = orginialList.toMutableList()


        // 如果是自定义的原声，取自定义的音景和音量
        if(localCloudBean != null){
            // Collects the components named in the saved custom mix, in the order of its JSON
            // array.
            val changedCustomSoundArrayList = ArrayList<SoundModel>()

            // 自定义的原声且没有标签时，标签设为 1
            if (localCloudBean.isCustomType && mixSoundModel.tags.isEmpty()) {
                mixSoundModel.tags = TagHelper.tagsOf(1)
            }
            // Level and custom type are taken from the local record only when it exists; otherwise
            // they keep MixSoundModel's defaults.
            mixSoundModel.level = localCloudBean.soundType

            mixSoundModel.cusSoundType = if (localCloudBean.isCustomType) 1 else 0

            // Any parse error, such as malformed JSON or a non-object element, ends the loop, and
            // entries added before it are kept.
            try {
                val jsonArray = JSONArray(localCloudBean.soundList)
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    // A missing id gives -1, which matches nothing unless soundMap holds that key;
                    // a missing volume gives 50.
                    val soundId = jsonObject.optLong(d.b("", ""), -1)
                    val volume = jsonObject.optInt(d.b("", ""), 50)

                    soundMap[soundId]?.let { bean ->
                        SoundModel().apply {
                            this.setSoundId(bean.serialNo)
                            this.setVolume(volume)
                            // Here off-shelf follows the component's own status, and the
                            // rainOnLeavesId file-name case is not applied.
                            this.setOffShelf(bean.status != 1)
                            this.setImgUrl(bean.getImageUrl(MUSICTYPE.CARD))
                            this.setFallbackResId(MusicImageUtil.getFallbackResId(bean.serialNo.toLong(), MUSICTYPE.SMALL))
                            (languageDetail(bean.languageData) ?: bean.languageData.firstOrNull()?.detail)?.let {
                                this.setName(it.name)
                                this.setFileName(StringUtils.extractFileName(it.audioUrl, d.b("", "")))
                                this.setFileUrl(it.audioUrl)
                            }
                            this.setNeedSubscribe(bean.isVip)
                        }
                    }?.let { changedCustomSoundArrayList.add(it)}
                }
            }catch (e:Exception){
                e.printStackTrace()
            }

            // An empty result, for example from "[]" or unparseable JSON, falls back to the
            // default combination list.
            if(changedCustomSoundArrayList.isEmpty()){
                mixSoundModel.setSoundList(tempoginialList)
            }else{
                mixSoundModel.setSoundList(changedCustomSoundArrayList)
            }

        }else{
            mixSoundModel.setSoundList(tempoginialList)
        }

        // Unlike the components, the mix itself has no first-entry fallback: with no
        // current-language entry the whole conversion returns null.
        val languateBean = languageDetail(languageData) ?: return null

        // 原声组：所有混音元素都已下载才算下载完成
        return if (tempoginialList.isNotEmpty()){
            mixSoundModel.apply {
                title = languateBean.name
                description = languateBean.description

                // Download state checks the default combination, not the custom list; a failed
                // check counts as missing. With three components and two files present, state is
                // 0.
                val allDownloaded = tempoginialList.all {
                    runCatching { SoundFileHelper.isFileExists(d.f(), it.fileName) }.getOrDefault(false)
                }
                state =
                    if (allDownloaded) 1 else 0
            }
        } else null
    }

    /**
     * Builds a playable story model and returns null when no language entry matches the current
     * locale.
     */
    fun changedPlaySoundModel(): SoundModel? {
        val soundModel = SoundModel().apply {
            // One specific typeKey selects the long cover image and the LONG_COVER fallback, and
            // every other key uses the cover image.
            this.setImgUrl(if (this@MusicContentBean.typeKey == d.b("", "")) this@MusicContentBean.longCoverImage else this@MusicContentBean.coverImage)
            this.setDetailImage(this@MusicContentBean.detailImage)
            this.setFallbackResId(MusicImageUtil.getFallbackResId(
                this@MusicContentBean.serialNo.toLong(),
                if (this@MusicContentBean.typeKey == d.b("", "")) MUSICTYPE.LONG_COVER else MUSICTYPE.COVER
            ))
            this.setNeedSubscribe(this@MusicContentBean.isVip)//是否收费
            this.setCreateAt(this@MusicContentBean.createdAt)//创建时间
            this.setTypeKey(this@MusicContentBean.typeKey)
            this.setOffShelf(this@MusicContentBean.status != 1)
            this.setIsMusicStory(true)

            this.setSoundId(this@MusicContentBean.serialNo)
        }

        val languageBean = languageDetail(this@MusicContentBean.languageData) ?: return null

        return soundModel.apply {
            this.setName(languageBean.name)
            this.setDescription(languageBean.description)
            this.setAuthor(languageBean.author)
            // audioTime is the duration divided by 60 (600 gives 10), while setMusicSeconds keeps
            // the raw value.
            this.setAudioTime(languageBean.duration / 60)
            this.setAudioUrl(languageBean.audioUrl)
            this.setMusicSeconds(languageBean.duration)
        }
    }


    /**
     * Never returns null: without a matching language, name and file fields stay unset.
     * changedMixSoundModel(type) wraps its result.
     */
    fun changedSoundModel(): SoundModel {
        val soundModel = SoundModel()
        soundModel.setSoundId(serialNo)
        soundModel.setOffShelf(status != 1)
        soundModel.setFallbackResId(MusicImageUtil.getFallbackResId(serialNo.toLong(), MUSICTYPE.COVER))

        languageDetail(this.languageData)?.let {
            soundModel.setName(it.name)
            soundModel.setFileName(StringUtils.extractFileName(it.audioUrl, d.b("", "")))
            soundModel.setFileUrl(it.audioUrl)
        }

        soundModel.setNeedSubscribe(isVip)
        return soundModel
    }


    /**
     * Builds a single-sound list item using the small image.
     */
    fun changedSoundsModel() :SoundModel{
        return SoundModel().apply {
            this.setSoundId(this@MusicContentBean.serialNo)
            this.setImgUrl(this@MusicContentBean.smallImage)
            this.setFallbackResId(MusicImageUtil.getFallbackResId(
                this@MusicContentBean.serialNo.toLong(),
                MUSICTYPE.SMALL
            ))
            this.setOffShelf(this@MusicContentBean.status != 1)
            // Every tag maps to a number, with unknown tags becoming 8, so the result has as many
            // entries as the input. changeTypeByTags instead drops unknown tags and uses its own
            // numbering.
            this.setTags(this@MusicContentBean.tags.map { tag ->
                when (tag) {
                    d.b("", "") -> 3
                    d.b("", "") -> 2
                    d.b("", "") -> 6
                    d.b("", "") -> 1
                    d.b("", "") -> 7
                    d.b("", "") -> 4
                    d.b("", "") -> 5
                    d.b("", "") -> 9
                    else -> 8
                }
            })

            this@MusicContentBean.languageDetail(this@MusicContentBean.languageData)?.let {
                this.setName(it.name)
                this.setFileName(StringUtils.extractFileName(it.audioUrl, d.b("", "")))
                this.setFileUrl(it.audioUrl)
            }

            this.setNeedSubscribe(this@MusicContentBean.isVip)
            if (this@MusicContentBean.serialNo.toLong() == rainOnLeavesId) {
                this.setFileName(rain_on_leaves_fileName)
                runCatching { SoundFileHelper.prepareFile(d.f(), rain_on_leaves_fileName) }
                this.setDynamicState(1)
            }
            // Runs after the fixed file-name override, so that name is the one checked.
            // unlockState here reflects whether the file exists, not isVip.
            val isDownloadBool = runCatching { SoundFileHelper.isFileExists(d.f(), this.fileName) }.getOrDefault(false)
            this.setUnlockState(if (isDownloadBool) 1 else 0)
        }
    }

    /**
     * The when has no else branch, so adding a MUSICTYPE value fails compilation until it is
     * mapped here.
     */
    fun getImageUrl(type : MUSICTYPE):String {
        return when(type){
            MUSICTYPE.BANNER -> this.bannerImage
            MUSICTYPE.DETAIL , MUSICTYPE.MEDITATION -> this.detailImage
            MUSICTYPE.CARD , MUSICTYPE.SMALL , MUSICTYPE.SMALL_CARD -> smallImage
            MUSICTYPE.COVER , MUSICTYPE.STORIES -> this.coverImage
            MUSICTYPE.LONG_COVER -> this.longCoverImage
        }
    }


    /**
     * Wraps this single record as a one-track mix whose soundList holds the changedSoundModel
     * result.
     */
    fun changedMixSoundModel(type : MUSICTYPE): MixSoundModel? {
        val playSound = this.changedSoundModel()
        return MixSoundModel().apply {
            imgUrl = this@MusicContentBean.getImageUrl(type)
            detailImage = this@MusicContentBean.detailImage
            fallbackResId = MusicImageUtil.getMixFallbackResId(
                this@MusicContentBean.serialNo.toLong(),
                type
            )
            unlockState = this@MusicContentBean.isVip//是否收费
            createAt = this@MusicContentBean.createdAt//创建时间
            typeKey = this@MusicContentBean.typeKey
            isOffShelf = this@MusicContentBean.status!=1
            setIsMusicStory(true)
            
            setSoundList(mutableListOf(playSound))
            mixSoundId = this@MusicContentBean.serialNo

            // The let block yields Unit, so the elvis fires only when no language entry matches,
            // and return null exits changedMixSoundModel from inside the inline apply.
            this@MusicContentBean.languageDetail(this@MusicContentBean.languageData)?.let { languageBean ->
                this.title = languageBean.name
                this.name = languageBean.name
                this.description = languageBean.description
                audioTime = languageBean.duration / 60
                audioUrl = languageBean.audioUrl
            } ?: return null
        }
    }

    // 根据服务器 tags 转换成本地 tag，一种音景可以包含多个标签，无法识别的标签忽略
    fun changeTypeByTags(tags:List<String>) : List<Int> {
        // Order and duplicates are kept; unmatched tags are removed.
        return tags.mapNotNull { tag ->
            when (tag) {
                d.b("", "") -> 3
                d.b("", "") -> 5
                d.b("", "") -> 4
                d.b("", "") -> 2
                d.b("", "") -> 6
                else -> null
            }
        }
    }


    // 取与当前语言匹配的多语言详情
    private fun languageDetail(languageData : List<LanguageData>?): MusicDetail? {
        // Only the stored language is lowercased before the comparison; the first match wins, and
        // a null list gives null.
        return languageData?.find { it.language.lowercase() == LocaleHelper.getLanguage()  }?.detail
    }


    companion object{
        /**
         * Compared against serialNo in the mix and single-sound conversions to apply the fixed
         * file name.
         */
        const val rainOnLeavesId = 5142L
        /**
         * Exposed to Java as a static field rather than through a getter.
         */
        @JvmField
        val rain_on_leaves_fileName: String = d.b("", "")
    }
}
