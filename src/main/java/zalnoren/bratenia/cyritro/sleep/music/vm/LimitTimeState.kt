package zalnoren.bratenia.cyritro.sleep.music.vm

import androidx.appcompat.framework.base.State
import androidx.appcompat.property.d

data class LimitTimeState(
    val timeOptions: List<Int> = listOf(15, 30, 45, 60, 90),
    val selectedTime: Int = 0,
    val countdownTime: Int = 0,
    val enabled: Boolean = false,
    val volume: Int = 0,
    val progress: Int = 0,
    val playing: Boolean = false
) : State {
    override fun describeContents(): Int = 0

    // Field labels are stored encoded and decoded at runtime.
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(d.b("", ""))
        builder.append(timeOptions)
        builder.append(d.b("", ""))
        builder.append(selectedTime)
        builder.append(d.b("", ""))
        builder.append(countdownTime)
        builder.append(d.b("", ""))
        builder.append(enabled)
        builder.append(d.b("", ""))
        builder.append(volume)
        builder.append(d.b("", ""))
        builder.append(progress)
        builder.append(d.b("", ""))
        builder.append(playing)
        builder.append(')')
        return builder.toString()
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeInt(timeOptions.size)
        for (value in timeOptions) dest.writeInt(value)
        dest.writeInt(selectedTime)
        dest.writeInt(countdownTime)
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeInt(volume)
        dest.writeInt(progress)
        dest.writeInt(if (playing) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<LimitTimeState> {
            override fun createFromParcel(parcel: android.os.Parcel): LimitTimeState {
                val size = parcel.readInt()
                val list = ArrayList<Int>(size)
                for (i in 0 until size) list.add(parcel.readInt())
                return LimitTimeState(
                    timeOptions = list,
                    selectedTime = parcel.readInt(),
                    countdownTime = parcel.readInt(),
                    enabled = parcel.readInt() != 0,
                    volume = parcel.readInt(),
                    progress = parcel.readInt(),
                    playing = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<LimitTimeState?> = arrayOfNulls(size)
        }
    }
}
