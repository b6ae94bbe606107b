package app.toast

/** What a Pudding toast shows: a title and an icon (0: the success icon). */
class ToastDialog {
    var title: CharSequence = ""
        private set
    var icon = 0
        private set

    fun setTitle(text: CharSequence) {
        title = text
    }

    fun setIcon(resId: Int) {
        icon = resId
    }

    fun setSuccessIcon() {
        icon = 0
    }
}
