/*
 * Two top-level helpers: one reports whether an active network is available through
 * ConnectivityManager, the other formats a Date with a pattern in LocaleHolder's locale.
 */
@file:JvmName("CommonUtilsKt")

package app.device

import android.content.Context
import android.net.ConnectivityManager
import locale.LocaleHolder
import java.text.SimpleDateFormat
import java.util.Date

inline fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    // Yields false when the service is missing or there is no active network.
    return connectivityManager?.activeNetworkInfo?.isAvailable ?: false
}

inline fun formatDate(pattern: String, date: Date?): String =
    SimpleDateFormat(pattern, LocaleHolder.locale).format(date)
