package androidx.room.data

import ad.AdLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import zalnoren.bratenia.cyritro.sleep.music.bean.MusicContentBean

/** The stored catalogue: [b] reads its entries. */
object g_2 {
    val b: Contents? = Contents

    object Contents {
        fun loadAll(): Flow<List<MusicContentBean>> = AdLoader.languageSettings.map { it.items }
    }
}
