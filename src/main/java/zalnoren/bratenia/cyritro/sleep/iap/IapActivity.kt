package zalnoren.bratenia.cyritro.sleep.iap

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.dialog.GiveUpDialog
import app.premium.PremiumBilling
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import viewmodel.PaywallViewModel
import base.BaseActivity
import iap.IapManager
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity

/**
 * The paywall: shows the yearly plan at the price the store reports and buys it; a purchase leaves it. Opened from the
 * guide's result (source 0) it leads on to MainActivity, and closing it first offers the give-up
 * dialog; opened from inside the app it returns to its caller.
 */
class IapActivity : BaseActivity() {
    var source = 0
    val viewModel: PaywallViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.activity_iap

    override fun hasToolbar() = false

    override fun initView() {
        source = intent.getIntExtra(EXTRA_SOURCE, 0)
        findViewById<View>(R.id.iv_close).setOnClickListener { onClose() }
        findViewById<View>(R.id.btn_continue).setOnClickListener { buy() }
        showPrice()
        IapManager.prepare()
        lifecycleScope.launch { viewModel.g.collect { leave() } }
        IapManager.queryPurchases(this, object : app.listener.PurchaseListener {
            override fun onError(error: String?) = Unit
            override fun onQueryPurchaseResult(purchases: ArrayList<com.android.billingclient.api.Purchase>?) {
                runOnUiThread { if (!isFinishing) showPrice() }
            }
        })
    }

    fun showPrice() {
        findViewById<TextView>(R.id.tv_price).text =
            getString(R.string.free_7_days_trial_then_xx_year, PremiumBilling.getPremiumPrice(this))
    }

    fun buy() {
        viewModel.purchase(this)
    }

    override fun onClose() {
        if (source == SOURCE_GUIDE) {
            val dialog = GiveUpDialog(this)
            dialog.onContinue = View.OnClickListener { leave() }
            dialog.show()
        } else {
            finish()
        }
    }

    /** From the guide the app goes on to its main screen; from elsewhere back to the caller. */
    fun leave() {
        if (source == SOURCE_GUIDE) MainActivity.start(this, true)
        finish()
    }

    companion object {
        const val EXTRA_SOURCE = "source"
        const val SOURCE_GUIDE = 0

        @JvmStatic
        fun start(source: Int, context: Context) {
            val intent = Intent(context, IapActivity::class.java).putExtra(EXTRA_SOURCE, source)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
