/*
 * A data class holding one entry's amplitude, duration and time, which can be sent through a
 * Parcel on its own or inside SnoreData. Its Parcel layout puts time first, not in the order the
 * constructor declares the fields.
 */
package zalnoren.bratenia.cyritro.sleep.audio

import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.property.d

data class SnoreItem(
    val amplitude: Int,
    val duration: Int,
    val time: Long
) : Parcelable {
    /**
     * Named arguments let the reads follow the parcel layout of time, amplitude, duration, while
     * the primary constructor declares amplitude, duration, time. The order here must stay in step
     * with writeToParcel.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    constructor(parcel: Parcel) : this(
        time = parcel.readLong(),
        amplitude = parcel.readInt(),
        duration = parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(time)
        dest.writeInt(amplitude)
        dest.writeInt(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun hashCode(): Int {
        // Combines time, amplitude and duration with the multiplier 31, covering the same three
        // fields the generated equals compares.
        return (time.hashCode() * 31 + amplitude.hashCode()) * 31 + duration.hashCode()
    }

    override fun toString(): String {
        // Writes time, amplitude and duration in that order, each preceded by a d.b result, and
        // ends with ')'.
        val builder = StringBuilder()
        builder.append(d.b("Em5aclZJGWUYKBBpFWU9", "Q22XPbUZ"))
        builder.append(time)
        builder.append(d.b("fyAJdQhhEmkdbj0=", "hHU0fRIJ"))
        builder.append(amplitude)
        builder.append(d.b("bSBRQj0=", "4YKyQog6"))
        builder.append(duration)
        builder.append(')')
        return builder.toString()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SnoreItem> {
            override fun createFromParcel(parcel: Parcel): SnoreItem {
                return SnoreItem(parcel)
            }

            override fun newArray(size: Int): Array<SnoreItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}
