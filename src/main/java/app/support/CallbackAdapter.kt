/*
 * Forwards callbacks from four interfaces to the single object it wraps, casting that object to
 * the type each callback needs. An instance must therefore receive only the callback matching what
 * it wraps, or the cast throws ClassCastException. The display callback turns the refresh rate
 * into a vsync period and offset in nanoseconds and stores both on the wrapped l_2.
 */
package app.support

import android.view.Display
import androidx.lifecycle.a0_2
import callback.ValueCallback
import com.my.target.e2_2
import com.my.target.g0_2
import com.my.target.w0_2
import dispatch.CallbackDispatcher
import n8.p_2
import app.support.l_2
import zalnoren.bratenia.cyritro.sleep.guide.Guide8ABFragment
import zalnoren.bratenia.cyritro.sleep.widget.weekview.MyNumberPickerView

class CallbackAdapter(val ImpressionInterceptor: Any) : l_2.b_2.a_2, w0_2.a_2, MyNumberPickerView.Listener, a0_2<Any?> {

    override fun dismissGuide() {
        val it = ImpressionInterceptor as Guide8ABFragment
        // The wrapped object must be a Guide8ABFragment, whose start is called with false.
        it.start(false)
    }

    override fun d(value: Any?) {
        // The wrapped object must be a ValueCallback, which is passed along with the value to
        // CallbackDispatcher.dispatch.
        val callback = ImpressionInterceptor as ValueCallback
        CallbackDispatcher.dispatch("", "", callback, value)
    }

    override fun a(enabled: Boolean) {
        // Only the casts have an effect here. The wrapped object must be an e2_2, and when enabled
        // its e field must also be a g0_2.a_2; the class lookups are not stored.
        val target = ImpressionInterceptor as e2_2
        if (enabled) {
            (target.e as g0_2.a_2).a::class.java
        } else {
            target::class.java
        }
    }

    override fun c(display: Display?) {
        val helper = ImpressionInterceptor as l_2
        if (display != null) {
            // Vsync offset is 80% of the vsync period
            helper.k = (1e9 / display.refreshRate).toLong()
            helper.l = helper.k * 80L / 100L
        } else {
            p_2.f("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // Without a display, both fields get the same fixed negative value instead of derived
            // ones.
            helper.k = -9223372036854775807L
            helper.l = -9223372036854775807L
        }
    }
}
