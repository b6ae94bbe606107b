package zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel

import java.io.Serializable

/** One row of the Discover tab: the mixes of one type (MixSoundModel.TYPE_*) under the type's name. */
class TypeMixSoundModel(
    var mixSoundType: Int = 0,
    var mixSoundTypeName: String = "",
    var mixSoundModelList: MutableList<MixSoundModel>? = null
) : Serializable
