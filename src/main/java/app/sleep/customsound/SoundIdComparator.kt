/*
 * Orders sound models in ascending order by soundId, or by secondSortId when built with false,
 * using compareValues on the chosen pair.
 */
package app.sleep.customsound

import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel

class SoundIdComparator(private val sortBySoundId: Boolean): Comparator<SoundModel> {

  override fun compare(a: SoundModel, b: SoundModel): Int {
      var aValue: Int? = if (sortBySoundId) a.soundId else a.secondSortId
      var bValue: Int = if (sortBySoundId) b.soundId else b.secondSortId
      return compareValues(aValue, bValue)
  }
}
