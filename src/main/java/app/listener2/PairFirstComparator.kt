/*
 * Sorts pairs by their Int first value in ascending order, ignoring second.
 */
package app.listener2

import kotlin.Pair

class PairFirstComparator<T> : Comparator<Pair<Int, T>> {

    override fun compare(a: Pair<Int, T>, b: Pair<Int, T>): Int {
        return a.first.compareTo(b.first)
    }
}
