package zalnoren.bratenia.cyritro.sleep.guide

import android.content.Context
import android.view.View
import popup.PopupContent
import shared.TextPopupContent
import zalnoren.bratenia.cyritro.sleep.R

/** The welcome screen's popup after a sign-in: type 0 says the user is signed in. */
class WelcomePopupContent(private val type: Int) : PopupContent {
    override fun createView(context: Context): View =
        TextPopupContent(context.getString(R.string.login_success), true).createView(context)
}
