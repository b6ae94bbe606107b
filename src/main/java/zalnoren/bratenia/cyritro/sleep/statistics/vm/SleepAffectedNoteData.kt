/*
 * Parcelable pair of a note text and a float level. The parcel holds the level followed by the
 * note, and CREATOR reads them back in that same order.
 */
package zalnoren.bratenia.cyritro.sleep.statistics.vm

import android.os.Parcel
import android.os.Parcelable

data class SleepAffectedNoteData(
    val note: String = "",
    val level: Float = 0f
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SleepAffectedNoteData> {
        override fun createFromParcel(parcel: Parcel): SleepAffectedNoteData {
            val level = parcel.readFloat()
            // The non-null assertion throws if the parcel holds a null string at this position, so
            // a note must never be written as null.
            val note = parcel.readString()!!
            return SleepAffectedNoteData(note, level)
        }

        override fun newArray(size: Int): Array<SleepAffectedNoteData?> {
            return arrayOfNulls(size)
        }
    }

    // The level is hashed before the note.
    override fun hashCode(): Int = level.hashCode() * 31 + note.hashCode()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.writeFloat(level)
        dest?.writeString(note)
    }
}
