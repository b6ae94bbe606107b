package settings

import androidx.datastore.kotpref.l_2
import strings.StringDecoder
import java.util.Calendar

/** What the onboarding guide has asked and saved. */
object GuideSettings : l_2() {

    override fun e() = StringDecoder.decode("", "")

    /** The guide has run to its end: the splash opens MainActivity from now on. */
    var guideShown by a(false, StringDecoder.decode("", ""))

    /** How many more times the mix editor's guide is shown when a mix opens from the favourites; and where it last was. */
    var mixGuideLeft by j(1, StringDecoder.decode("", ""))
    var mixGuideSource by r("", StringDecoder.decode("", ""))
    fun count(): Int = mixGuideLeft
    fun show(source: String) {
        mixGuideLeft -= 1
        mixGuideSource = source
    }

    fun markGuideShown() {
        guideShown = true
    }

    /** Step 1: the first option was among the answers. */
    var hasFirstOption by a(false, StringDecoder.decode("", ""))
    var selectedIdsText by r("", StringDecoder.decode("", ""))
    var savedStepsText by r("", StringDecoder.decode("", ""))
    var selectedTargetsText by r("", StringDecoder.decode("", ""))
    var selectedGoalsText by r("", StringDecoder.decode("", ""))

    /** Single answers by option number; -1 while the step has none. */
    var selectedSignAIndex by j(-1, StringDecoder.decode("", ""))
    var selectedSignA by a(false, StringDecoder.decode("", ""))
    var operationSourceA by r("", StringDecoder.decode("", ""))
    var guide4Target by j(-1, StringDecoder.decode("", ""))
    var selectedPlan by j(-1, StringDecoder.decode("", ""))
    var guideTargetChoice by j(-1, StringDecoder.decode("", ""))
    var targetType by j(0, StringDecoder.decode("", ""))
    var targetIndex by j(0, StringDecoder.decode("", ""))

    /** The age picker: its position, and the age shown there (positions start at age 2). */
    var pickerIndex by j(30, StringDecoder.decode("", ""))
    var pickerValue by j(32, StringDecoder.decode("", ""))
    var birthDate by r("", StringDecoder.decode("", ""))

    fun selectedIds(): List<String> = split(selectedIdsText)
    fun savedSteps(): List<String> = split(savedStepsText)
    val selectedTargets: List<String> get() = split(selectedTargetsText)

    /** The goals of the objectives step; adding one saves it. */
    val selectedGoals: MutableList<String>
        get() = object : ArrayList<String>(split(selectedGoalsText)) {
            override fun add(element: String) = super.add(element).also { selectedGoalsText = joinToString(",") }
        }

    fun currentAge(): Int = pickerValue

    fun birthDateOrDefault(): String =
        birthDate.ifEmpty { "${Calendar.getInstance().get(Calendar.YEAR) - currentAge()}-01-01" }

    private fun split(text: String): List<String> = text.split(",").filter { it.isNotEmpty() }

    /** The place of the mix last chosen in the list of mixes (0: none). */
    var currentMixIndex by j(0, StringDecoder.decode("", ""))

    /** The place of the track last chosen in the music list (0: none). */
    var selectedSoundIndex by j(0, StringDecoder.decode("", ""))

    /** What the reminder rules read of the user: a bought plan and its market type, the tab last tapped, the welcome style. */
    var userBuyPro by a(false, StringDecoder.decode("", ""))
    var userMarketType by j(0, StringDecoder.decode("", ""))
    var lastTabClicked by j(0, StringDecoder.decode("", ""))
    var welcomeStyle by j(0, StringDecoder.decode("", ""))

    fun isUserBuyPro() = userBuyPro
    fun getUserMarketTypeData(): Int = userMarketType
    fun getTabBarClick(): Int = lastTabClicked
    fun getWelcomeNotificationType(): Int = welcomeStyle

    /** The guide's reminder choice: the analysis step turns the reminder on. */
    var reminderOn by a(false, StringDecoder.decode("", ""))

    fun reset() {
        reminderOn = false
    }

    fun setReminder(on: Boolean) {
        reminderOn = on
    }
}
