/*
 * Key function that ignores its argument and always returns null.
 */
package zalnoren.bratenia.cyritro.sleep.music.screen

object MixGridNullKeyLambda : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?) = null
}
