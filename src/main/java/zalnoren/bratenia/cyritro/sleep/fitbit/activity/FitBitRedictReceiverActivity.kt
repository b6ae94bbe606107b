/*
 * Receives Fitbit authorization redirects and routes the redirect Uri according to the shared
 * FitBitConnectionState.state. The first intent and later ones both go through processRedirect.
 * Depending on the state, it either emits the Uri on FitBitCallbackHolder.uriFlow or starts a
 * connect activity that carries the Uri and the state. It then finishes itself.
 */
package zalnoren.bratenia.cyritro.sleep.fitbit.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.property.d
import base.BaseActivity
import app.alarm.CoroutineLauncher
import lifecycle.LifecycleScopes
import logging.ErrorLogger
import fitbit.FitBitConnectionState
import fitbit.FitBitCallbackHolder
import activities.ActivityChecker
import zalnoren.bratenia.cyritro.R

class FitBitRedictReceiverActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // If the base onCreate throws, the error is printed and logged with a prefix string, and
        // the activity finishes instead of crashing.
        try {
            super.onCreate(savedInstanceState)
        } catch (th: Throwable) {
            val str = d.b("AmkfQjF0PGUqaRl0FWU3ZSN2AHIvYwFpPGkjeUVvKkM2ZQp0PSALcjxvCDo=", "qsDkXnU2")
            val message = th.toString()
            th.printStackTrace()
            ErrorLogger.log(this, str + message)
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun handleIntent() {
        val intent: Intent = getIntent()
        processRedirect(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        processRedirect(intent)
    }

    /**
     * 把 Fitbit 授权回调的 Uri 转交给连接页面，处理完后关闭本页。
     */
    fun processRedirect(intent: Intent) {
        // This is set before the try, so it stays true even when routing fails, and nothing here
        // clears it.
        FitBitConnectionState.redirecting = true
        try {
            val i = FitBitConnectionState.state

            // States 1, 2 and 3 take identical paths. State 0 emits the Uri unconditionally and
            // resets the state. Any other value does nothing before finish.
            when (i) {
                1 -> {
                    FitBitCallbackHolder.handled = true
                    val isRunning = ActivityChecker.isRunning(InnerFitbitConnectActivity::class.java)
                    // If the connect activity is already alive, the Uri reaches it through the
                    // shared flow and no new activity is started. Emit failures are only printed.
                    if (isRunning) {
                        CoroutineLauncher.launch(LifecycleScopes.scopeOf(this)) {
                            try {
                                FitBitCallbackHolder.uriFlow.emit(intent.getData())
                            } catch (e2: Exception) {
                                e2.printStackTrace()
                            }
                        }
                    } else {
                        // The state is read again here. A reading of 1, 2 or 3 opens
                        // InnerFitbitConnectActivity, and anything else falls back to
                        // GuideFitBitConnectActivity.
                        val b = FitBitConnectionState.state
                        var cls2: Class<*> = GuideFitBitConnectActivity::class.java

                        if (b == 1 || b == 2 || b == 3) {
                            cls2 = InnerFitbitConnectActivity::class.java
                        }
                        val intent2 = Intent(this, cls2)
                        intent2.data = intent.getData()
                        // The current state is passed as an int extra alongside the Uri.
                        intent2.putExtra(d.b("OXUAcCV0H3Bl", "sOSQvcvs"), FitBitConnectionState.state)
                        startActivity(intent2)
                    }
                }

                2, 3 -> {
                    FitBitCallbackHolder.handled = true
                    val isRunning2 = ActivityChecker.isRunning(InnerFitbitConnectActivity::class.java)
                    if (isRunning2) {
                        CoroutineLauncher.launch(LifecycleScopes.scopeOf(this)) {
                            try {
                                FitBitCallbackHolder.uriFlow.emit(intent.getData())
                            } catch (e2: Exception) {
                                e2.printStackTrace()
                            }
                        }
                    } else {
                        val b = FitBitConnectionState.state
                        var cls2: Class<*> = GuideFitBitConnectActivity::class.java

                        if (b == 1 || b == 2 || b == 3) {
                            cls2 = InnerFitbitConnectActivity::class.java
                        }
                        val intent2 = Intent(this, cls2)
                        intent2.data = intent.getData()
                        intent2.putExtra(d.b("OXUAcCV0H3Bl", "sOSQvcvs"), FitBitConnectionState.state)
                        startActivity(intent2)
                    }
                }

                0 -> {
                    // This path emits without checking whether a connect activity is running, and
                    // it does not set handled.
                    CoroutineLauncher.launch(LifecycleScopes.scopeOf(this)) {
                        try {
                            FitBitCallbackHolder.uriFlow.emit(intent.getData())
                        } catch (e2: Exception) {
                            e2.printStackTrace()
                        }
                    }
                    // The reset runs right after the launch, not after the emit completes. With
                    // the state at -1, a later redirect matches no branch.
                    FitBitConnectionState.state = -1
                }
            }
        } catch (th: Throwable) {
            // Any failure during routing is printed and logged with a prefix string, and execution
            // then continues to finish.
            val str2 = d.b(
                "HGlNQgF0C2UqaRl0FWU3ZSN2AHIvYwFpPGkjeUVlNnI1cjo=",
                "c9Z9hYEW"
            )
            val msg = str2 + th.toString()
            th.printStackTrace()
            ErrorLogger.log(this, msg)
        }
        // This runs on every path, including after a caught error.
        finish()
    }
}
