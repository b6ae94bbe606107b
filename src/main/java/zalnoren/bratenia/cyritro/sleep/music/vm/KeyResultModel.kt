package zalnoren.bratenia.cyritro.sleep.music.vm

import java.io.Serializable

/** A key-result tag shown with a meditation; the built catalogue gives none. */
class KeyResultModel : Serializable
