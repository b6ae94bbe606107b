package zalnoren.bratenia.cyritro.sleep.guide

import android.view.View
import app.dialog2.ActionClickListener
import app.dialog2.MultiActionClickListener
import base.BaseActivity
import zalnoren.bratenia.cyritro.sleep.R

/** The welcome screen: start goes on to the guide's paywall, the login link opens the sign-in dialog. */
class WelcomeActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_welcome

    override fun hasToolbar() = false

    override fun initView() {
        findViewById<View>(R.id.btn_start).setOnClickListener(ActionClickListener(this, 1))
        findViewById<View>(R.id.tv_login).setOnClickListener(MultiActionClickListener(this, 1))
    }
}
