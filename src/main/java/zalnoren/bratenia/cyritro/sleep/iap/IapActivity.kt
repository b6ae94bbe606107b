package zalnoren.bratenia.cyritro.sleep.iap

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.dialog.GiveUpDialog
import app.premium.PremiumBilling
import base.BaseActivity
import com.android.billingclient.api.Purchase
import iap.IapManager
import kotlinx.coroutines.launch
import viewmodel.PaywallViewModel
import zalnoren.bratenia.cyritro.sleep.R

/**
 * The paywall: shows the yearly plan at the price that the store reports, and buys it. A close asks
 * once more through the give-up dialog, which takes the trial or gives it up. A purchase or giving up
 * leaves it: opened from the guide's result (source 0) for MainActivity, opened from inside the app
 * back to its caller.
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
        lifecycleScope.launch { viewModel.g.collect { leave() } }
        IapManager.prepare()
        IapManager.queryPurchases(this, object : app.listener.PurchaseListener {
            override fun onError(error: String?) = Unit

            override fun onQueryPurchaseResult(purchases: ArrayList<Purchase>?) {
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
        val dialog = GiveUpDialog(this)
        dialog.onContinue = View.OnClickListener { if (source == SOURCE_GUIDE) leave() else finish() }
        GiveUpDialog.instance = dialog
        dialog.show()
    }

    /** From the guide the app goes on to its main screen; from elsewhere back to the caller. */
    fun leave() {
        if (source == SOURCE_GUIDE) startActivity(Intent().setClassName(this, MAIN))
        finish()
    }

    companion object {
        const val EXTRA_SOURCE = "source"
        const val SOURCE_GUIDE = 0

        /** The main screen, named by class as the splash names it. */
        private const val MAIN = "zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity"

        @JvmStatic
        fun start(source: Int, context: Context) {
            val intent = Intent(context, IapActivity::class.java).putExtra(EXTRA_SOURCE, source)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
