/*
 * Robolectric tests that hand the push service data messages and check whether the pay-discount
 * scene's notification gets posted. setUp restores the shipped rules and a core user, calls
 * ReminderHelper.getUserType with true, and puts WorkManager on a synchronous executor so work the
 * service enqueues runs inside the test. push builds a RemoteMessage from string pairs and then
 * polls for a notification under the scene's id.
 */
package androidx.core.app.notification.fcm

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.app.notification.rule.DISCOUNT
import androidx.core.app.notification.rule.offerDiscountScene
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.android.utils.reminder.ReminderFCMService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.GuideSettings
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import zalnoren.bratenia.cyritro.sleep.util.reminder.ReminderHelper

@RunWith(RobolectricTestRunner::class)
class PushMessageTest {

    private val app get() = ApplicationProvider.getApplicationContext<SleepApplication>()
    private val manager get() = app.getSystemService(NotificationManager::class.java)

    @Before
    fun setUp() {
        offerDiscountScene()
        ReminderHelper.getUserType(app, true)
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    /** Hands the push service a message as the platform would, and waits for the notification. */
    private fun push(vararg data: Pair<String, String>): Notification? {
        val bundle = Bundle().apply { data.forEach { putString(it.first, it.second) } }
        Robolectric.buildService(ReminderFCMService::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
        // Up to 50 rounds of idling the main looper and waiting 20 ms, about a second in all; null
        // means no notification with that id appeared.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(manager).getNotification(DISCOUNT)?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /**
     * The postdata value is a JSON array naming the scene and notification id 1.
     */
    private val discount = "postdata" to "[{\"sceneId\":$DISCOUNT,\"notificationId\":1}]"

    @Test
    fun pushedSceneNotificationIsPosted() {
        assertNotNull(push(discount))
    }

    @Test
    fun sceneAlreadyShownItsDailyMaximumIsDropped() {
        assertNotNull(push(discount))
        // Clearing the first notification means a null from the second push cannot come from the
        // first one still being posted.
        manager.cancelAll()
        assertNull(push(discount))
    }

    @Test
    fun sceneNotOfferedToTheUserIsDropped() {
        GuideSettings.userMarketType = 0 // an explorer: the pay-discount scene is for core users
        ReminderHelper.getUserType(app, true)
        assertNull(push(discount))
    }

    @Test
    fun dayChangeMessagePostsNothing() {
        // The postdata is the same as in the other tests, so the eventid entry is the only
        // difference.
        assertNull(push("eventid" to "1100", discount))
    }
}
