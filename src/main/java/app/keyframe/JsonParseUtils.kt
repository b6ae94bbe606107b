/*
 * Reads one float that may be written as a bare number or as an array.
 */
package app.keyframe

import com.airbnb.lottie.parser.moshi.JsonReader

object JsonParseUtils {
    /** A number, or the first number of an array. */
    fun readFloat(reader: JsonReader): Float {
        if (reader.peek() != JsonReader.Token.BEGIN_ARRAY) {
            return reader.nextDouble().toFloat()
        }
        reader.beginArray()
        val value = reader.nextDouble().toFloat()
        // The rest of the array is skipped so the reader ends past it: [2.5, 7, 9] gives 2.5.
        while (reader.hasNext()) {
            reader.skipValue()
        }
        reader.endArray()
        return value
    }
}
