/*
 * Receives Firebase Cloud Messaging data payloads and stores refreshed registration tokens in
 * FcmTokenStore. A message whose "postdata" entry holds a JSON array is parsed with Gson into a
 * list of FCMessage and passed to handleFcMessages. Subclasses cannot override onMessageReceived
 * or onNewToken; they can only override handleFcMessages.
 */
package com.android.utils.reminder.fcm

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import prefs.FcmTokenStore

open class BaseFirebaseMessagingService : FirebaseMessagingService() {

    final override fun onMessageReceived(remoteMessage: RemoteMessage) {
        remoteMessage.data.let { message ->
            Log.e("fcm", "onMessageReceived: $message")

            // An empty data map is dropped before any key is checked.
            if (message.isNotEmpty()) {
                if (message.containsKey("eventid")) {
                    // An "eventid" of "1100" ends handling here, so any "postdata" in the same
                    // message is never parsed.
                    if (message["eventid"] == "1100") {
                        Log.e("fcm", "daychange - refresh reminder")
                        return
                    }
                }

                if (message.containsKey("postdata")) {
                    val postData = message["postdata"]
                    Log.e("fcm", "postdata == {$postData}")
                    // The anonymous TypeToken keeps the generic List<FCMessage> type, so Gson
                    // builds FCMessage elements rather than untyped maps.
                    val fcMessages: List<FCMessage> =
                        Gson().fromJson(postData, object : TypeToken<List<FCMessage>>() {}.type)
                    handleFcMessages(fcMessages)
                }
            }
        }
    }

    /**
     * The default does nothing, so parsed messages are discarded unless a subclass overrides this.
     */
    open fun handleFcMessages(fcMessages: List<FCMessage>) {

    }

    final override fun onNewToken(newToken: String) {
        // An empty token returns early and leaves the stored token as it was.
        if (newToken.isEmpty()) {
            return
        }

        FcmTokenStore.token = newToken
    }

}
