/*
 * Marks one row changed with a payload, routing it to the partial bind.
 */
package cyritro.ui.adapter

import strings.StringDecoder

class NotifyItemRunnable(
  val adapter: MixSoundAdapter,
  val position: Int
) : Runnable {

  override fun run() {
    adapter.notifyItemChanged(
      position,
      StringDecoder.decode("", "")
    )
  }
}
