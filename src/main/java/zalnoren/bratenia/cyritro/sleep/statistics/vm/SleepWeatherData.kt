/*
 * Parcelable weather sample made of a float temperature and an int condition code, with the code
 * defaulting to 2.
 */
package zalnoren.bratenia.cyritro.sleep.statistics.vm

import android.os.Parcel
import android.os.Parcelable

data class SleepWeatherData(
    val temperature: Float = 0f,
    val conditionCode: Int = 2
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SleepWeatherData> {
        override fun createFromParcel(parcel: Parcel): SleepWeatherData {
            return SleepWeatherData(
                parcel.readFloat(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SleepWeatherData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The float goes first and the int second. createFromParcel reads by position in this order,
     * so swapping the two writes would misread both fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(temperature)
        dest.writeInt(conditionCode)
    }
}
