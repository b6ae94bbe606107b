/*
 * Holds a shared, mutable initialization flag and a once-decoded label.
 */
package app.alarm

import strings.StringDecoder

object Config {
    @JvmField
    var initialized = false

    @JvmField
    val label: String = StringDecoder.decode("", "")
}
