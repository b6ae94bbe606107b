/*
 * A settings row that inflates layout_fqa_row into itself. On bind, it attaches click listeners to
 * the share, rate-us, feedback, policy and FAQ entries. It hides rate-us when the locale's
 * language equals a decoded value. It hides remove-ads when StatusPrefs.isRestartEnabled or
 * PremiumBilling.adRemoved is set, and otherwise gives that entry a RemoveAdsClickAction. All
 * lookups go through findCachedViewById, which RemoveAdsCallback also uses to hide the remove-ads
 * entry.
 */
package app.me.profile

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.IdRes
import app.locale.LocaleHolder
import app.me.listeners.FeedbackClickListener
import app.me.listeners.PolicyClickListener
import app.me.listeners.RateUsClickListener
import app.premium.PremiumBilling
import app.settings.base.RowItem
import app.settings.base.RowView
import app.settings.StatusPrefs
import app.share.ShareClickListener
import strings.StringDecoder
import app.support.FaqClickListener
import app.viewutil.clickWithDefaultTrigger
import zalnoren.bratenia.cyritro.sleep.R

class FqaView(val mActivity: Activity) : RowView(mActivity, null, 0) {

    /**
     * Maps view ids to found views; only non-null results are stored, so a missing id is searched
     * again on each call.
     */
    val viewCache = mutableMapOf<Int, View>()

    override fun inflateView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_fqa_row, this)
        initView()

        gravity = Gravity.CENTER_VERTICAL
    }

    override fun bind(itemData: RowItem) {
        // The cast throws ClassCastException for any item that is not an FqaItem.
        item = itemData as FqaItem

        findCachedViewById<RelativeLayout>(R.id.me_share).setOnClickListener(ShareClickListener(this, 3))

        findCachedViewById<RelativeLayout>(R.id.me_rate_us).setOnClickListener(
            RateUsClickListener(
                this, 2
            )
        )

        findCachedViewById<RelativeLayout>(R.id.me_feedback).setOnClickListener(
            FeedbackClickListener(
                this, 1
            )
        )

        findCachedViewById<RelativeLayout>(R.id.me_policy).setOnClickListener(
            PolicyClickListener(
                this, 1
            )
        )

        findCachedViewById<RelativeLayout>(R.id.me_faq).setOnClickListener(FaqClickListener(this, 3))

        // The else branch sets VISIBLE explicitly, so an entry hidden on an earlier bind shows
        // again when the language no longer matches.
        if (LocaleHolder.locale.language == StringDecoder.decode("", "")
            ) {
            findCachedViewById<RelativeLayout>(R.id.me_rate_us).visibility =
                View.GONE
        } else {
            findCachedViewById<RelativeLayout>(R.id.me_rate_us).visibility =
                View.VISIBLE
        }

        // If either flag holds, the entry is hidden and gets no click action.
        if (StatusPrefs.isRestartEnabled || PremiumBilling.adRemoved
        ) {
            findCachedViewById<RelativeLayout>(R.id.me_remove_ads).visibility =
                View.GONE
        } else {
            findCachedViewById<RelativeLayout>(R.id.me_remove_ads).clickWithDefaultTrigger(
                RemoveAdsClickAction(
                    this
                )
            )
        }

    }

     /**
      * Unchecked cast: a view that is not found comes back as null typed as T, and a wrong T fails
      * only where the caller uses it.
      */
     fun <T : View?> findCachedViewById(@IdRes id: Int): T {
        // 使用缓存机制避免重复查找相同ID的View
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }
}
