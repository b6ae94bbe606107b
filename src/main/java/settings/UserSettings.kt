package settings

/** What the guide learned about the user, as the loading screen shows it. */
object UserSettings {
    /** The age picked in the guide. */
    fun displayValue(): String = GuideSettings.currentAge().toString()
}
