/*
 * start follows up to five screens: it prints the current one, takes the intent that activity
 * started from its shadow and builds the named activity with that intent, ending when nothing was
 * started, the class cannot be found or setup throws. describe walks the shown view tree, printing
 * texts and views with resource names, and passes Compose hosts to semantics, which prints each
 * node's text and content description.
 */
package zalnoren.bratenia.cyritro.sleep

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import zalnoren.bratenia.cyritro.sleep.guide.SplashActivity

/**
 * The README's start command (not a test: surefire runs it only when named, -Dtest=StartApp).
 * Starts the launcher under Robolectric, follows each screen that it opens, and prints what each shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        var intent: Intent? = null
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        for (hop in 0 until 5) {
            show(activity, intent)
            // Only the first intent this activity started is followed; null means it started none
            // and the walk ends.
            intent = shadowOf(activity).nextStartedActivity ?: break
            val name = intent.component?.className ?: break
            val type = try {
                Class.forName(name).asSubclass(Activity::class.java)
            } catch (e: ClassNotFoundException) {
                println("\n== next: $name (not in the build yet)")
                break
            }
            activity = try {
                Robolectric.buildActivity(type, intent).setup().get()
            } catch (e: RuntimeException) {
                println("\n== $name stopped: $e")
                break
            }
        }
    }

    private fun show(activity: Activity, intent: Intent?) {
        println("\n== ${activity.javaClass.name}" + (if (activity.isFinishing) " (finishing)" else ""))
        intent?.extras?.keySet()?.let { if (it.isNotEmpty()) println("   extras: $it") }
        describe(activity.window.decorView, "   ")
    }

    private fun describe(view: View, indent: String) {
        // A view that is not shown is skipped together with all its children.
        if (!view.isShown) return
        // runCatching turns a failed name lookup, as for an id made at run time, into no name.
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val name = view.javaClass.simpleName + (id?.let { "#$it" } ?: "")
        when {
            // The Compose host is matched before ViewGroup so its semantics are printed rather
            // than its inner views.
            view is ViewRootForTest -> semantics(view.semanticsOwner.rootSemanticsNode, indent)
            view is TextView && view.text.isNotEmpty() -> println("$indent$name \"${view.text}\"")
            view is ViewGroup -> for (i in 0 until view.childCount) describe(view.getChildAt(i), indent)
            id != null -> println("$indent$name")
        }
    }

    private fun semantics(node: SemanticsNode, indent: String) {
        val texts = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
        val description = node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
        if (texts != null) println("$indent\"$texts\"")
        if (description != null) println("$indent[$description]")
        // Children print at the same indent, so the output is a flat list.
        node.children.forEach { semantics(it, indent) }
    }
}
