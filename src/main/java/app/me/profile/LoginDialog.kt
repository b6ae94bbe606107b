/*
 * Builds an account dialog whose layout is chosen when the content view is set. If u_2.m() returns
 * true, the logout layout shows the user's email, avatar, name and provider icon, and sign-out
 * waits behind a confirmation handled by LogoutConfirmListener. Otherwise the login layout is
 * shown, where the Google and Facebook buttons both call startLogin. startLogin checks the
 * network, registers a LoginCallback and a GoogleSignInHelper on LoginManager, starts sign-in,
 * shows a cancelable progress dialog and dismisses this dialog.
 */
package app.me.profile

import android.app.Activity
import android.app.ProgressDialog
import com.zaldadex.workout.commonutils.io.NetworkException
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.lg.LoginType
import androidx.appcompat.app.AlertDialog.Builder as AlertBuilder
import analytics.AnalyticsManager
import app.dialog.DialogTask
import app.device.isNetworkAvailable
import app.login.GoogleSignInHelper
import app.login.LoginManager
import app.viewutil.clickWithDefaultTrigger
import app.base.BaseDialog
import com.airbnb.lottie.u_2
import com.bumptech.glide.Glide
import com.peppa.widget.CircleImageView
import zalnoren.bratenia.cyritro.sleep.R
import strings.StringDecoder

class LoginDialog(val activity: Activity) : BaseDialog(activity) {

    val restoreMode = false

    /**
     * The overridden setContentView runs here, so all views are bound during construction.
     */
    init {
        setContentView(R.layout.layout_login_dialog)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // Any Throwable from u_2.m() counts as false, and the login layout is shown instead.
        val user = try {
            u_2.m()
        } catch (e: Throwable) {
            false
        }
        if (user) {
            findViewById<ConstraintLayout>(R.id.ly_login).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.ly_logout).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_close_logout).setOnClickListener(DialogActionListener(this, 0))
            findViewById<TextView>(R.id.tv_account).apply {
                // u_2.m() is checked again: if it returns false the text is empty, and a null
                // auth, user or email gives null text.
                text = if (u_2.m()) {
                    u_2.c()?.currentUser?.email
                } else {
                    ""
                }
            }
            // The avatar URL comes from u_2.i() and is shown circle-cropped without animation,
            // with the default user icon as placeholder.
            Glide.with(context)
                .load(u_2.i())
                .placeholder(R.drawable.icon_user_default)
                .dontAnimate()
                .circleCrop()
                .into(findViewById<CircleImageView>(R.id.iv_account_logout))

            // The name comes from the user's displayName, or else from the first non-empty
            // provider displayName. For example, a null displayName with providers named "" and
            // "X" gives "X".
            var description: String? = ""
            if (u_2.m()) {
                val auth = u_2.c()
                description = auth?.currentUser?.displayName
                // Falls back to the first non-empty value in the provider data
                if (description.isNullOrEmpty() && auth != null) {
                    val currentUser = auth.currentUser
                    if (currentUser != null) {
                        for (i in currentUser.providerData.orEmpty()) {
                            val des = i?.displayName ?: ""
                            if (des.isNotEmpty()) {
                                description = des
                                break
                            }
                        }
                    }
                }
            }
            // The subtitle is hidden when no name was found at all.
            if (description.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_sub_title).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_sub_title).apply {
                    visibility = View.VISIBLE
                    text = description
                }
            }
            // The confirmation is a separate AlertDialog, so dismissing this dialog right after
            // showing it leaves the question on screen. OK signs out through
            // LogoutConfirmListener, and Cancel only closes the question.
            findViewById<TextView>(R.id.tv_logout).clickWithDefaultTrigger {
                val builder = AlertBuilder(context)
                builder.setMessage(context.getString(R.string.login_out_sure))
                    .setPositiveButton(context.getString(R.string.action_ok),
                        LogoutConfirmListener(this))
                    .setNegativeButton(context.getString(R.string.action_cancel), null)
                    .show()
                dismiss()
            }
            findViewById<TextView>(R.id.tv_cancel).clickWithDefaultTrigger {
                val handler = Handler(Looper.getMainLooper())
                // Posts DialogTask with code 1 to the main looper after 120 ms.
                handler.postDelayed(DialogTask(this, 1), 120)
            }

            // Only LoginType.FACEBOOK gets the Facebook icon, and every other value gets the
            // Google icon.
            if (u_2.e() == LoginType.FACEBOOK) {
                findViewById<ImageView>(R.id.iv_type)
                    .setImageResource(R.drawable.icon_login_facebook_r)
            } else {
                findViewById<ImageView>(R.id.iv_type)
                    .setImageResource(R.drawable.icon_account_google_b)
            }

        } else {
            findViewById<ConstraintLayout>(R.id.ly_login).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.ly_logout).visibility = View.GONE
            if (restoreMode) {
                findViewById<TextView>(R.id.tv_login).setText(R.string.restore_existing_data)
            }
            // The primary constructor is used, so the close icon dismisses this dialog 120 ms
            // after the click.
            findViewById<ImageView>(R.id.iv_close).setOnClickListener(CloseClickListener(this))
            findViewById<View>(R.id.bg_google).clickWithDefaultTrigger {
                startLogin(this)
            }
            // The Facebook button runs the same startLogin as the Google button.
            findViewById<View>(R.id.bg_facebook).clickWithDefaultTrigger {
                startLogin(this)
            }
        }
    }

    companion object {
        fun startLogin(
            loginDialog: LoginDialog
        ) {
            val context = loginDialog.context
            val callback = LoginCallback(loginDialog)
            // Offline, only a failure event with a NetworkException is logged. The callback is not
            // called, no toast appears and the dialog stays open.
            if (!isNetworkAvailable(context)) {
                AnalyticsManager.instance
                    .logEvent(StringDecoder.decode("", ""), false, NetworkException())
                return
            }
            val activity = loginDialog.activity
            // The callback and session are stored on LoginManager before helper.login is called.
            LoginManager.callback = callback
            val helper = GoogleSignInHelper()
            LoginManager.currentSession = helper
            helper.login(activity)
            LoginManager.logEvent("login_start", "")
            // The session is read back after login, and a progress dialog is shown only when it
            // has a non-null context. Any earlier loading dialog is dismissed first, and the new
            // one is stored on LoginManager and is cancelable.
            val currentHelper = LoginManager.currentSession
            if (currentHelper != null) {
                val helperContext = currentHelper.context
                if (helperContext != null) {
                    LoginManager.dismissLoadingDialog()
                    val dialog = ProgressDialog.show(helperContext, null,
                        helperContext.getString(R.string.loading))
                    LoginManager.loadingDialog = dialog
                    dialog?.setCancelable(true)
                }
            }
            // Every path past the network check dismisses this dialog, whether or not a progress
            // dialog was shown.
            loginDialog.dismiss()
        }
    }
}
