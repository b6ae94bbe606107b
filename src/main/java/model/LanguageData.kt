package model

import java.io.Serializable

/** A catalogue entry's texts in one language ([language], also sent as [code]). */
data class LanguageData(
    var language: String = "",
    var code: String = "",
    var detail: MusicDetail? = null
) : Serializable
