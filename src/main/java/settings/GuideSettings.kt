package settings

import androidx.datastore.kotpref.l_2
import strings.StringDecoder

/** What the onboarding guide has asked and saved. */
object GuideSettings : l_2() {

    override fun e() = StringDecoder.decode("", "")

    /** The guide has run to its end: the splash opens MainActivity from now on. */
    var guideShown by a(false, StringDecoder.decode("", ""))

    fun markGuideShown() {
        guideShown = true
    }

    /** The place of the mix last chosen in the list of mixes (0: none). */
    var currentMixIndex by j(0, StringDecoder.decode("", ""))
}
