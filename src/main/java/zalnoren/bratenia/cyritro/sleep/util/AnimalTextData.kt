/*
 * Holds twelve non-null strings of text and makes them Parcelable by hand. writeToParcel writes
 * every field in declaration order, and the nested creator reads them back in that same order into
 * the constructor. The CREATOR field exposes that creator under the static name Android looks up
 * when it rebuilds the object from a Parcel.
 */
package zalnoren.bratenia.cyritro.sleep.util

import android.os.Parcel
import android.os.Parcelable

data class AnimalTextData(
    val title: String,
    val bestSubtitle: String,
    val okSubtitle: String,
    val worstSubtitle: String,
    val bestText: String,
    val okText: String,
    val worstText: String,
    val normalSubtitle: String,
    val badSubtitle: String,
    val normalText: String,
    val badText: String,
    val emptyText: String
) : Parcelable {

    class AnimalTextDataCreator : Parcelable.Creator<AnimalTextData> {
        override fun createFromParcel(source: Parcel): AnimalTextData {
            // Arguments are positional, so each readString maps to a constructor parameter by
            // order alone; changing the order here or in writeToParcel without the other shifts
            // every value into the wrong field. The !! throws if a null string is read, which
            // writeToParcel cannot produce from these non-null fields.
            return AnimalTextData(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AnimalTextData?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(bestSubtitle)
        dest.writeString(okSubtitle)
        dest.writeString(worstSubtitle)
        dest.writeString(bestText)
        dest.writeString(okText)
        dest.writeString(worstText)
        dest.writeString(normalSubtitle)
        dest.writeString(badSubtitle)
        dest.writeString(normalText)
        dest.writeString(badText)
        dest.writeString(emptyText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnimalTextData> = AnimalTextDataCreator()
    }
}
