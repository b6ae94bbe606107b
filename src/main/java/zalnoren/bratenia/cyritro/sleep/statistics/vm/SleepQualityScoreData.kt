/*
 * Parcelable bundle of an overall score, deep and REM sub-scores, three sleep-stage flags and a
 * list of chart bar entries; with no arguments the entries are seven bars at x 0 to 6, all of
 * height 0. writeToParcel emits the three floats, then the three flags as 1 or 0 ints, then the
 * entries, and createFromParcel reads them back in exactly that order, so both sides must change
 * together. withEntries builds a copy that keeps every scalar and replaces only the list.
 */
package zalnoren.bratenia.cyritro.sleep.statistics.vm

import common.BoolAppender
import android.os.Parcel
import android.os.Parcelable
import com.github.mikephil.charting.data.BarEntry
import java.util.ArrayList

data class SleepQualityScoreData(
    val score: Float = 0f,
    val deepScore: Float = 0f,
    val remScore: Float = 0f,
    val hasDeepSleep: Boolean = false,
    val hasRemSleep: Boolean = false,
    val hasLightSleep: Boolean = true,
    val entries: List<BarEntry> = (0..6).map { BarEntry(it.toFloat(), 0f) }
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SleepQualityScoreData> {
        override fun createFromParcel(parcel: Parcel): SleepQualityScoreData {
            val score = parcel.readFloat()
            val deepScore = parcel.readFloat()
            val remScore = parcel.readFloat()
            val hasDeepSleep = parcel.readInt() != 0
            val hasRemSleep = parcel.readInt() != 0
            val hasLightSleep = parcel.readInt() != 0
            // This count has to be the value written just before the entries on the writing side;
            // a mismatch shifts every later read in the parcel.
            val entriesCount = parcel.readInt()
            val entries = ArrayList<BarEntry?>(entriesCount).apply {
                repeat(entriesCount) {
                    // Each entry is rebuilt with this class's loader, which therefore has to be
                    // able to load BarEntry.
                    add(parcel.readParcelable(SleepQualityScoreData::class.java.classLoader))
                }
            }
            return SleepQualityScoreData(
                score,
                deepScore,
                remScore,
                hasDeepSleep,
                hasRemSleep,
                hasLightSleep,
                entries as List<BarEntry>
            )
        }

        override fun newArray(size: Int): Array<SleepQualityScoreData?> {
            return arrayOfNulls(size)
        }

        /**
         * Gives the same result as the data class copy with only entries changed.
         */
        fun withEntries(data: SleepQualityScoreData,entries: ArrayList<BarEntry>):SleepQualityScoreData=SleepQualityScoreData(
            score = data.score,
            deepScore = data.deepScore,
            remScore = data.remScore,
            hasDeepSleep = data.hasDeepSleep,
            hasRemSleep = data.hasRemSleep,
            hasLightSleep = data.hasLightSleep,
            entries = entries
        )
    }


    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(score)
        dest.writeFloat(deepScore)
        dest.writeFloat(remScore)
        dest.apply {
            writeInt(if (hasDeepSleep) 1 else 0)
            writeInt(if (hasRemSleep) 1 else 0)
            writeInt(if (hasLightSleep) 1 else 0)
        }
        BoolAppender.writeSizeAndIterate(entries, dest).forEach { dest.writeParcelable(it as Parcelable, flags) }

    }

}
