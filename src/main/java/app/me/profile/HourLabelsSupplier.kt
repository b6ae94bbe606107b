/*
 * Returns six decoded labels for TimeSplitDialog's hour picker, whose index comes from
 * historyLimit / 60, so that quotient must stay below six.
 */
package app.me.profile

import strings.StringDecoder

class HourLabelsSupplier : () -> Array<String> {

    override fun invoke(): Array<String> {
        return arrayOf(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
    }
}
