package restart

import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

/** Gets the app ready to be started again from its launcher. */
object AppRestarter {

    /** The next start runs as a cold start again, so that the splash routes afresh. */
    fun prepareRestart() {
        SleepApplication.instance?.isColdStart = true
    }
}
