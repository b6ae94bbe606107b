package base

/** The activity that shows the guide's steps: a step tells it whether it has an answer. */
interface GuideHost {
    fun onSelectionChanged(hasSelection: Boolean)

    fun setHasSelection(hasSelection: Boolean) = onSelectionChanged(hasSelection)
    fun submit(hasSelection: Boolean) = onSelectionChanged(hasSelection)
    fun onSelectionDone(hasSelection: Boolean) = onSelectionChanged(hasSelection)

    /** Goes on to the next step. */
    fun nextStep()
}
