/*
 * Shows a bottom-sheet offer to remove ads, fills a struck-through original price and a lifetime
 * price from PurchaseStore.skuDetails, and wires the restore, continue, privacy and close actions.
 * The constructor finds every view before calling the overridden setContentView, which reads those
 * views. Restore starts a purchase query whose PurchaseCallback sends failure, error and update
 * alike to finishPurchase. That method dismisses the dialog and reports onRestore or onPurchase to
 * the nested PurchaseListener, except when consent is not allowed and ads are already removed,
 * when it only tracks an event. Callers set listener to receive these results and the click
 * callbacks.
 */
package app.me.profile

import ads.core.ConsentStatus
import alarm.roundTwoDecimals
import analytics.AnalyticsManager
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import actions.ActionDispatcher
import basedialog.BaseDialog
import app.billing.PurchaseStore
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.consent.PrivacyConsentManager
import strings.StringDecoder
import iap.IapManager
import logging.Logger
import app.premium.DelegatingPurchaseListener
import app.premium.PremiumBilling
import app.settings.StatusPrefs
import zalnoren.bratenia.cyritro.sleep.R
import app.viewutil.clickWithDefaultTrigger

@SuppressLint("InflateParams")
class RemoveAdDialog(activity: Activity) : BaseDialog(activity) {

    val originalPriceView: TextView
    val restoreView: TextView
    val privacyView: TextView
    val newPriceView: TextView
    val continueView: TextView
    val closeView: View
    val descriptionView: TextView

    /**
     * This is the nested RemoveAdDialog.PurchaseListener, not app.listener.PurchaseListener; while
     * it is null nothing is reported, but the dialog still dismisses.
     */
    var listener: PurchaseListener? = null
    init {
        val contentView = layoutInflater.inflate(R.layout.dialog_remove_ad, null)
        originalPriceView = contentView.findViewById(R.id.tv_price_original)
        restoreView = contentView.findViewById(R.id.tv_restore)
        privacyView = contentView.findViewById(R.id.tv_privacy)
        newPriceView = contentView.findViewById(R.id.tv_price_new)
        continueView = contentView.findViewById(R.id.btn_continue)
        closeView = contentView.findViewById(R.id.iv_close)
        descriptionView = contentView.findViewById(R.id.tv_des)
        // Must come after the lookups above, because the setContentView override writes to those
        // view fields.
        setContentView(contentView)
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Opens fully expanded and non-draggable, so the sheet cannot be swiped partly or fully
        // closed.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = false
    }

    @SuppressLint("")
    override fun setContentView(view: View) {
        super.setContentView(view)

        val adDescription = context.getString(
            R.string.sleep_enjoy_clean_experience,
            context.getString(R.string.app_name)
        )
        descriptionView.text = adDescription

        // Assigning flags replaces every other paint flag; the underlined views below turn
        // anti-aliasing back on for that reason, while the struck-through price keeps only
        // strikethrough.
        originalPriceView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        restoreView.paint.apply {
            flags = Paint.UNDERLINE_TEXT_FLAG
            isAntiAlias = true
        }
        privacyView.paint.apply {
            flags = Paint.UNDERLINE_TEXT_FLAG
            isAntiAlias = true
        }

        val originalPriceLabel = getPriceLabel(StringDecoder.decode("", ""))
        originalPriceView.text = originalPriceLabel

        val newPriceLabel: String
        val newSkuDetails = PurchaseStore.skuDetails[StringDecoder.decode("", "")]
        if (newSkuDetails != null) {
            val price: String = newSkuDetails.price ?: ""
            val amount: Long = newSkuDetails.priceAmountMicros
            var currencyCode: String? = newSkuDetails.priceCurrencyCode
            var currencySymbolIndex = -1
            // Text before the first digit of the formatted price becomes the currency prefix: for
            // "US$4.99" the first digit is at index 3, so the prefix is "US$". A leading digit
            // (index 0) or no digit at all (-1) keeps priceCurrencyCode.
            for (i in price.indices) {
                if (Character.isDigit(price[i])) {
                    currencySymbolIndex = i
                    break
                }
            }
            if (currencySymbolIndex > 0) {
                currencyCode = price.substring(0, currencySymbolIndex)
            }
            // priceAmountMicros counts millionths: 4990000 / 1000000.0 = 4.99, which is passed
            // through roundTwoDecimals and appended to the prefix.
            val realAmount: Double = amount / 1000000.0
            newPriceLabel = currencyCode + realAmount.roundTwoDecimals()
        } else {
            // Used when PurchaseStore has no details for this SKU yet.
            newPriceLabel = StringDecoder.decode("", "")
        }
        val newLabelWithFreq = "$newPriceLabel ${context.getString(R.string.lifetime)}"
        newPriceView.text = newLabelWithFreq

        restoreView.clickWithDefaultTrigger {
            Logger.tag(StringDecoder.decode("", ""))
                .log(StringDecoder.decode("", "") + Thread.currentThread().name)
            // The callback holds this dialog, so any query outcome ends in finishPurchase for it.
            val callback = PurchaseCallback(this@RemoveAdDialog)
            try {
                IapManager.prepare()
                IapManager.queryPurchases(context, DelegatingPurchaseListener(callback))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Unlike closeView below, this also reports onClose to the listener after dismissing.
        continueView.clickWithDefaultTrigger {
            dismiss()
            listener?.onClose()
        }

        privacyView.clickWithDefaultTrigger {
            // The listener is notified before the policy page opens, with the privacy title and
            // toolbar colour.
            listener?.onPrivacyClick()
            PrivacyConsentManager.openPolicyPage(
                context,
                context.getString(R.string.privacy_policy),
                ContextCompat.getColor(context, R.color.default_toolbar_bg_color), StringDecoder.decode("", "")
            )
        }

        closeView.clickWithDefaultTrigger {
            dismiss()
        }
    }

    /**
     * Uses the same currency-prefix parsing as the new price, but the micros are converted to
     * Float, divided by 1000000 and multiplied by a fixed factor before rounding. The result is
     * logged with the prefix. An unknown SKU returns a fixed label from StringDecoder.
     */
    private fun getPriceLabel(sku: String): String {
        val strPrice: String?
        val skuDetails = PurchaseStore.skuDetails[sku]
        if (skuDetails != null) {
            val price: String = skuDetails.price ?: ""
            val amount: Long = skuDetails.priceAmountMicros
            var currencyCode: String? = skuDetails.priceCurrencyCode
            var currencySymbolIndex = -1
            for (i in price.indices) {
                if (Character.isDigit(price[i])) {
                    currencySymbolIndex = i
                    break
                }
            }
            if (currencySymbolIndex > 0) {
                currencyCode = price.substring(0, currencySymbolIndex)
            }
            val realAmount: Double = amount.toFloat().div(1000000F).times(2.002004099844163)
            Logger.tag(StringDecoder.decode("", "")).log(
                StringDecoder.decode("", "") + realAmount + StringDecoder.decode("", "") + currencyCode
            )
            val finalPrice = realAmount
            strPrice = currencyCode + finalPrice.roundTwoDecimals()
        } else {
            strPrice = StringDecoder.decode("", "")
        }
        return strPrice
    }

    companion object {

        /**
         * Shared ending for every PurchaseCallback outcome. Inside the block given to
         * ActionDispatcher.dispatch, the dialog is dismissed first and then exactly one branch
         * runs. When consent is not allowed and ads are removed, only an analytics event is
         * tracked. Otherwise StatusPrefs.isRestartEnabled chooses onRestore over onPurchase.
         * Exceptions from the branch are printed, not rethrown.
         */
        @JvmStatic
        fun finishPurchase(dialog: RemoveAdDialog) {
            ActionDispatcher.dispatch(dialog.context) {
                dialog.dismiss()
                try {
                    if (!ConsentStatus.isAllowed() && PremiumBilling.adRemoved) {
                        AnalyticsManager.instance.track(StringDecoder.decode("", ""))
                    } else if (StatusPrefs.isRestartEnabled) {
                        Logger.tag(StringDecoder.decode("", ""))
                            .log(StringDecoder.decode("", "") + Thread.currentThread().name)
                        dialog.listener?.onRestore()
                    } else {
                        dialog.listener?.onPurchase()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * onClose and onPrivacyClick come from button clicks; onRestore and onPurchase come only from
     * finishPurchase.
     */
    interface PurchaseListener {

        fun onPurchase()

        fun onClose()

        fun onRestore()

        fun onPrivacyClick()

    }
}
