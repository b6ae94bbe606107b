// Stand-in for the sign-in library's account helper, a renamed name that no served artifact holds.
// It reads the Firebase Auth stand-in, where no account is signed in.
package com.airbnb.lottie

import androidx.core.lg.LoginType
import com.google.firebase.auth.FirebaseAuth

object u_2 {
    /** The account service. */
    @JvmStatic
    fun c(): FirebaseAuth? = FirebaseAuth.getInstance()

    /** Whether an account is signed in. */
    @JvmStatic
    fun m(): Boolean = c()?.currentUser != null

    /** The signed-in account's photo; none without an account. */
    @JvmStatic
    fun i(): String? = null

    /** How the account signed in: sign-in here goes through Google. */
    @JvmStatic
    fun e(): LoginType = LoginType.GOOGLE

    /** The signed-in account's id; empty without an account. */
    @JvmStatic
    fun l(): String = c()?.currentUser?.uid ?: ""
}
