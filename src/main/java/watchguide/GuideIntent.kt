package watchguide

import android.net.Uri

/** What the wearable guide (GuideWatchActivity) asks of its view model. */
sealed class GuideIntent {
    class ShowStep(val step: Int) : GuideIntent()

    /** Fitbit's redirect with its answer. */
    class FitbitCallback(val uri: Uri?) : GuideIntent()

    /** Back from Fitbit's page with no answer to import. */
    object FitbitNotReady : GuideIntent()
}
