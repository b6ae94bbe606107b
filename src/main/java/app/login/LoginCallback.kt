/*
 * Reports a sign-in's Firebase user, a cancel, or a failure.
 */
package app.login

import com.google.firebase.auth.FirebaseUser

interface LoginCallback {
    fun onSuccess(user: FirebaseUser)
    fun onCancel()
    fun onFailure(e: Exception)
}
