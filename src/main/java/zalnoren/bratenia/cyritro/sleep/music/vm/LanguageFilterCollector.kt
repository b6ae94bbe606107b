/*
 * Reduces each emitted music catalog to one flag that is pushed into the model's vip flow. An item
 * counts when its status is nonzero and one of its language codes, lowercased, equals the current
 * language.
 */
package zalnoren.bratenia.cyritro.sleep.music.vm

import catalog.MusicCatalog
import config.SyncGate
import kotlinx.coroutines.flow.FlowCollector
import locale.LocaleHelper
import zalnoren.bratenia.cyritro.sleep.music.bean.MusicContentBean

class LanguageFilterCollector(private val model: TrackerMusicModel): FlowCollector<MusicCatalog> {
    override suspend fun emit(value: MusicCatalog) {
        val lang = LocaleHelper.currentLanguage()
        val syn = SyncGate.allowed()
        //将匹配的音乐加入到l
        val l = ArrayList<MusicContentBean>()
        for (item in value.items) {
            if(item.status == 0){
                continue
            }
            val languageData = item.languageData
            if (languageData.isNullOrEmpty()){
                continue
            }
            //检查音乐是否支持当前语言
            for (data in languageData){
                if (data.code.lowercase().equals(lang)){
                    l.add(item)
                    break
                }
            }
        }
        // 开关为真时只计算非 VIP 内容，否则只要有匹配内容即可
        val v = if (syn) {
            l.isNotEmpty() && l.any { it.isVip == 0 }
        } else l.isNotEmpty()
        model._vip.emit(v)
    }
}
