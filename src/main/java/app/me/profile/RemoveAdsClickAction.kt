/*
 * Shows a RemoveAdDialog, then sets a RemoveAdsCallback for the same FqaView as its listener.
 */
package app.me.profile

import android.widget.RelativeLayout

class RemoveAdsClickAction(val owner: FqaView) : (RelativeLayout) -> Unit {
    override fun invoke(layout: RelativeLayout) {
        val removeAdDialog = RemoveAdDialog(owner.mActivity)
        val removeAdsCallback = RemoveAdsCallback(owner)
        removeAdDialog.show()
        removeAdDialog.listener = removeAdsCallback
    }
}
