package zalnoren.bratenia.cyritro.sleep.util

import androidx.annotation.StringRes
import zalnoren.bratenia.cyritro.sleep.R

/** The sleep animal that five tracked nights give (see sleepdata.SleepDataManager.animalOf), with its name and card colour. */
enum class SleepAnimal(@StringRes val title: Int, val color: Int) {
    LION(R.string.sleep_animal_lion, 0xFFFFB151.toInt()),
    BEAR(R.string.sleep_animal_bear, 0xFF79A0FF.toInt()),
    WOLF(R.string.sleep_animal_wolf, 0xFF8C7BFF.toInt()),
    DOLPHIN(R.string.sleep_animal_dolphin, 0xFF3AD5E5.toInt())
}
