/*
 * Extends LineDataSet with forgiving index access and with a lookup by value that either indexes o
 * directly or binary-searches it. c0 picks one of three entries of D by comparing an entry's b()
 * value with the first item of barEntries. Under right-to-left layouts, startOffset and endValue
 * mirror that value before the comparison. If barEntries is set, it must hold at least one item.
 */
package app.chart

import app.alarm.SleepUtils
import strings.StringDecoder
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet

class SleepLineDataSet(
    str: String?,
    list: ArrayList<Entry>
) : LineDataSet(str, list) {
    var barEntries: ArrayList<BarEntry2>? = null
    var startOffset = 0.0f
    var endValue = 0.0f

    // When set, entries are looked up directly by the floor of the x value
    var directIndexLookup = false
    var extraEntries: ArrayList<Entry> = ArrayList()

    /**
     * Any index outside o, including a negative one, is clamped to the last item; on an empty o
     * that index is -1, so the access throws.
     */
    override fun B(i: Int): Entry {
        var i = i
        if (i > o.lastIndex || i < 0) {
            i = o.lastIndex
        }
        return o[i]
    }

    override fun S(f: Float): ArrayList<Entry> {
        val arrayList = ArrayList<Entry>()
        var i = 0
        // In direct mode f is floored to an index, so 2.9 reads o[2]; a negative or too-large
        // index leaves the result empty.
        if (directIndexLookup) {
            try {
                val valueOf: Entry? = this.o[Math.floor(f.toDouble()).toInt()]
                if (valueOf != null) {
                    arrayList.add(valueOf)
                }
            } catch (e: Exception) {
                // an index out of range yields an empty list
            }
            return arrayList
        } else {
            var size = o.size - 1
            while (i <= size) {
                // Binary search on b(), which only finds matches if o is sorted ascending by b().
                var i2 = (size + i) / 2
                val e: Entry = o[i2]
                if (f == e.b()) {
                    // After a hit, the search steps back to the first equal item so that every
                    // entry with this b() value is returned, in order.
                    while (i2 > 0 && o[i2 - 1].b() == f) {
                        i2--
                    }
                    val size2: Int = o.size
                    var i3 = i2
                    while (i3 < size2) {
                        val e2: Entry = o[i3]
                        if (e2.b() != f) {
                            break
                        }
                        StringDecoder.decode("", "")
                        arrayList.add(e2)
                        i3++
                    }
                    return arrayList
                } else if (f > e.b()) {
                    i = i2 + 1
                } else {
                    size = i2 - 1
                }
            }
            // Without an exact match the result is empty; no nearest value is chosen.
            return arrayList
        }
    }

    override fun a(): Int {
        return this.o.size
    }

    override fun c0(i: Int): Int {
        var b: Float = o[i].b()
        val isRtl: Boolean = SleepUtils.isRtl()
        // Mirror the x value for right-to-left layouts
        if (isRtl && b != 0.0f) {
            val f = endValue - b
            b = startOffset + f
        }
        barEntries?.let {
            val barEntry2: BarEntry2 = it.get(0)
            // Returns D[1] on a match with the first bar entry's startValue and D[2] on a match
            // with its endValue; later bar entries are never checked, and no match falls through
            // to D[0].
            if ((barEntry2.startValue == b)) {
                return D[1]
            } else if ((b == barEntry2.endValue)) {
                return D[2]
            }
        }


        return D[0]
    }

    override fun l(f: Float, f2: Float): Entry {
        return Entry(f, f2)
    }


}
