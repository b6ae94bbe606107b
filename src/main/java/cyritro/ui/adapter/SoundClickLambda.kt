/*
 * Forwards a row's selection to updateSelected, never as the first.
 */
package cyritro.ui.adapter

class SoundClickLambda(
  val adapter: MixSoundAdapter
) : Function1<Int, Unit> {
  override fun invoke(position: Int) {
    adapter.updateSelected(position, false)
  }
}
