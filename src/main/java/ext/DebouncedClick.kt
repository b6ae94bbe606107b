package ext

import android.view.View
import click.throttleFirstClick

/** A click that ignores repeats that come too soon after it. */
fun View.onDebouncedClick(action: () -> Unit) = throttleFirstClick(action)
