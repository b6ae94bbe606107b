package zalnoren.bratenia.cyritro.sleep.discover.activity

import java.util.Locale

import strings.StringDecoder

import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel

object SoundNameNormalizer : (SoundModel) -> String {
    // Lower-cases the sound name and replaces each space with a decoded separator.
    override fun invoke(item: SoundModel): String {
        return item.name.orEmpty().lowercase(Locale.ROOT)
            .replace(" ", StringDecoder.decode("", ""))
    }
}
