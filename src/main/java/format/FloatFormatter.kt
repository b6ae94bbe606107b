package format

import androidx.datastore.kotpref.l_2

object FloatFormatter : l_2() {
    /** Whether the user has rated the app. */
    var rated: Boolean by a(false, "")

    fun isRated(): Boolean = rated
}
