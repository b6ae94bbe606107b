package catalog

import zalnoren.bratenia.cyritro.sleep.music.bean.MusicContentBean

/** The content server's catalogue of music, stories and mixes. */
data class MusicCatalog(val items: List<MusicContentBean> = emptyList())
