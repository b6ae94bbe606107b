// Stand-in for Fitbit's servers (the authorization page, the token exchange and the sleep log of the
// Web API), which are outside this machine. It answers in-process with the nights that a test gives it.
package com.fitbit.api

import android.net.Uri

object FitbitServer {
    /** The host that the app's setting (WatchAuthSyncManager.fitbitHost) points at. */
    const val HOST = "fitbit.stand-in"

    class Level(val level: String, val startTime: Long, val seconds: Int)
    class SleepLog(val logId: Long, val startTime: Long, val endTime: Long, val levels: List<Level>)

    /** The account's nights. */
    val nights = ArrayList<SleepLog>()

    /** When true every call fails, as an unreachable server does. */
    var failing = false

    private val tokens = HashSet<String>()

    fun authorizeUrl(host: String, redirectUri: String, state: Int): Uri =
        Uri.parse("https://$host/oauth2/authorize").buildUpon()
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("redirect_uri", redirectUri)
            .appendQueryParameter("state", state.toString())
            .build()

    /** The redirect that the browser opens once the user answered the authorization page. */
    fun answer(authorizeUrl: Uri, allow: Boolean): Uri {
        val back = Uri.parse(authorizeUrl.getQueryParameter("redirect_uri")).buildUpon()
            .appendQueryParameter("auth_status", if (allow) "success" else "denied")
            .appendQueryParameter("state", authorizeUrl.getQueryParameter("state"))
        if (allow) back.appendQueryParameter("code", "code" + (tokens.size + 1))
        return back.build()
    }

    /** The access token for an authorization code; null when the server fails. */
    fun exchangeCode(code: String): String? {
        if (failing || code.isEmpty()) return null
        return ("token-$code").also { tokens.add(it) }
    }

    /** The nights that ended after [after]; null for an unknown token or a failing server. */
    fun sleepLogs(token: String, after: Long): List<SleepLog>? {
        if (failing || token !in tokens) return null
        return nights.filter { it.endTime > after }
    }

    fun reset() {
        nights.clear()
        tokens.clear()
        failing = false
    }
}
