package androidx.room.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * 音效收藏数据类
 *
 * @param mixSoundId 音效专有标识
 * @param name 音效名称，默认空字符串
 * @param imgUrl 音效封面图片地址，默认空字符串
 * @param typeKey 音效分类类型，默认空字符串
 * @param soundList 音效列表，默认空字符串
 * @param audioTime 音效时长，默认0
 * @param lockState 锁定状态，默认0
 * @param isVip 是否为VIP音效，默认0
 * @param isNew 是否为新音效，默认false
 * @param createTime 记录创建时间（ms），默认当前系统时间戳
 */
@Entity
data class AudioFavoriteData(
    @PrimaryKey val mixSoundId: Long, // 音效ID
    val name: String = "", // 音效名称
    val imgUrl: String = "", // 封面图
    val typeKey: String = "", // 分类
    val soundList: String = "", // 音效列表
    val audioTime: Long = 0, // 音频时长
    val lockState: Int = 0, // 锁定状态
    val isVip: Int = 0, // 是否是VIP音效
    val isNew: Boolean = false, // 是否新音效
    val createTime: Long = System.currentTimeMillis() // 创建时间
):Serializable
