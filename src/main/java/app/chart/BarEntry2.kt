/*
 * Holds one bar's integer value, two float positions and a highlight flag, with value equality
 * over all four fields. equals, hashCode and toString all read the same mutable fields.
 */
package app.chart

import builders.FloatAppender
import format.IntAppender
import strings.StringDecoder

class BarEntry2(var value : Int) {
    var startValue = 0f
    var endValue = 0f
    var highlighted = false

    /**
     * Floats are compared with java.lang.Float.compare rather than ==, so two NaN values count as
     * equal while 0f and -0f do not. This matches Float.hashCode, which keeps equal objects
     * hashing alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BarEntry2) return false

        if (value != other.value) return false
        if (java.lang.Float.compare(startValue, other.startValue) != 0) return false
        if (java.lang.Float.compare(endValue, other.endValue) != 0) return false
        if (highlighted != other.highlighted) return false

        return true
    }

    /**
     * Every field feeds the hash, so an entry mutated after it is put in a hash-based collection
     * may no longer be found there.
     */
    override fun hashCode(): Int {
        var result = value
        result = 31 * result + startValue.hashCode()
        result = 31 * result + endValue.hashCode()
        result = 31 * result + (if (highlighted) 1 else 0)
        return result
    }

    /**
     * Appends a decoded prefix and then each field in declaration order, closing with a
     * parenthesis.
     */
    override fun toString(): String {
        return buildString {
            append(StringDecoder.decode("", ""))
            IntAppender.append(this, value, "", "")
            FloatAppender.append(this, startValue, "", "")
            FloatAppender.append(this, endValue, "", "")
            append(highlighted)
            append(')')
        }
    }


}
