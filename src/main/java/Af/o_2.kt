package Af

/** A paywall dialog's event: accept, a switch set on or off, the other click, dismiss. */
sealed class o_2 {
    data object Accept : o_2()
    data class Switch(val checked: Boolean) : o_2()
    data object OtherClick : o_2()
    data object Dismiss : o_2()
}
