package zalnoren.bratenia.cyritro.sleep.iap

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.property.d
import androidx.lifecycle.lifecycleScope
import billing.BillingHelper
import base.BaseActivity
import display.DisplayHelper
import event.AppEventBus
import kotlinx.coroutines.launch
import message.ToastContent
import product.ProductHelper
import reporting.PurchaseReporter
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.util.reminder.ReminderHelper
import statusbar.StatusBarHelper
import toast.ToastManager
import tracking.IapTracker
import viewmodel.IapAction
import viewmodel.InnerIapViewModel

class InnerIapActivity : BaseActivity() {

    val viewModel: InnerIapViewModel by viewModels()
    var needsReload = false

    override fun getLayoutId(): Int = R.layout.iap_v2_layout

    override fun setupContent() {
        BillingHelper.init(this)
        ProductHelper.init(this)
        setContent {
            InnerIapScreen(this)
        }
    }

    override fun observeState() {
        lifecycleScope.launch {
            viewModel.g.collect { finishWithResult(this@InnerIapActivity, it) }
        }
    }

    override fun initAds() {
        StatusBarHelper.applyDefault(this)
        DisplayHelper.apply(this)
    }

    override fun onExit() {
        try {
            IapTracker.trackBack(this@InnerIapActivity, 14, true)
            super.onExit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getEventNames(): Array<String> {
        return arrayOf(d.b("", ""))
    }

    override fun onEvent(event: String, vararg args: Any) {
        if (event == d.b("", "")) finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppEventBus.getInstance().post(d.b("", ""))
    }

    override fun onRestart() {
        super.onRestart()
        viewModel.k(IapAction.Resume)
        if (needsReload) {
            try {
                DisplayHelper.apply(this)
                needsReload = false
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        viewModel.k(IapAction.Pause(0))
    }

    companion object {

        @JvmStatic
        fun finishWithResult(activity: InnerIapActivity, skip: Boolean) {
            PurchaseState.setPurchased(true)
            val msg = activity.getString(R.string.s510)
            ToastManager.show(ToastManager.Factory.create(activity, ToastContent(msg, true)))
            activity.finish()
            if (skip) {
                ReminderHelper.getUserType(activity, true)
                if (IapTracker.lastPurchaseId != "") {
                    val purchaseId = IapTracker.lastPurchaseId
                    PurchaseReporter.report(purchaseId)
                }
                IapTracker.trackPurchaseResult(activity, 14, false, false)
                IapTracker.trackSubscription(activity, true, 14, true)
            }
            AppEventBus.getInstance().post(d.b("", ""), 14)
        }
    }
}
