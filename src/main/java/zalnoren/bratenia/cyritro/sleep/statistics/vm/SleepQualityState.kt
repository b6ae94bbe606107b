/*
 * Parcelable screen state for one sleep record: duration, wake count, nap flag, time range and
 * date key, a nested score block, lists of notes, weather and affected bars, and three flags.
 * Several defaults are computed each time an instance is built, from the current clock and from
 * static helpers. reminderSet has no default and must always be passed. The parcel layout is
 * fixed: scalars, then the score block inline, then three count-prefixed lists, then the three
 * flags.
 */
package zalnoren.bratenia.cyritro.sleep.statistics.vm

import common.BoolAppender
import time.FlowUtil
import sync.SyncGate
import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.framework.base.State
import com.github.mikephil.charting.data.BarEntry
import format.FloatFormatter

data class SleepQualityState(

    val durationMinutes: Int = 0,
    val wakeCount: Int = 0,
    val isNap: Boolean = false,
    val startTime: Long = System.currentTimeMillis(),
    val endTime: Long = System.currentTimeMillis(),
    val dateKey: Int = FlowUtil.toDateKey(System.currentTimeMillis()),

    val scoreData: SleepQualityScoreData = SleepQualityScoreData(),
    val notes: List<SleepAffectedNoteData> = emptyList(),
    val weatherList: List<SleepWeatherData> = emptyList(),
    val affectedList: List<BarEntry> = emptyList(),

    val notifyEnabled: Boolean = !SyncGate.isClosed(),
    val reminderSet: Boolean,
    val synced: Boolean = FloatFormatter.isSynced()
) : State {

    companion object CREATOR : Parcelable.Creator<SleepQualityState> {
        override fun createFromParcel(parcel: Parcel): SleepQualityState {
            // Kotlin evaluates named arguments in the order they are written, so the reads below
            // run top to bottom and must mirror writeToParcel field for field.
            return SleepQualityState(
                durationMinutes = parcel.readInt(),
                wakeCount = parcel.readInt(),
                isNap = parcel.readInt() != 0,
                startTime = parcel.readLong(),
                endTime = parcel.readLong(),
                dateKey = parcel.readInt(),
                scoreData = SleepQualityScoreData.CREATOR.createFromParcel(parcel),
                notes = mutableListOf<SleepAffectedNoteData>().apply {
                    // The count is read only when this argument is reached, which is after the
                    // whole score block has been consumed.
                    val noteCount = parcel.readInt()
                    repeat(noteCount) {
                        add(SleepAffectedNoteData.CREATOR.createFromParcel(parcel))
                    }
                },
                weatherList = mutableListOf<SleepWeatherData>().apply {
                    val weatherCount = parcel.readInt()
                    repeat(weatherCount) {
                        add(SleepWeatherData.CREATOR.createFromParcel(parcel))
                    }
                },
                affectedList = mutableListOf<BarEntry?>().apply {
                    val affectedCount = parcel.readInt()
                    repeat(affectedCount) {
                        // These elements were written with writeParcelable, so each one carries
                        // its class name and is rebuilt through this class loader.
                        add(parcel.readParcelable(SleepQualityState::class.java.classLoader))
                    }
                } as List<BarEntry>,
                notifyEnabled = parcel.readInt() != 0,
                reminderSet = parcel.readInt() != 0,
                synced = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SleepQualityState?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(durationMinutes)
            writeInt(wakeCount)
            writeInt(if (isNap) 1 else 0)
            writeLong(startTime)
            writeLong(endTime)
            writeInt(dateKey)

            // 写入 scoreData
            scoreData.writeToParcel(dest, flags)

            // Notes and weather go through their own writeToParcel without a class header, which
            // matches the direct CREATOR calls on the read side.
            BoolAppender.writeSizeAndIterate(notes, dest).forEach { (it as SleepAffectedNoteData).writeToParcel(dest, flags) }
            BoolAppender.writeSizeAndIterate(weatherList, dest).forEach { (it as SleepWeatherData).writeToParcel(dest, flags) }
            BoolAppender.writeSizeAndIterate(affectedList, dest).forEach { writeParcelable(it as Parcelable, flags) }
            // The flags go last as 1 or 0, and the reader treats any nonzero value as true.
            writeInt(if (notifyEnabled) 1 else 0)
            writeInt(if (reminderSet) 1 else 0)
            writeInt(if (synced) 1 else 0)
        }
    }
}
