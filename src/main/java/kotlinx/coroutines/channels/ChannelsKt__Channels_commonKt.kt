/*
 * Adds up the selector's value for every element the channel receives and returns the total.
 */
package kotlinx.coroutines.channels

public suspend inline fun <E> ReceiveChannel<E>.sumByDouble(selector: (E) -> Double): Double {
    var sum = 0.0
    consumeEach { element -> sum += selector(element) }
    return sum
}
