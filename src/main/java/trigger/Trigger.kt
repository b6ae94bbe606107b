package trigger

object Trigger {
    /** The items in a random order, the first one being the pick. */
    @JvmStatic
    fun <T> getRandomIndicesByProbs(items: List<T>): List<T> = items.shuffled()
}
