/*
 * Gives views two pieces of visual behaviour: touch feedback on a button and a staggered entrance
 * animation for a ViewGroup's children. It also supplies TreeSet instances for ObjectConstructor
 * and a zzoj.zzn() result for o0. None of the helpers keep any state of their own.
 */
package app.view

import strings.StringDecoder
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatButton
import app.alarm.ButtonTouchListener
import com.google.android.gms.internal.measurement.zzoj
import com.google.gson.internal.ObjectConstructor
import java.util.TreeSet
import app.sleep.o0
import app.sleep.q0_2
import zalnoren.bratenia.cyritro.sleep.R

object ViewAnimationHelper : ObjectConstructor<Any>, o0 {
    @JvmStatic
    fun applyTouchFeedback(button: AppCompatButton) {
        StringDecoder.decode("", "")
        // Replaces any touch listener already on the button with a new ButtonTouchListener.
        button.setOnTouchListener(ButtonTouchListener())
    }

    @JvmStatic
    fun animateLayoutIn(group: ViewGroup, context: Context, f: Float = 0.2f) {
        StringDecoder.decode("", "")
        // Runs only when the group is not yet VISIBLE, so calling again on a visible group neither
        // resets nor replays the animation.
        if (group.visibility != View.VISIBLE) {
            group.visibility = View.VISIBLE
            val animation = AnimationUtils.loadAnimation(
                context,
                R.anim.viewgroup_translate_animation,
            )
            val layoutAnimationController = LayoutAnimationController(animation)
            // Order 0 animates children in index order. delay f is the fraction of the animation's
            // duration between successive child starts, 0.2 by default.
            layoutAnimationController.order = 0
            layoutAnimationController.delay = f
            layoutAnimationController.interpolator = LinearInterpolator()
            group.layoutAnimation = layoutAnimationController
        }
    }

    override fun construct(): Any {
        // Each call returns a new TreeSet with natural ordering, so elements added to it must be
        // mutually Comparable.
        return TreeSet<Any>()
    }

    override fun zza(): Any {
        // static field read only; the value is unused
        val list = q0_2.a_5
        return zzoj.zzn()
    }
}
