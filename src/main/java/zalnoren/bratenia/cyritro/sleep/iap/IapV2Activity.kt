package zalnoren.bratenia.cyritro.sleep.iap

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.property.d
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import dialogs.PurchaseDialog
import display.DisplayHelper
import event.AppEventBus
import java.util.Arrays
import kotlinx.coroutines.launch
import message.ToastContent
import purchase.PurchaseHelper
import security.SignatureVerifier
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.guide.DialogCallback
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity
import statusbar.StatusBarHelper
import toast.ToastManager
import tracking.IapTracker
import viewmodel.IapV2ViewModel

class IapV2Activity : BaseActivity() {

    var mode = 0

    val viewModel: IapV2ViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.iap_v2_layout

    override fun setupContent() {
        // Compares part of the app signature with the expected value; a mismatch stops the app
        try {
            val signature = SignatureVerifier.getSignature(this).substring(1975, 2006)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "91a9d5dae2df6097956e5d35ea49e88".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val last = SignatureVerifier.random.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > last) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureVerifier.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureVerifier.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier.fail()
        }
        PurchaseHelper.init(this)
        setContent {
            IapV2Screen(this)
        }
    }

    override fun observeState() {
        lifecycleScope.launch {
            viewModel.g.collect { finishWithResult(it) }
        }
    }

    override fun initAds() {
        StatusBarHelper.apply(false, this)
        DisplayHelper.apply(this)
    }

    fun finishWithResult(skip: Boolean) {
        PurchaseState.setPurchased(true)
        val msg = getString(R.string.s510)
        ToastManager.show(ToastManager.Factory.create(this@IapV2Activity, ToastContent(msg, true)))
        MainActivity.startReminderActivity(this@IapV2Activity, true)
        overridePendingTransition(R.anim.order_slide_in_rtl, R.anim.order_slide_out_rtl)
        finish()
        if (skip) IapTracker.trackPurchase(this@IapV2Activity, 0, mode == 0)
        AppEventBus.getInstance().post(d.b("", ""), 0)
    }

    override fun onBackPressed() {
        IapTracker.trackBack(this@IapV2Activity, 0, true)
        showPurchaseDialog()
    }

    fun showPurchaseDialog() {
        val dialog = PurchaseDialog.show(this) ?: return

        dialog.callback = DialogCallback(this, dialog, 1)
        dialog.setOnCancelListener(IapDialogCancelListener(this, 2))

        if (!viewModel.uiState.state.value.isTrialAvailable) {
            dialog.hideTrial()
        }
        dialog.show()
        IapTracker.trackShow(this@IapV2Activity, 0, false)
        IapTracker.trackEvent(this, d.b("", ""), d.b("", ""))
    }

    override fun getEventNames(): Array<String> {
        return arrayOf(d.b("", ""))
    }

    override fun onEvent(event: String, vararg args: Any) {
        event.equals(d.b("", ""))
    }

    override fun onStart() {
        super.onStart()
        IapTracker.trackShow(this@IapV2Activity, 0, true)
    }
}
