package fitbit

import androidx.datastore.kotpref.l_2

/** The Fitbit account linked to the app: its access token (blank while none is linked). */
object FitbitAccountPrefs : l_2() {
    var token by r("", "")
    var userId by r("", "")
}
