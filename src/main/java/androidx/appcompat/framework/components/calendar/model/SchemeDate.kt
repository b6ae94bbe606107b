/*
 * Carries a calendar date plus a scheme string through a Parcel; writeToParcel writes the fields,
 * and the nested creator reads them back in the same order.
 */
package androidx.appcompat.framework.components.calendar.model

import android.os.Parcel
import android.os.Parcelable

data class SchemeDate(
    val year: Int,
    val month: Int,
    val day: Int,
    val scheme: String
) : Parcelable {
    class SchemeDateCreator : Parcelable.Creator<SchemeDate>{
        override fun createFromParcel(parcel: Parcel): SchemeDate {
            // Reads must follow the write order year, month, day, scheme, or values land in the
            // wrong fields.
            return SchemeDate(parcel.readInt(),parcel.readInt(),parcel.readInt(),parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SchemeDate?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(year)
        dest.writeInt(month)
        dest.writeInt(day)
        dest.writeString(scheme)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static Java field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SchemeDate> = SchemeDateCreator()
    }
}
