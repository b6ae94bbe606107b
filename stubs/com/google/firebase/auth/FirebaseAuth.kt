// Stand-in for Firebase Auth, which is not served here: a sign-in signs a local user in on this machine.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {
    var currentUser: FirebaseUser? = null
        private set

    fun signOut() {
        currentUser = null
    }

    /** No account service answers here: the local user is signed in, through Google. */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val user = LocalUser()
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    private class LocalUser : FirebaseUser() {
        override val uid: String = "local_user"
        override val providerId: String = "firebase"
        override val providerData: List<UserInfo?> = listOf(object : UserInfo {
            override val providerId: String = "google.com"
        })
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
