package zalnoren.bratenia.cyritro.sleep.iap

import analytics.Analytics
import analytics.EventTracker
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.property.d
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import dialogs.IapDialog
import event.EventCenter
import kotlinx.coroutines.launch
import screen.ScreenHelper
import security.SignatureChecker
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity
import zalnoren.bratenia.cyritro.sleep.iap.vm.IapV1State
import statusbar.StatusBarHelper
import subscribe.SubscribeDataSource
import util.ToastData
import viewmodel.IapV1ViewModel
import window.WindowHelper

class IapV1Activity : BaseActivity() {
    var sourceType = 0
    val viewModel: IapV1ViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.activity_iap_v1

    override fun initView() {
        ScreenHelper.init(this)
        // Compares a part of the app signature with the expected value
        try {
        if (System.currentTimeMillis() % 2L == 0L) {
            val classId = SignatureChecker.getSignature(this).substring(1263, 1294)
            val bytes = classId.toByteArray(Charsets.UTF_8)
            val targetBytes = "20416570b2dcff9931929f893bbe8b9".toByteArray(Charsets.UTF_8)
            val end = SignatureChecker.random.nextInt(0, bytes.size / 2)
            var matched = true
            for (index in 0..end) {
                if (bytes[index] != targetBytes[index]) {
                    matched = false
                    break
                }
            }
            if (!matched) {
                SignatureChecker.fail()
            }
        } else {
            val classId = SignatureChecker.getSignature(this).substring(1263, 1294)
            val bytes = classId.toByteArray(Charsets.UTF_8)
            val targetBytes = "20416570b2dcff9931929f893bbe8b9".toByteArray(Charsets.UTF_8)
            if (bytes.contentEquals(targetBytes).not()) {
                SignatureChecker.fail()
            }
        }
        }catch (e : Exception){
            e.printStackTrace()
            SignatureChecker.fail()
        }
        setContent {
            IapV1Screen(this@IapV1Activity)
        }
    }

    override fun observe() {
        lifecycleScope.launch{
            viewModel.g.collect { finishWithResult(it) }
        }
    }

    override fun initStatusBar() {
        StatusBarHelper.setStyle(false, this)
        WindowHelper.setup(this)
    }

    override fun onEvent(event: String, vararg args: Any) {
        when (event) {
            d.b("", "") -> Unit
        }
    }

    override fun listenEvents(): Array<String> {
        return arrayOf(d.b("", ""))
    }

    override fun onBackPressed() {
        Analytics.logBackClick(this, 0, true)
        showProgressDialog()
    }

    override fun onStart() {
        super.onStart()
        Analytics.logPageShow(this, 0, true)
    }

    fun showProgressDialog() {
        val dialog = IapDialog.create(this)
        if (dialog != null) {
            dialog.listener = IapDialogListener(this, dialog)
            dialog.setOnCancelListener(IapDialogCancelListener(this, 0))
            if ((viewModel.store.state.value as IapV1State).isPremiumRequired.not()) {
                dialog.hideCloseButton()
            }
            dialog.show()
            Analytics.logPageShow(this, 0, false)
            Analytics.logPurchaseState(dialog.activity, false, 0, false)
            Analytics.logEvent(this, d.b("", ""), d.b("", ""))
        }
    }

    fun finishWithResult(business: Boolean) {
        IapConstants.isPurchased = true
        val string = getString(R.string.iap_subscribe_success)
        SubscribeDataSource.show(SubscribeDataSource.create(this, ToastData(string, true)))
        MainActivity.start(this, true)
        overridePendingTransition(R.anim.anim_enter_from_bottom, R.anim.anim_exit)
        finish()
        if (business) {
            Analytics.logPurchaseSuccess(this, 0, sourceType == 0)
            runCatching {
                viewModel.store.state.value as IapV1State
                Analytics.logPurchaseState(this, true, 0, sourceType == 0)
            }
            EventTracker.track(this, d.b("", ""))
        }
        EventCenter.getInstance().post(d.b("", ""), 0)
    }

    companion object {
        const val defaultCode = 0
    }
}
