package Af

/** A paywall dialog's event: accept (a_2), a switch set on or off (b_2), the other click (c_2), dismiss (d). */
sealed class o_2 {
    data object a_2 : o_2()
    data class b_2(val checked: Boolean) : o_2()
    data object c_2 : o_2()
    data object d : o_2()
}
