package shared

/** Whether the last sign-in on the welcome screen was started by the user's own tap. */
object PaymentState {
    var loginClicked = false
}
