/*
 * Forwards an id list's selection check to SelectionUtils unchanged.
 */
package util

import selection.SelectionUtils

fun hasSelection(ids: List<Int>): Boolean = SelectionUtils.hasSelection(ids)
