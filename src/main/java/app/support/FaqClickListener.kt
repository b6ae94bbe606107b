package app.support

import android.view.View
import aj.ActivityLauncher
import androidx.appcompat.faq.activity.FAQActivity
import app.me.profile.FqaView

/** The Me tab's FAQ row: opens the FAQ. */
class FaqClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        ActivityLauncher.start((target as FqaView).mActivity, FAQActivity::class.java)
    }
}
