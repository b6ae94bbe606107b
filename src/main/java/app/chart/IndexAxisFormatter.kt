/*
 * Labels the axis either with fixed decoded labels looked up by position, or with countdown
 * numbers shown at every fifth position.
 */
package app.chart

import com.github.mikephil.charting.formatter.ValueFormatter

import strings.StringDecoder

class IndexAxisFormatter(val indexed: Boolean) : ValueFormatter() {

    val labels = arrayOf("",
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode( "", ""),
        StringDecoder.decode( "", ""),
        StringDecoder.decode( "", ""),
        StringDecoder.decode("", ""))

    val indexes = ArrayList<Int>()

    /**
     * Position must be a valid index into the list being used. Non-multiples of 5 get an empty
     * label in indexed mode.
     */
    override fun b(value: Float): String {
        if (indexed) {
           return if (value.toInt() % 5 == 0) indexes[value.toInt()].toString() else ""
        } else {
            return labels[value.toInt()]
        }
    }

    /**
     * Fills the list with the numbers 0 to index and reverses it. For example, 3 gives [3, 2, 1,
     * 0], so position 0 shows the largest number. A negative index leaves the list empty.
     */
    fun fillIndexes(index : Int){
        indexes.clear()
        if (index >= 0) for (i in 0..index) {
            indexes.add(i)
        }
        indexes.reverse()
    }

}
