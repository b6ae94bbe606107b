/*
 * Runs one of two deferred UI actions on target: actionType 0 repaints every DiscoverNoiseAdapter
 * type row with a payload, and any other value hides the guide activity's next button.
 */
package cyritro.ui.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.discover.adapter.DiscoverNoiseAdapter
import zalnoren.bratenia.cyritro.sleep.guide.GuideRemoteAActivity
import strings.StringDecoder

class UiActionRunnable(
  val target: Any,
  val actionType: Int
) : Runnable {

  override fun run() {
    if (actionType == 0) {
      val adapter = target as DiscoverNoiseAdapter
      val items = adapter.typeMixSoundList
      // A null list gives a range of 0 rows, so nothing is notified.
      adapter.notifyItemRangeChanged(0, items?.size ?: 0, StringDecoder.decode("", ""))
      return
    }

    val activity = target as GuideRemoteAActivity
    (activity.findCachedView(R.id.nextBtn) as AppCompatButton).visibility = View.GONE
  }
}
