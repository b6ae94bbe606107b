package app.share

import android.view.View
import app.me.profile.FqaView
import zalnoren.bratenia.cyritro.sleep.me.ShareUtils

/** The Me tab's share row: shares the app's text. */
class ShareClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        ShareUtils.shareText((target as FqaView).mActivity, ShareUtils.Type.Me)
    }
}
