// Stand-in for the sign-in library's account helper, a renamed name that no served artifact holds.
// It reads the Firebase Auth stand-in, which signs a local user in when asked. Its log lines (n, o) go to the app log.
package com.airbnb.lottie

import androidx.core.lg.LoginType
import android.content.Context
import com.google.firebase.auth.FirebaseAuth
import java.io.File
import logging.Logger
import storage.StorageDirs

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

    /** Where the signed-in account's backup is stored. */
    @JvmStatic
    fun k(): String = StorageDirs.getLinuxStyleRemotePath()

    /** A folder of the sync's local files. */
    @JvmStatic
    fun f(context: Context, name: String): File = StorageDirs.getDataDir(context, name)

    /** A file of the sync's local files. */
    @JvmStatic
    fun g(context: Context, name: String): File = StorageDirs.getDataFile(context, name)

    /** The folder that the downloaded backup is unzipped into. */
    @JvmStatic
    fun j(context: Context): File = StorageDirs.getUserDataDownloadDir(context)

    /** An error line of the log. */
    @JvmStatic
    fun n(message: String) = Logger.tag("download").e(message)

    /** An information line of the log. */
    @JvmStatic
    fun o(message: String) = Logger.tag("download").i(message)
}
