/*
 * Binds a list of MixSoundModel rows, with the layout chosen by the adapter-wide viewType, and
 * keeps the playing row index in the parent holder. A full bind attaches the selection callbacks
 * and animates the row matching the start page. Payload binds update the play, loading, download
 * and lock visuals. A click goes through SoundClickLambda into updateSelected, which posts a
 * NotifyItemRunnable to repaint the old row.
 */
package cyritro.ui.adapter

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import strings.StringDecoder
import app.noise.holder.MixSoundViewHolder
import app.noise.holder.NoiseChildBaseHolder
import app.noise.holder.NoiseChildHolder
import app.settings.AppSettings2
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.discover.adapter.DiscoverNoiseAdapter
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel

class MixSoundAdapter(
  val context: Context,
  val viewType: Int,
  val parentHolder: DiscoverNoiseAdapter.SoundParentHolder
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  companion object {
    val PAYLOAD_HIDE = StringDecoder.decode("", "")
  }

  /**
   * Null means no data: the item count is 0 and binds return early.
   */
  var models: List<MixSoundModel>? = null

  // Refreshes the previously selected item and remembers the new selection.
  fun updateSelected(position: Int, first: Boolean) {
    val holder = parentHolder
    val selected = holder?.playingPosition ?: position
    // Example: with row 2 playing and row 5 tapped, selected is 2, so row 2 is refreshed and 5 is
    // recorded; tapping 5 again refreshes nothing unless first is true.
    if ((selected != -1 && selected != position) || first) {
      // Posting defers the notification past the current bind or layout pass, since RecyclerView
      // throws if notified while computing a layout.
      Handler(Looper.getMainLooper()).post(NotifyItemRunnable(this, selected))
    }

    if (holder != null) {
      holder.playingPosition = position
    }
  }

  override fun getItemCount(): Int {
    return models?.size ?: 0
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val baseHolder = holder as NoiseChildBaseHolder
    val model = models?.get(position)
    // The position is stored even for a missing model, so the payload bind can read it back from
    // the tag.
    baseHolder.editView.tag = position
    if (model == null) return

    baseHolder.onSelectedListener = SoundClickLambda(this)
    baseHolder.bind(model)
    val onSelected = SelectionLambda(this)
    StringDecoder.decode("", "")
    StringDecoder.decode("", "")

    if (model.mixSoundId == AppSettings2.startPage) {
      onSelected.invoke(baseHolder.getPosition())
      baseHolder.editView.visibility = View.VISIBLE
      // A view is never a drawable, so the animation background is always reapplied.
      if ((baseHolder.editView as Any) !is AnimationDrawable) {
        baseHolder.editView
          .setBackgroundResource(R.drawable.sound__select_animation_drawable)
      }

      // Reads the background applied just above; the animation starts only while the model is
      // playing.
      val animation = baseHolder.editView.background as AnimationDrawable
      if (model.getIsPlay()) {
        animation.start()
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(context).inflate(R.layout.item_mix_sound, parent, false)
    // The viewType argument is ignored; the adapter-wide viewType 1 gives the custom noise row.
    return if (this.viewType == 1) {
      val customView = LayoutInflater.from(context)
        .inflate(R.layout.adapter_item_soundcustomnoise, parent, false)
      NoiseChildHolder(customView, context)
    } else {
      MixSoundViewHolder(view, context)
    }
  }

  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int,
    payloads: MutableList<Any>
  ) {
    val baseHolder = holder as NoiseChildBaseHolder
    // With no payloads, the base class falls back to the full two-argument bind.
    if (payloads.isEmpty()) {
      super.onBindViewHolder(baseHolder, position, payloads)
      return
    }

    val model = models?.get(position) ?: return
    // Only the first payload is examined; the first branch whose key equals it runs, and an
    // unmatched payload changes nothing.
    when (payloads[0]) {
      StringDecoder.decode("", "") -> {
        model.setIsPlay(false)
        StringDecoder.decode("", "")
        if (model.state == 1) {
          baseHolder.setLoadingState(false)
        }
      }

      StringDecoder.decode("", "") -> {
        val tagPosition = baseHolder.editView.tag as Int? ?: -1
        if (model.state == 1) {
          baseHolder.refreshAnimation(model)
          updateSelected(tagPosition, false)
        }
      }

      StringDecoder.decode("", "") -> {
        StringDecoder.decode("", "")
        // Example: unlockState 0 with state 0 shows the download icon, unlockState 0 with another
        // state hides it, and any nonzero unlockState shows the lock.
        if (model.unlockState == 0) {
          if (model.state == 0) {
            baseHolder.editView
              .setBackgroundResource(R.drawable.ic_icon_general_download_a)
            baseHolder.editView.visibility = View.VISIBLE
          } else {
            baseHolder.editView.visibility = View.INVISIBLE
            if (model.getIsPlay()) {
              baseHolder.playAnimation()
            }
          }
        } else {
          baseHolder.editView.visibility = View.VISIBLE
          baseHolder.editView.setBackgroundResource(R.drawable.bg_sound_lock)
        }
      }

      PAYLOAD_HIDE -> baseHolder.editView.visibility = View.INVISIBLE
    }
  }
}
