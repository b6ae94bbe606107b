/*
 * Adds one Throwable to another as suppressed through a reflectively found addSuppressed method,
 * and supplies a FallbackRandom as the Random source. Both methods are open, so subclasses can
 * replace either behaviour.
 */
package app.errors

import java.lang.reflect.Method

import random.FallbackRandom

import kotlin.random.Random

open class ThrowableSuppressor {

    object SuppressedMethodHolder {

        /**
         * Resolved once, when the holder is first used; stays null if no public
         * addSuppressed(Throwable) exists.
         */
        @JvmField
        val addSuppressedMethod: Method? = Throwable::class.java.methods.let { methods ->
            methods.find { method ->
                method.name == "addSuppressed" &&
                        method.parameterTypes.size == 1 &&
                        method.parameterTypes[0] == Throwable::class.java
            }
                .also {
                    // Looks up getSuppressed; the result is not used.
                    for (i in methods.indices) {
                        if (methods[i].name == "getSuppressed") {
                            break
                        }
                    }
                }
        }

    }

    /**
     * Does nothing when the method was not found; errors raised by the reflective call reach the
     * caller.
     */
    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        SuppressedMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createRandom(): Random {
        return FallbackRandom()
    }

}
