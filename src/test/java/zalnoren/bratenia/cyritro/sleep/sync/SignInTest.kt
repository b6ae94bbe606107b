package zalnoren.bratenia.cyritro.sleep.sync

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.login.LoginManager
import app.me.profile.LoginDialog
import base.BaseActivity
import com.airbnb.lottie.u_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    class Host : BaseActivity()

    @Test
    fun googleSignInFromTheDialogEndsWithoutAnAccountHere() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val dialog = LoginDialog(host)
        dialog.show()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.ly_login).visibility)

        dialog.findViewById<View>(R.id.bg_google).performClick()
        val picker = shadowOf(host).nextStartedActivityForResult
        assertEquals(30001, picker.requestCode)

        // Google's account picker answers; Firebase's sign-in (the stand-in) gives no account.
        LoginManager.onActivityResult(picker.requestCode, Activity.RESULT_OK, Intent())
        shadowOf(Looper.getMainLooper()).idle()
        val app = ApplicationProvider.getApplicationContext<SleepApplication>()
        assertEquals(app.getString(R.string.login_error), ShadowToast.getTextOfLatestToast())
        assertFalse(u_2.m())

        LoginManager.signOutFromGoogle(app)
        assertFalse(u_2.m())
    }
}
