// Stand-in for Firebase Auth, which is not served here.
package com.google.firebase.auth

interface UserInfo {
    val providerId: String
    val displayName: String? get() = null
}

abstract class FirebaseUser : UserInfo {
    abstract val uid: String
    abstract val providerData: List<UserInfo?>?
    open val email: String? get() = null
}
