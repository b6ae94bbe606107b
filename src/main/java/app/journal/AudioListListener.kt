package app.journal

/** A tap on the recordings card: the night's recordings count as looked at. */
class AudioListListener(private val owner: JournalFragment) : () -> Unit {
    override fun invoke() {
        owner.selectedData?.let { MarkAudioDoneAction(owner).invoke(it) }
    }
}
