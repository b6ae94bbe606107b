/*
 * A single entry of a time and a level that can be sent through a Parcel, singly or inside
 * ApneaData. It is a plain class, so equality, hashing and text output are written out by hand.
 */
package zalnoren.bratenia.cyritro.sleep.audio

import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.property.d

class ApneaItem : Parcelable {
    val time: Long
    val level: Int

    constructor(time: Long, level: Int) {
        this.time = time
        this.level = level
    }

    /**
     * Reads time and then level, the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) {
        time = parcel.readLong()
        level = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        // Two items are equal only when both time and level match. Any other type, or null, is
        // unequal.
        return other is ApneaItem && other.time == time && other.level == level
    }

    override fun hashCode(): Int {
        // Combines time and level with the multiplier 31, so items that equals treats as equal get
        // the same hash.
        return time.hashCode() * 31 + level.hashCode()
    }

    override fun toString(): String {
        // Writes time and then level, each preceded by a d.b result, and ends with ')'.
        return buildString {
            append(d.b("", ""))
            append(time)
            append(d.b("", ""))
            append(level)
            append(')')
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(time)
        dest.writeInt(level)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApneaItem> {
            override fun createFromParcel(parcel: Parcel): ApneaItem {
                return ApneaItem(parcel)
            }

            override fun newArray(size: Int): Array<ApneaItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}
