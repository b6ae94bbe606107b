/*
 * Opens the target of a notification tap. It reads an intent URI from an extra, parses it, clears
 * the selector and URI-grant flags, and dismisses the matching scene notification. If the app is
 * warm it starts the intent directly; otherwise it hands the raw URI to SplashActivity in a new
 * task. Each branch, and any thrown exception, ends in finish, so this activity never stays open.
 */
package zalnoren.bratenia.cyritro.sleep.hometracker.activity

import Hd.StringUtils

import Xe.SleepRecordRepo

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.property.d

import gg.NotificationIds

import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import zalnoren.bratenia.cyritro.sleep.guide.SplashActivity
import zalnoren.bratenia.cyritro.sleep.iap.IapConstants
import zalnoren.bratenia.cyritro.sleep.util.reminder.ReminderHelper

/**
 * 处理通知点击的路由 Activity。
 *
 * 功能说明：
 * 1. 解析传入的 Intent URI；
 * 2. 若包含有效的场景 ID，则取消对应的 Reminder 通知；
 * 3. 根据应用状态直接启动目标 Intent，或经由 SplashActivity 转发；
 * 4. 自身随即 finish。
 */

class FcmNotificationRouteActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty FrameLayout gives the window a content view for the brief time before finish.
        val view = android.widget.FrameLayout(this)
        setContentView(view)
        
        try {
            val backIntentUri =
                intent.getStringExtra(d.b("", ""))

            val targetIntent = Intent.parseUri(backIntentUri, Intent.URI_INTENT_SCHEME)
            // Clearing the selector and the four grant flags means the started intent resolves
            // only by its own components and passes on no URI read or write grants.
            targetIntent.selector = null
            targetIntent.removeFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
            )

            // 1. 若携带 sceneId，则取消对应的通知
            val sceneId = targetIntent.getIntExtra(ReminderHelper.getSCENE_ID(), 0)
            // Zero is the getIntExtra default, so only a nonzero scene id cancels anything; for
            // example, sceneId 3 cancels the id NotificationIds.fromSceneId(3).
            if (sceneId != 0) {
                val notificationManager =
                    getSystemService(NotificationManager::class.java)
                notificationManager.cancel(NotificationIds.fromSceneId(sceneId))
            }

            // 2. 录制进行中时直接结束
            if (SleepRecordRepo.isRecording()) {
                // The cancel step has already run, so while recording the notification is
                // dismissed but nothing opens.
                finish()
                return
            }

            // 3. 若未传递有效的 Intent URI，直接结束
            if (TextUtils.isEmpty(backIntentUri)) {
                finish()
                return
            }

            // 4. 应用非冷启动时直接打开目标 Intent，否则经由 SplashActivity 转发
            val application = application
            // Only a SleepApplication that is not cold-starting launches directly; any other
            // Application type goes through SplashActivity.
            if (application is SleepApplication && !application.isColdStart) {
                if (backIntentUri != null && backIntentUri.isNotEmpty() && StringUtils.startsWith(
                        backIntentUri,
                        d.b("", ""),
                        false
                    )
                ) {
                    // URIs matching the prefix open only while IapConstants.isActive is false;
                    // otherwise nothing starts and the activity just finishes.
                    if (!IapConstants.isActive) {
                        startActivity(targetIntent)
                    }
                } else {
                    startActivity(targetIntent)
                }
            } else {

                // 经由 SplashActivity 转发目标 Intent URI
                val splashIntent = Intent(this, SplashActivity::class.java)
                // SplashActivity gets the original URI string, not targetIntent, so the selector
                // and flag stripping above is not carried over.
                splashIntent.putExtra(d.b("", ""), backIntentUri)
                splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(splashIntent)
            }

            // Reached after either launch path, so the route activity never stays in the back
            // stack.
            finish();

        } catch (th: Throwable) {
            // 任何异常都直接结束自身
            finish()

        }
    }
}
