/*
 * Collects unrelated static helpers in a singleton. It launches view intents and reports failure
 * as false, builds small lists, and holds attribute id arrays for reading styled attributes. It
 * also sums a per-ancestor value into f_2 and supplies ArrayList and zzqc.zzg() instances for
 * ObjectConstructor and o0. None of the helpers share mutable state.
 */
package app.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.viewpager2.R
import app.alarm.m_2
import com.google.android.gms.internal.measurement.zzqc
import com.google.gson.internal.ObjectConstructor
import ib.f_2
import ib.h
import java.util.Collections
import java.util.WeakHashMap
import app.sleep.o0
import app.sleep.q0_2
import y0.i1_2
import y0.z

object AndroidUtils : ObjectConstructor<Any>, o0 {
    /**
     * When intent is given, url is ignored and that same Intent object is changed in place (flags,
     * package, extras). Starting an activity from a non-Activity context requires
     * FLAG_ACTIVITY_NEW_TASK. Any failure, including a null context or no matching activity, is
     * logged and yields false instead of propagating.
     */
    @JvmStatic
    fun startViewIntent(
        url: String?,
        packageName: String?,
        intent: Intent?,
        bundle: Bundle?,
        context: Context?,
    ): Boolean {
        try {
            val intent2 = intent ?: Intent("android.intent.action.VIEW", Uri.parse(url))
            if (context !is Activity) {
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (packageName != null) {
                intent2.setPackage(packageName)
            }
            if (bundle != null) {
                intent2.putExtras(bundle)
            }
            context!!.startActivity(intent2)
            return true
        } catch (th: Throwable) {
            j.ErrorLogger.log(th, StringBuilder("IntentUtils: Unable to open link - "), null)
            return false
        }
    }

    @JvmStatic
    fun checkMultiplyFits(ok: Boolean, value: Long) {
        if (!ok) {
            throw ArithmeticException("overflow: checkedMultiply($value, 64)")
        }
    }

    @JvmStatic
    fun createStrategy(i: Int): m_2 {
        if (i != 1) {
            val strategy = h()
            return strategy
        }
        val strategy2 = ib.d_2()
        return strategy2
    }

    @JvmField
    val COLOR_ATTRS = intArrayOf(
        android.R.attr.color,
        android.R.attr.alpha,
        android.R.attr.lStar,
        R.attr.alpha,
        com.google.ads.mediation.mytarget.R.attr.lStar,
    )

    @JvmStatic
    fun lastIndex(list: List<*>): Int {
        return list.size - 1
    }

    /**
     * Returns the listeners stored for [url] in [realListenerMap] as an array,
     * or null when there are none.
     */
    @JvmStatic
    fun getListeners(url: String, realListenerMap: Map<*, *>): Array<p5.DownloadCallback?>? {
        // The map value must be an ArrayList, or the cast throws. The returned array is a
        // snapshot, so later changes to that list do not show in it.
        val value = realListenerMap.get(url) as ArrayList<*>?
        if (value != null && value.size > 0) {
            val listeners = arrayOfNulls<p5.DownloadCallback>(value.size)
            value.toArray(listeners)
            return listeners
        }
        return null
    }

    @JvmField
    val FONT_PROVIDER_ATTRS = intArrayOf(
        R.attr.fontProviderAuthority,
        R.attr.fontProviderCerts,
        R.attr.fontProviderFetchStrategy,
        R.attr.fontProviderFetchTimeout,
        R.attr.fontProviderPackage,
        R.attr.fontProviderQuery,
        com.google.ads.mediation.facebook.R.attr.fontProviderSystemFontFamily,
    )

    @JvmStatic
    fun singletonListOf(o: Any?): List<Any?> {
        return Collections.singletonList(o)
    }

    @JvmStatic
    fun listOf(vararg elements: Any?): List<Any?> = if (elements.isNotEmpty()) elements.asList() else emptyList()

    @JvmStatic
    fun arrayListOf(vararg os: Any?): ArrayList<*> = if (os.isEmpty()) ArrayList<Any?>() else ArrayList(os.asList())

    /**
     * Returns emptyList() when the list is empty and a singleton list when it
     * has one element, otherwise the list itself.
     */
    @JvmStatic
    fun toSingletonOrEmpty(list: List<Any?>): List<Any?> = when(list.size) {
        0    -> emptyList()
        1    -> singletonListOf(list[0])
        else -> list
    }

    @JvmField
    val FONT_ATTRS = intArrayOf(
        android.R.attr.font,
        android.R.attr.fontWeight,
        android.R.attr.fontStyle,
        android.R.attr.ttcIndex,
        android.R.attr.fontVariationSettings,
        R.attr.font,
        R.attr.fontStyle,
        R.attr.fontVariationSettings,
        R.attr.fontWeight,
        R.attr.ttcIndex,
    )
    @JvmField
    val GRADIENT_ATTRS = intArrayOf(
        android.R.attr.startColor,
        android.R.attr.endColor,
        android.R.attr.type,
        android.R.attr.centerX,
        android.R.attr.centerY,
        android.R.attr.gradientRadius,
        android.R.attr.tileMode,
        android.R.attr.centerColor,
        android.R.attr.startX,
        android.R.attr.startY,
        android.R.attr.endX,
        android.R.attr.endY,
    )
    @JvmField
    val GRADIENT_ITEM_ATTRS = intArrayOf(
        android.R.attr.color,
        android.R.attr.offset,
    )

    /**
     * Adds up a value of every ancestor view of [view] and stores the sum on
     * [target] when it changed.
     */
    @JvmStatic
    fun accumulateParentOffset(view: View, target: f_2) {
        // Returns without changes when target.a.b is null or its a flag is false.
        val hasParentVerticalOffset = target.a.b?.a ?: return
        if (!hasParentVerticalOffset) return
        // Walks up the parents while they are Views and adds z.h.i(container) for each one. The
        // walk stops at the first non-View parent. Two ancestors giving 4 and 6 yield 10.
        var o = 0f
        var container = view.parent
        while (container is View) {
            // static field read only; the value is unused
            val viewMap: WeakHashMap<View, i1_2> = z.a
            o += z.h.i(container)
            container = container.parent
        }

        // Exact float comparison: m is written and p() is called only when the sum differs, so an
        // unchanged sum triggers no call.
        if (target.a.m != o) {
            target.a.m = o
            target.p()
        }
    }

    override fun construct(): Any {
        // Each call returns a new, empty ArrayList.
        return ArrayList<Any>()
    }

    override fun zza(): Any {
        // static field read only; the value is unused
        val list = q0_2.a_5
        return zzqc.zzg()
    }
}
