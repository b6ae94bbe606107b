package torrino

import config.Options
import events.Consumers
import session.Session

/**
 * Calls [Session.flush] on the received object.
 */
class FlushConsumer(
    callback: Session.Listener,
    options: Options
) : Consumers.Consumer {
    override fun invoke(session: Any?) {
        ((session as Session).flush());
    }
}
