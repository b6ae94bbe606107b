package app.toast

/** What a Pudding toast shows: a title and an icon (0: the success icon). */
class ToastDialog {
    var title: CharSequence = ""
        private set
    var icon = 0
        private set

    /** A title given as a string resource, read by the Pudding that shows it. */
    var titleRes = 0
        private set

    fun setTitle(text: CharSequence) {
        title = text
    }

    fun setTitle(resId: Int) {
        titleRes = resId
    }

    fun setIcon(resId: Int) {
        icon = resId
    }

    fun setSuccessIcon() {
        icon = 0
    }
}
