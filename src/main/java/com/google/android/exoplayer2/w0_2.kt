/*
 * Runs one of four unrelated jobs, chosen by the integer tag and given two untyped arguments that
 * each branch casts to its own types. Tag 0 delivers a pending message unless it was canceled. Tag
 * 1 replaces the toast kept for an activity. Tag 2 sets up a list screen, and any other tag
 * reports a failed purchase. If the tag and arguments don't match, the casts fail with a
 * ClassCastException when run is called.
 */
package com.google.android.exoplayer2

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billing.exception.IapException
import com.zcy.pudding.Pudding
import cf.HideAnimatorListener
import cf.ToastDialog
import aj.ToastHelper
import n8.LogUtil
import y0.ViewPropertyHolder
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.me.activity.InviteRatingFlowActivity
import app.listener2.BottomSpacingDecoration

class w0_2(@JvmField val tag: Int, @JvmField val arg0: Any?, @JvmField val arg1: Any?) : Runnable {
    override fun run() {
        when (tag) {
            0 -> {
                arg0 as y0_2
                val message = arg1 as l2_2
                try {
                    // The canceled flag is read while holding the message's lock. A canceled
                    // message returns before delivery, so it is never marked processed here.
                    if (synchronized(message) { message.isCanceled }) return
                    // Hands the message to its target, then marks it as processed.
                    try {
                        message.a.p(message.d, message.e)
                    } finally {
                        // This is in finally, so the message is marked even when delivery throws.
                        message.b(true)
                    }
                } catch (e: ExoPlaybackException) {
                    LogUtil.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    // The exception is logged first, then wrapped in a RuntimeException, so it
                    // leaves run unchecked.
                    throw RuntimeException(e)
                }
            }
            1 -> {
                val activity = arg0 as Activity
                val pudding = arg1 as Pudding
                val puddings = Pudding.c
                // Entries are keyed by the activity's toString. The old entry is read here before
                // it is overwritten below.
                val varPudding = puddings[activity.toString()]
                if (varPudding != null) {
                    val dialog: ToastDialog = varPudding.choco
                    if (dialog.isAttachedToWindow) {
                        // Fades out the toast still shown for this activity.
                        val holder: ViewPropertyHolder = y0.z.animate(dialog)
                        holder.alpha(0f)
                        val altAnim = HideAnimatorListener(dialog, activity)
                        // The alpha change is requested either way. The hide listener is attached
                        // only if the holder's view reference still yields a view.
                        val peekable = holder.viewRef.get()
                        peekable?.let {
                            ViewPropertyHolder.ListenerCompat.setListener(it.animate(), altAnim)
                        }
                    }
                }
                // The new toast is stored whether or not an old one existed or was still shown.
                puddings[activity.toString()] = pudding
            }
            2 -> {
                val inviteRatingFlowActivity = arg0 as InviteRatingFlowActivity
                val selectedItems = arg1 as List<*>
                val resources = inviteRatingFlowActivity.resources
                // Both values are pixel sizes from dimension resources. They go to the item
                // decoration below, together with the selected items.
                val spacing = resources.getDimensionPixelSize(R.dimen.dp_20)
                val bottomSpacing = resources.getDimensionPixelSize(R.dimen.dp_150)

                val layoutManager = LinearLayoutManager(inviteRatingFlowActivity)
                inviteRatingFlowActivity.binding.recyclerView.apply {
                    this.layoutManager = layoutManager
                    adapter = selectedItems.let { items ->
                        InviteRatingFlowActivity.FlowAdapter(inviteRatingFlowActivity, items)
                    }
                    addItemDecoration(
                        BottomSpacingDecoration(spacing, bottomSpacing, selectedItems),
                    )
                }
            }
            else -> {
                val exception = arg0 as IapException
                val activity = arg1 as Activity
                // Error code 1 gets the network-error toast with an alert icon. Any other code
                // gets the plain purchase error tip.
                if (exception.iapErrorCode == 1) {
                    ToastHelper.showWithIcon(activity, activity.getString(R.string.toast_network_error), R.drawable.icon_toast_alert)
                } else {
                    ToastHelper.showText(activity, R.string.purchase_error_tip)
                }
            }
        }
    }
}
