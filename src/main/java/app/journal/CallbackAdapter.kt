package app.journal

/** The trend card's toggle: expands it, or folds it back. */
class CallbackAdapter(private val owner: JournalFragment) : () -> Unit {
    override fun invoke() {
        val state = owner.viewModel.trendState
        state.value = if (state.value == 2) 1 else 2
    }
}
