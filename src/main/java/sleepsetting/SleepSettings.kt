package sleepsetting

import androidx.datastore.kotpref.l_2

/** The sleep settings that the Me tab's setting rows stand for. */
object SleepSettings : l_2()
