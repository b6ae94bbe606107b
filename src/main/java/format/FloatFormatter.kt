package format

import androidx.datastore.kotpref.l_2
import java.text.NumberFormat

object FloatFormatter : l_2() {
    /** Whether the user has rated the app. */
    var rated: Boolean by a(false, "")

    fun isRated(): Boolean = rated

    /** A whole number as the user's locale writes it. */
    fun format(value: Int): String = NumberFormat.getIntegerInstance().format(value)
}
