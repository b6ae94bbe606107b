package connect

import android.net.Uri

/** What the Fitbit connect screen asks of its view model. */
sealed class FitbitConnectAction {
    /** The Fitbit redirect came back with an answer. */
    class Deep(val uri: Uri?) : FitbitConnectAction()

    /** Back at [step]; [failed] when the last try did not link the account. */
    class Default(val step: Int, val failed: Boolean) : FitbitConnectAction()

    class Step(val step: Int) : FitbitConnectAction()
}
