/*
 * Carries one day node's display data and lets it pass through a Parcel. writeToParcel and
 * createFromParcel must use the same order: the day number, the two enum names as strings, then
 * active and completed as 0/1 ints.
 */
package zalnoren.bratenia.cyritro.sleep.me.vm

import android.os.Parcel
import android.os.Parcelable

data class DayNodeUiModel(
    val dayNumber: Int,
    val type: DayNodeUiType,
    val bubbleType: DayBubbleUiType,
    val active: Boolean,
    val completed: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(dayNumber)
        dest.writeString(type.name)
        dest.writeString(bubbleType.name)
        dest.writeInt(if (active) 1 else 0)
        dest.writeInt(if (completed) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DayNodeUiModel> {
            override fun createFromParcel(parcel: Parcel): DayNodeUiModel {
                return DayNodeUiModel(
                    dayNumber = parcel.readInt(),
                    type = DayNodeUiType.valueOf(parcel.readString()!!),
                    bubbleType = DayBubbleUiType.valueOf(parcel.readString()!!),
                    active = parcel.readInt() != 0,
                    completed = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<DayNodeUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
