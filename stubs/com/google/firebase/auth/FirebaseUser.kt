// Stand-in for Firebase Auth, which is not served here.
package com.google.firebase.auth

interface UserInfo {
    val providerId: String
}

abstract class FirebaseUser : UserInfo {
    abstract val uid: String
    abstract val providerData: List<UserInfo?>?
}
