/*
 * Holds stateless helpers for display sizing, collection checks and coroutine exception reporting,
 * plus shared state: two NamedSymbol markers and a faqGroups list assigned from outside. The
 * exception helper offers an error to registered handlers in turn, then hands it to the current
 * thread's uncaught-exception handler.
 */
package app.alarm

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import app.coroutines.HandlerRegistry
import app.coroutines.NamedSymbol
import app.flags.FlagSupplier
import com.google.android.gms.internal.measurement.zzpw
import com.google.common.collect.c4_2
import com.google.common.collect.d3_2
import com.cylalor.faqlib.vo.FAQGroup
import java.util.Comparator
import java.util.SortedSet
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed

object AppUtils : FlagSupplier {
    val closedEmpty = NamedSymbol("CLOSED_EMPTY")
    val removedTask = NamedSymbol("REMOVED_TASK")

    fun dpToPx(context: Context, f: Float): Int {
        val displayMetrics = context.resources.displayMetrics
        // Adding 0.5 before truncation rounds to the nearest pixel; for example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (f * displayMetrics.density + 0.5f).toInt()
    }

    fun handleCoroutineException(e: CoroutineContext, th: Throwable) {
        HandlerRegistry.handlers.forEach {
            try {
                it.handleException(e, th)
            } catch (processed: ExceptionSuccessfullyProcessed) {
                // A handler that throws ExceptionSuccessfullyProcessed ends all handling, so later
                // handlers and the final thread report are skipped.
                return
            } catch (th2: Throwable) {
                // A handler that rethrows the same error reports it unchanged; a different failure
                // is wrapped with the original suppressed. In both cases the loop continues with
                // the next handler.
                val runtimeException = if (th === th2) {
                    th
                } else {
                    RuntimeException("Exception while trying to handle coroutine exception", th2)
                        .apply { addSuppressed(th) }
                }
                val currentThread = Thread.currentThread()
                currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, runtimeException)
            }
        }
        try {
            // Attaches the coroutine context for diagnostics; any failure here is ignored so the
            // report below still happens.
            th.addSuppressed(DiagnosticCoroutineContextException(e))
        } catch (th3: Throwable) {
        }
        val currentThread2 = Thread.currentThread()
        currentThread2.uncaughtExceptionHandler.uncaughtException(currentThread2, th)
    }

    fun isSortedWith(iterable: Iterable<*>, comparator: Comparator<*>): Boolean {
        val comparator2: Comparator<*>? = when (iterable) {
            is SortedSet<*> -> iterable.comparator() ?: d3_2.a
            is c4_2 -> iterable.comparator()
            else -> return false
        }
        // Only a SortedSet or a c4_2 can match; a SortedSet without its own comparator is compared
        // as d3_2.a.
        return comparator == comparator2
    }

    fun isNotEmpty(collection: Collection<*>?): Boolean = !isNullOrEmpty(collection)

    fun isNullOrEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    /**
     * Returns the screen width in portrait orientation, otherwise the screen height.
     */
    fun getScreenWidth(activity: Activity): Int {
        val resources = activity.resources
        return if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            resources.displayMetrics.widthPixels
        } else resources.displayMetrics.heightPixels
    }

    override fun zza(): Any {
        return zzpw.zzc()
    }

    var faqGroups: List<FAQGroup>? = null
}
