/*
 * Collects window and view helpers for status bar styling, status bar insets, right-to-left
 * detection and display cutouts, plus small numeric and range utilities. Most status bar helpers
 * act only from API 23 up and return silently for a null activity or window. The theme helpers
 * overwrite the decor view's systemUiVisibility rather than adding to it, so the last call decides
 * the flags. Each call to the inset helpers adds the status bar height again, so repeated calls
 * stack it.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import app.sleep.FlagRegistry
import app.sleep.ValueSupplier
import com.google.android.gms.internal.measurement.zzoj
import com.google.android.material.behavior.SwipeDismissBehavior
import java.io.InterruptedIOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Locale
import kotlin.random.Random
import kotlin.random.nextInt
import kotlin.ranges.IntRange

fun randomInRange(random: Random.Default, range: IntRange): Int {
    return try {
        // nextInt throws IllegalArgumentException for an empty range such as 5..4; it is rethrown
        // as NoSuchElementException with the same message.
        random.nextInt(range)
    } catch (e: IllegalArgumentException) {
        throw NoSuchElementException(e.message)
    }
}

class WindowUtils : ValueSupplier {
    constructor()

    companion object {
        // Shared instance built with the no-argument constructor, which sets nothing up.
        val instance: WindowUtils = WindowUtils()

        fun setTransparentStatusBar(activity: Activity?) {
            if (activity != null) {
                // The status bar colour only takes effect with system bar backgrounds drawn and
                // the translucent flag cleared.
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                activity.window.statusBarColor = Color.BLACK
            }
        }

        fun applyEmuiStatusBar(activity: Activity?) {
            if (activity == null) return
            if (activity.window == null) return
            if (SDK_INT >= Build.VERSION_CODES.M) {
                var emuiVersion: String = ""
                try {
                    val clazz: Class<*> = Class.forName("android.os.SystemProperties")
                    val getMethod: Method = clazz.getDeclaredMethod("get", String::class.java)
                    // Reads a system property through reflection; the method is static, so the
                    // receiver passed to invoke is ignored.
                    emuiVersion = getMethod.invoke(clazz, "ro.build.version.emui") as String
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                } catch (e: NoSuchMethodException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: InvocationTargetException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Any failure above, including a non-string result, leaves emuiVersion at its
                // initial value, which fails this match, so only an exact match keeps the
                // translucent flag.
                if ("EmotionUI_3.1" != emuiVersion) {
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                }
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // Assignment replaces earlier visibility flags, then the light status bar flag is
                // OR'ed in so dark icons draw over the transparent bar.
                activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                if (SDK_INT >= Build.VERSION_CODES.M) {
                    activity.window.decorView.systemUiVisibility =
                        activity.window.decorView.systemUiVisibility or (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                }
                activity.window.statusBarColor = Color.TRANSPARENT
            }
        }

        fun setStatusBarTheme(isLight: Boolean, activity: Activity?) {
            if (activity == null) return
            if (activity.window == null)
                return
            if (SDK_INT >= Build.VERSION_CODES.M) {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // Both branches overwrite systemUiVisibility; only the dark branch keeps
                // SYSTEM_UI_FLAG_LAYOUT_STABLE.
                if (isLight) {
                    setLightStatusBar(activity)
                } else {
                    setDarkStatusBar(activity)
                }
                activity.window.statusBarColor = Color.TRANSPARENT;
            }
        }

        fun setLightStatusBar(activity: Activity?) {
            if (activity != null && SDK_INT >= Build.VERSION_CODES.M) {
                val window = activity.window
                val decorView = window.decorView
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }

        fun setDarkStatusBar(activity: Activity?) {
            if (activity != null && SDK_INT >= Build.VERSION_CODES.M) {
                val window = activity.window
                val decorView = window.decorView
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        }

        fun applyStatusBarPadding(view: View?, expandHeight: Boolean) {
            if (view != null && SDK_INT >= Build.VERSION_CODES.M) {
                val context = view.context
                val statusBarHeight = getStatusBarHeight(context)
                // The view must already have layout params, or apply runs on null and throws;
                // height grows only when expandHeight is true, while top padding always grows.
                if (expandHeight) view.setLayoutParams(
                    view.layoutParams.apply {
                        height += statusBarHeight
                    })
                view.setPadding(
                    view.paddingLeft,
                    view.paddingTop + statusBarHeight,
                    view.paddingRight,
                    view.paddingBottom
                );
            }
        }

        fun applyToolbarInset(toolbar: Toolbar) {
            if (SDK_INT >= Build.VERSION_CODES.M) {
                val context = toolbar.context
                val paramHeight = getStatusBarHeight(context)
                toolbar.setLayoutParams(
                    toolbar.layoutParams.apply {
                        height += paramHeight
                    })
                // Top padding is set to the status bar height, replacing any existing top padding,
                // while the height is still increased on every call.
                toolbar.setPadding(
                    toolbar.paddingLeft,
                    paramHeight,
                    toolbar.paddingRight,
                    toolbar.paddingBottom
                );
            }
        }

        fun getStatusBarHeight(context: Context): Int {
            var statusBarHeight = 0
            val resourceId: Int =
                context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
            }
            return statusBarHeight
        }

        @JvmStatic
        fun isRtlLocale(context: Context): Boolean {
            val locale: String = context.resources.configuration.locale
                .language.lowercase(Locale.getDefault())
            // Only these four language codes count; any other language returns false, even if it
            // is written right to left.
            return locale == "ar" || locale == "iw" || locale == "fa" || locale == "ur"
        }

        /** Lets the window draw into the display cutout (API 28+). */
        fun applyCutoutMode(attrs: WindowManager.LayoutParams) {
            if (SDK_INT >= 28) {
                attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        // Keeps the value within +/-(Long.MAX_VALUE / 2)
        fun clampLong(v: Long): Long {
            // For example, Long.MIN_VALUE returns -4611686018427387903 and Long.MAX_VALUE returns
            // 4611686018427387903.
            if (v < -4611686018427387903L) {
                return -4611686018427387903L;
            }
            return if (v > 4611686018427387903L) 4611686018427387903L else v
        }

        // Range from start up to, but not including, end
        fun rangeUntil(start: Int, end: Int): IntRange {
            // Guards end - 1 against wrapping to Int.MAX_VALUE; for example, rangeUntil(2, 5)
            // gives 2..4 and rangeUntil(5, 5) gives the empty 5..4.
            if (end <= Int.MIN_VALUE) {
                return IntRange.EMPTY
            }
            return IntRange(start, end - 1)
        }
    };

    constructor(behavior: SwipeDismissBehavior<out View>) {
        // Distances are fractions of the view's width: the view starts fading after 10% of its
        // width and is fully faded at 60%, and only start-to-end swipes dismiss it.
        behavior.setStartAlphaSwipeDistance(0.1f)
        behavior.setEndAlphaSwipeDistance(0.6f)
        behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END)
    }

    override fun get(): Any {
        val flags = FlagRegistry.allFlags
        return zzoj.zzM()
    }

    @Throws(InterruptedIOException::class)
    fun checkInterrupted() {
        if (Thread.interrupted()) {
            // Thread.interrupted clears the flag, so it is set again before throwing, letting
            // callers further up still see the interruption.
            Thread.currentThread().interrupt()
            throw InterruptedIOException("interrupted")
        }
    }
}
