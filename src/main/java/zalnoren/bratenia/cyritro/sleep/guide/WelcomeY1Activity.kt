package zalnoren.bratenia.cyritro.sleep.guide

import android.app.ProgressDialog
import android.content.Intent

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.property.d
import androidx.lifecycle.lifecycleScope

import auth.AuthResultDispatcher
import base.BaseActivity
import cache.UserDataCache
import screen.ScreenHelper
import analytics.Analytics
import helper.GoogleSignInUtil
import page.HomePage
import popup.PopupManager
import router.Router
import security.SignatureChecker
import shared.PaymentState
import shared.TextPopupContent
import collectors.StateCollector
import viewmodel.WelcomeViewModel

import java.util.Arrays

import kotlinx.coroutines.launch

import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.util.reminder.ReminderHelper

class WelcomeY1Activity : BaseActivity() {

    private val viewModel: WelcomeViewModel by viewModels()

    var progressDialog: ProgressDialog? = null

    override fun isFloatingEnabled() = false

    override fun getLayoutId(): Int {
        return R.layout.activity_welcom
    }

    fun dismissProgressDialog() {
        try {
            progressDialog?.let {
                if (it.isShowing){
                    progressDialog?.dismiss()
                    progressDialog = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroySafely() {
        try {
            super.onDestroySafely()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setupContent() {
        // Integrity check: part of the returned signature must match the expected value
        try {
            val signature = SignatureChecker.getSignature(this).substring(239, 270)
            val actual = signature.toByteArray()
            val expected = "a130b476f6f676c6520496e632e3110".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                // On some runs only a random prefix is compared
                val checkUntil = SignatureChecker.random.nextInt(0, actual.size / 2)
                for (index in 0..checkUntil) {
                    if (actual[index] != expected[index]) {
                        SignatureChecker.fail()
                    }
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureChecker.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureChecker.fail()
        }
        ScreenHelper.setup(this@WelcomeY1Activity)
        setContent {
            WelcomeY1Screen(this)
        }
    }

    override fun observeViewModel() {
        lifecycleScope.launch {
            viewModel.g.collect(StateCollector(this@WelcomeY1Activity, 5))
        }
    }

    override fun getSubscribedEvents() = arrayOf(
        d.b("", ""),
        d.b("", ""),
        d.b("", ""),
        d.b("", ""),
    )

    override fun onEvent(event: String, vararg args: Any) {
        when (event) {
            d.b("", "") -> {
                if (args[0] as Boolean) {
                    PopupManager.show(PopupManager.create(this, WelcomePopupContent(0)))
                    Router.open(this, HomePage())
                } else {
                    val textContinue = getString(R.string.sleep_action_two)
                    PopupManager.show(PopupManager.create(this, TextPopupContent(textContinue, false)))
                }
            }

            d.b("", "") -> {
                dismissProgressDialog()
                progressDialog = ProgressDialog.show(this, null, getString(R.string.sleep_remote_year))
                progressDialog?.setCancelable(true)
                PaymentState.loginClicked = false
            }

            d.b("", "") -> {
                val intent = Intent(this, GuideRemoteBActivity::class.java)
                intent.putExtra(d.b("", ""), false)
                startActivity(intent)
                GoogleSignInUtil.inappLogin(this@WelcomeY1Activity, d.b("", ""))
                PaymentState.loginClicked = true
                dismissProgressDialog()
            }

            d.b("", "") -> {
                if (UserDataCache.items.size > 0) {
                    val intent = Intent(this, GuideRemoteBActivity::class.java)
                    intent.putExtra(d.b("", ""), true)
                    startActivity(intent)
                    GoogleSignInUtil.inappLogin(this@WelcomeY1Activity, d.b("", ""))
                }
                dismissProgressDialog()
                ReminderHelper.getUserType(this, true)
                lifecycleScope.launch {
                    ReminderHelper.updateNotification()
                }

            }
        }
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AuthResultDispatcher.dispatch(requestCode, resultCode, data)
    }

    override fun onStart() {
        super.onStart()
        Analytics.log(d.b("", ""))

    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
