/*
 * Holds a year, month, day and count as a Parcelable value: writeToParcel writes four ints, and
 * ParcelCreator reads the same four back in the same order.
 */
package zalnoren.bratenia.cyritro.sleep.iap.vm

import android.os.Parcel
import android.os.Parcelable

data class RecordItem(
    val year: Int,
    val month: Int,
    val day: Int,
    val count: Int
) : Parcelable {

    class ParcelCreator : Parcelable.Creator<RecordItem> {

        /**
         * Kotlin evaluates constructor arguments left to right, so the four reads fill year,
         * month, day and count in the order they were written.
         */
        override fun createFromParcel(parcel: Parcel) = RecordItem(
            parcel.readInt(), parcel.readInt(),
            parcel.readInt(), parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<RecordItem?>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(year)
        dest.writeInt(month)
        dest.writeInt(day)
        dest.writeInt(count)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecordItem> = ParcelCreator()
    }
}
