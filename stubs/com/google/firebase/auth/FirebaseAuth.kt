// Stand-in for Firebase Auth, which is not served here: no account is ever signed in.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {
    val currentUser: FirebaseUser? get() = null

    fun signOut() {}

    /** No account service answers here: the sign-in fails. */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> =
        Tasks.forException(Exception("Firebase sign-in is not available"))

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
