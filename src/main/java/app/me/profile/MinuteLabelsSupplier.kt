/*
 * Returns two decoded labels; TimeSplitDialog selects index 1 for any nonzero minute remainder.
 */
package app.me.profile

import strings.StringDecoder

class MinuteLabelsSupplier : () -> Array<String> {

    override fun invoke(): Array<String> {
        return arrayOf(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
    }
}
