/*
 * Reports a tab click to onTypeSelected with the position fixed at construction.
 */
package cyritro.ui.adapter

import android.view.View

class TypeClickListener(
  val adapter: TypeTabAdapter,
  val position: Int
) : View.OnClickListener {
  override fun onClick(v: View?) {
    adapter.onTypeSelected.invoke(position)
  }
}
