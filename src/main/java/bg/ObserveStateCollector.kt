package bg

/** Hears the answer of a view's row (for the watch-data row: true once its data is to be hidden). */
fun interface ObserveStateCollector<T> {
    fun onChanged(value: T)
}
