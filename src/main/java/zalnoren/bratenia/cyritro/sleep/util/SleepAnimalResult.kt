/*
 * Carries one sleep result across a Parcel: an enum animal, a text, optional snore audio data and
 * a sleep time. writeToParcel and the creator share one layout: the enum name, the text, an int
 * flag, the nested SnoreAudioData only when the flag is 1, then the time.
 */
package zalnoren.bratenia.cyritro.sleep.util

import android.os.Parcel
import android.os.Parcelable

data class SleepAnimalResult constructor(
    val sleepAnimal: SleepAnimal,
    val text: String,
    val snoreAudioData: SnoreAudioData?,
    val sleepTimeMillis: Int
) : Parcelable {
    class SleepAnimalResultCreator : Parcelable.Creator<SleepAnimalResult> {
        override fun createFromParcel(source: Parcel): SleepAnimalResult {
            return SleepAnimalResult(
                SleepAnimal.valueOf(source.readString()!!),
                source.readString()!!,
                // a leading 0 marks absent snore audio data
                if (source.readInt() == 0) {
                    null
                } else {
                    SnoreAudioData.CREATOR.createFromParcel(source)
                },
                source.readInt()
            )
        }

        override fun newArray(size: Int): Array<SleepAnimalResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sleepAnimal.name)
        dest.writeString(text)
        if (snoreAudioData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested data is written inline, so it must be read back with SnoreAudioData's
            // creator at this same position, before sleepTimeMillis.
            snoreAudioData.writeToParcel(dest, flags)
        }
        dest.writeInt(sleepTimeMillis)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SleepAnimalResult> = SleepAnimalResultCreator()
    }
}
