/*
 * Records a position as the parent holder's playing position, refreshing no rows.
 */
package cyritro.ui.adapter

class SelectionLambda(
  val adapter: MixSoundAdapter
) : Function1<Int, Unit> {
  override fun invoke(position: Int) {
    val holder = adapter.parentHolder
    if (holder != null) {
      holder.playingPosition = position
    }
  }
}
