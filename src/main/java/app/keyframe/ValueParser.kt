package app.keyframe

import com.airbnb.lottie.parser.moshi.JsonReader

/** Reads one value of an animation's JSON, scaled by [scale] where it is a length. */
interface ValueParser {
    fun parse(parser: JsonReader, scale: Float): Any
}
