// Stand-in for Firebase Auth, which is not served here.
package com.google.firebase.auth

class AuthCredential internal constructor(val idToken: String?, val accessToken: String?)

class AuthResult internal constructor(val user: FirebaseUser?)

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = AuthCredential(idToken, accessToken)
}
