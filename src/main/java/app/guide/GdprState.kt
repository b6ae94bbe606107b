/*
 * Holds consent form status: a loaded flag and two observable flows.
 */
package app.guide

import kotlinx.coroutines.flow.MutableStateFlow

object GdprState {

    var gdprFormLoaded = false

    val formLoadedFlow = MutableStateFlow(false)

    val formDismissedFlow = MutableStateFlow(false)
}
