/*
 * Gathers helpers for search filtering, coroutines, Play services and card views. The two filter
 * methods map a key to a SearchItem built by ItemFactory against AdsManager.hostClassName or
 * AdsManager.listenerClassName, and append it to results only on a match. The other members turn a
 * Status into the matching ApiException type, start a flow-combining block, and recompute a card
 * drawable and its padding.
 */
package app.alarm

import androidx.cardview.widget.CardView
import app.ads2.AdsManager
import app.card.CardDelegate
import app.card.RoundedDrawable
import app.card.ShadowMetrics
import app.context.ItemFactory
import app.flags.FlagSupplier
import app.search.SearchItem
import com.android.billingclient.api.x_2
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.zzra
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.a1_2
import kotlinx.coroutines.flow.b_2
import kotlinx.coroutines.flow.internal.e_2

object FilterUtils : FlagSupplier {

    var flag: Boolean = false

    fun addFilteredItems(iv1: String, searchList: ArrayList<*>, results: ArrayList<SearchItem>) {
        // Each of three exact keys maps to a fixed item name; otherwise a key with either accepted
        // prefix is used as its own name, and any other key adds nothing.
        val filteredItem = when (iv1) {
            a.a_2.c("", "") -> ItemFactory.createItem(AdsManager.hostClassName, a.a_2.c("", ""), searchList)
            a.a_2.c("", "") -> ItemFactory.createItem(AdsManager.hostClassName, a.a_2.c("", ""), searchList)
            a.a_2.c("", "") -> ItemFactory.createItem(AdsManager.hostClassName, a.a_2.c("", ""), searchList)
            else -> if (iv1.startsWith(a.a_2.c("", "")) || iv1.startsWith(a.a_2.c("", ""))) {
                ItemFactory.createItem(AdsManager.hostClassName, iv1, searchList)
            } else null
        }

        if (filteredItem != null) {
            results.add(filteredItem)
        }
    }

    fun addFilteredItemsOther(iv2: String, searchList: ArrayList<*>, results: ArrayList<SearchItem>) {
        // Uses the same matching as addFilteredItems, but builds items against listenerClassName.
        val filteredItem = when (iv2) {
            a.a_2.c("", "") -> ItemFactory.createItem(AdsManager.listenerClassName, a.a_2.c("", ""), searchList)
            a.a_2.c("", "") -> ItemFactory.createItem(AdsManager.listenerClassName, a.a_2.c("", ""), searchList)
            a.a_2.c("", "") -> ItemFactory.createItem(AdsManager.listenerClassName, a.a_2.c("", ""), searchList)
            else -> if (iv2.startsWith(a.a_2.c("", "")) || iv2.startsWith(a.a_2.c("", ""))) {
                ItemFactory.createItem(AdsManager.listenerClassName, iv2, searchList)
            } else null
        }

        if (filteredItem != null) {
            results.add(filteredItem)
        }
    }

    suspend fun combineFlows(
        flow: a1_2,
        transform: Function3<*, *, *, *>,
        collector: kotlinx.coroutines.flow.c_2<Unit>,
        flows: Array<b_2>
    ) {
        // The value returned by x_2.c decides whether the caller suspends or returns at once, as
        // suspendCoroutineUninterceptedOrReturn defines.
        suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
            val block = kotlinx.coroutines.flow.internal.c_2(null, flow, transform, collector, flows)
            val coroutine = e_2(continuation, continuation.context)
            x_2.c(coroutine, coroutine, block)
        }
    }

    fun Status.toApiException(): ApiException {
        // A non-null d yields a ResolvableApiException; a null d yields a plain ApiException.
        return when (d) {
            null -> ApiException(this)
            else -> ResolvableApiException(this)
        }
    }

    override fun zza(): Any {
        return zzra.zzd()
    }

    /**
     * Requires this delegate to be a CardView.a whose drawable is a RoundedDrawable; any other
     * type throws ClassCastException.
     */
    fun CardDelegate.updateCardRadius(radius: Float) {
        val delegate = this as CardView.a
        val content = delegate.a as RoundedDrawable
        val useCompatPadding = delegate.`this$0`.useCompatPadding
        val cardView = delegate.`this$0`
        val preventCornerOverlap = cardView.preventCornerOverlap

        // Stores the radius in maxElevation and refreshes bounds only when the radius or one of
        // the padding flags changed, which avoids needless redraws.
        if (radius != content.maxElevation || content.useCompatPadding != useCompatPadding || content.preventCornerOverlap != preventCornerOverlap) {
            content.maxElevation = radius
            content.useCompatPadding = useCompatPadding
            content.preventCornerOverlap = preventCornerOverlap
            content.updateBounds(null)
            content.invalidateSelf()
        }

        // Without compat padding, padding is set to zero on every side.
        if (!cardView.useCompatPadding) {
            delegate.a(0, 0, 0, 0)
            return
        }

        val background = delegate.a
        val elevation = (background as RoundedDrawable).maxElevation
        val contentPadding = background.cornerRadius
        // When preventCornerOverlap is set, (1 − cornerFactor) × cornerRadius is added. For
        // example, with cornerFactor 0.3, cornerRadius 8 and maxElevation 4 this gives 0.7 × 8 + 4
        // = 9.6, which rounds up to 10.
        val maxElevation = if (cardView.preventCornerOverlap) {
            ((1.0 - ShadowMetrics.cornerFactor) * contentPadding + elevation).toFloat()
        } else {
            elevation
        }

        // Both paddings are rounded up to whole pixels and applied symmetrically: horizontal on
        // left and right, vertical on top and bottom.
        val horizontalPadding = Math.ceil(maxElevation.toDouble()).toInt()
        val verticalPadding = Math.ceil(
            ShadowMetrics.verticalPadding(
                elevation,
                contentPadding,
                cardView.preventCornerOverlap
            ).toDouble()
        ).toInt()
        delegate.a(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
    }
}
