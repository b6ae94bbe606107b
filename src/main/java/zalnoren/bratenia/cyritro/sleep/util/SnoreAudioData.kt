/*
 * Records one snore audio clip (start and end timestamps, file path, peak amplitude and duration)
 * and parcels it by hand. The creator reads long, string, long, float, long in exactly the order
 * writeToParcel writes them, so the two must always change together.
 */
package zalnoren.bratenia.cyritro.sleep.util

import android.os.Parcel
import android.os.Parcelable

data class SnoreAudioData(
    val timestampMillis: Long,
    val audioFilePath: String,
    val endTimestampMillis: Long,
    val maxAmplitude: Float,
    val duration: Long,
) : Parcelable {

    class SnoreAudioDataCreator : Parcelable.Creator<SnoreAudioData> {
        override fun createFromParcel(source: Parcel): SnoreAudioData {
            return SnoreAudioData(
                source.readLong(),
                source.readString()!!,
                source.readLong(),
                source.readFloat(),
                source.readLong()
            )
        }

        override fun newArray(size: Int): Array<SnoreAudioData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returning 0 reports that no file descriptors are among the contents, which holds because
     * every field is a number or a string.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(timestampMillis)
        dest.writeString(audioFilePath)
        dest.writeLong(endTimestampMillis)
        dest.writeFloat(maxAmplitude)
        dest.writeLong(duration)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SnoreAudioData> = SnoreAudioDataCreator()
    }
}
