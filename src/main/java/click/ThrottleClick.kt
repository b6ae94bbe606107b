package click

import android.view.View
import storage.StorageDirs

/** A click that ignores repeats within 600 ms. */
fun View.throttleFirstClick(action: () -> Unit) = StorageDirs.setOnClick(this, action)
