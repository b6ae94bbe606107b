package app.listener2

import com.android.billingclient.api.j0_2
import kotlin.Pair

class PairFirstComparator<T> : Comparator<Pair<Int, T>> {

    override fun compare(a: Pair<Int, T>, b: Pair<Int, T>): Int {
        return j0_2.a(a.first, b.first)
    }
}
