/*
 * Holds an event summary made of a ratio, a count, an interval, a maximum duration and a start and
 * end time, plus a list of SnoreItem entries. The Parcel constructor reads the fields in exactly
 * the order writeToParcel writes them. The item list is written as a size followed by each item's
 * fields. toJson builds a JSONObject holding the summary and one object per item, with each item's
 * time, amplitude and duration.
 */
package zalnoren.bratenia.cyritro.sleep.audio

import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.property.d
import org.json.JSONArray
import org.json.JSONObject
import util.SpJsonCodec

data class SnoreData(
    val ratio: Float = 0f,
    val count: Int = 0,
    val intervalSeconds: Int = 0,
    val maxDurationSeconds: Int = 0,
    val startTime: Long = 0L,
    val endTime: Long = 0L,
    val items: List<SnoreItem> = emptyList()
) : Parcelable {
    /**
     * The read order is float, three ints, two longs, then the list, matching writeToParcel.
     * Reordering either side corrupts every field after the change.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt().let { size ->
            ArrayList<SnoreItem>(size).apply {
                // Reads exactly the number of items given by the preceding size. A size of 0
                // yields an empty ArrayList.
                repeat(size) {
                    this.add(SnoreItem.CREATOR.createFromParcel(parcel))
                }
            }
        }) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(ratio)
        dest.writeInt(count)
        dest.writeInt(intervalSeconds)
        dest.writeInt(maxDurationSeconds)
        dest.writeLong(startTime)
        dest.writeLong(endTime)
        // The size goes first so the Parcel constructor can allocate the list and know how many
        // SnoreItem records to read.
        dest.writeInt(items.size)
        items.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Appends each field in declaration order, each preceded by a d.b result, then ends with ')'.
     * The item list relies on SnoreItem.toString.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(d.b("", ""))
        builder.append(ratio)
        builder.append(d.b("", ""))
        builder.append(count)
        builder.append(d.b("", ""))
        builder.append(intervalSeconds)
        builder.append(d.b("", ""))
        builder.append(maxDurationSeconds)
        builder.append(d.b("", ""))
        builder.append(startTime)
        builder.append(d.b("", ""))
        builder.append(endTime)
        builder.append(d.b("", ""))
        builder.append(items).append(')')
        return builder.toString()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SnoreData> {
            override fun createFromParcel(parcel: Parcel): SnoreData {
                return SnoreData(parcel)
            }

            override fun newArray(size: Int): Array<SnoreData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * When isPlan is true, an item time that SpJsonCodec.isTimeStampInMillis reports as
     * milliseconds is divided by 1000 with integer division, so 1700000000999 becomes 1700000000.
     * Other times, and every time when isPlan is false, are written unchanged, as are the summary
     * fields.
     */
    fun toJson(isPlan: Boolean): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put(d.b("", ""), ratio)
        jsonObject.put(d.b("", ""), count)
        jsonObject.put(d.b("", ""), intervalSeconds)
        jsonObject.put(d.b("", ""), maxDurationSeconds)
        jsonObject.put(d.b("", ""), startTime)
        jsonObject.put(d.b("", ""), endTime)
        val dataKey = d.b("", "")
        val jsonArray = JSONArray()
        items.forEachIndexed { index, value ->
            val itemJson = JSONObject()
            if (isPlan) {
                val saveTime = if (SpJsonCodec.isTimeStampInMillis(value.time)) {
                    (value.time / 1000)
                } else {
                    value.time
                }
                itemJson.put(d.b("", ""), saveTime)
            } else {
                itemJson.put(d.b("", ""), value.time)
            }

            // Amplitude and duration are written as stored, whichever branch handled the time.
            itemJson.put(d.b("", ""), value.amplitude)
            itemJson.put(d.b("", ""), value.duration)
            // Index-based puts keep the array in the same order as items.
            jsonArray.put(index, itemJson)
        }
        jsonObject.put(dataKey, jsonArray)
        return jsonObject
    }

}
