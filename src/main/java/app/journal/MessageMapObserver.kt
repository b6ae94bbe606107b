/*
 * Feeds each LiveData map update into the month pager adapter, records the last index on the view
 * model, and aims the navigation arrows at the newest entry or, offline, at a still-valid saved
 * position.
 */
package app.journal

import androidx.lifecycle.Observer
import logging.Logger
import app.settings.AppSettings2
import strings.StringDecoder
import java.util.LinkedHashMap

class MessageMapObserver(val state: MonthFragment) : Observer<LinkedHashMap<*, *>?> {
    override fun onChanged(t: LinkedHashMap<*, *>?) {
        Logger.log(StringDecoder.decode("", ""))
        state.pagerAdapter.items = t
        // Notify a watcher that can observe changes on this datasource
        state.pagerAdapter.notifyDataSetChanged()

        // An empty map only refreshes the adapter.
        if (t!!.size > 0)
        {
            state.viewModel.setLastPosition(((t?.size ?: 0) - 1))

            if (!AppSettings2.offlineMode)
                state.updateNavArrows((t?.size ?: 0) - 1)
            else
            {
                // Navigate to current position
                if ((state.currentPosition == null || state.currentPosition == -1) || (state.currentPosition ?: -1) < 0 || (state.currentPosition ?: -1) >= (t?.size ?: 0))
                    // A missing or out-of-range saved position falls back to the last index: with
                    // size 3 and position 5, the arrows point at index 2.
                    state.updateNavArrows((t?.size ?: 0) - 1)
                else
                    state.updateNavArrows(state.currentPosition ?: ((t?.size ?: 0) - 1))
            }
        }
    }
}
