/*
 * Runs as the composable content of a ConstraintLayout: it records scope.b, constrains the second
 * reference returned by scope.e() with ButtonConstraintsLambda, and passes that modifier, a
 * remembered click handler and DiscoverSoundsSingletons.buttonContent to u.h_2.a. The click
 * handler is an EffectClickLambda around onEffectInlined, rebuilt only when the change bits of
 * changedInlined call for it or nothing is remembered yet. Replace groups are opened and closed in
 * matching pairs around this body.
 */
package zalnoren.bratenia.cyritro.sleep.music.screen

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

class ConstraintLayoutContentLambda(private val scope: ConstraintLayoutScope, private val outerChanged:Int, private val onHelpersChanged: () -> Unit, private val changedInlined: Int, private val composerInlined: Composer, private val onEffectInlined: Function1<*, Unit>) :
    Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Because infix calls bind tighter than comparison, this reads ((changed and 11) xor 2) !=
        // 0: the body is skipped only when those masked bits equal 2 and the composer is skipping.
        if (changed and 11 xor 2 != 0 || !composer.skipping) {
            val helpersHash = scope.b
            scope.g()
            composer.startReplaceGroup(-806640572)
            // Two references are created; only the second one is constrained
            scope.f()
            scope.e()
            val buttonRef = scope.e()
            val constrainAs: Modifier = ConstraintLayoutScope.d(Modifier, buttonRef, ButtonConstraintsLambda.INSTANCE)
            val onEffect = onEffectInlined
            composer.startReplaceGroup(-1411491173)
            // A new handler is stored when either mask test holds (the first also needs K on
            // onEffectInlined to return true), or when the slot still holds Composer.Empty on
            // first composition.
            val invalid = (changedInlined and 0x380000 xor 0x180000 > 0x100000 &&
                    composerInlined.K(onEffectInlined)) ||
                    (changedInlined and 0x180000) == 0x100000
            var rememberedValue = composer.rememberedValue()
            if (invalid || rememberedValue == Composer.Empty) {
                rememberedValue = EffectClickLambda(onEffect)
                composer.updateRememberedValue(rememberedValue)
            }
            val onClick = rememberedValue as Function0<Unit>
            composer.endReplaceGroup()

            u.h_2.a(
                onClick,
                BackgroundKt.b(constrainAs, A0.c0_2.d_3, b0.f_2.b(44)),
                false, 0.0f, 0L, PaddingValues(0.dp, 0.dp, 0.dp, 0.dp), null, null, null,
                DiscoverSoundsSingletons.buttonContent, composer, 805502976, 476
            )
            composer.endReplaceGroup()
            // Comparing with the value saved before the body fires the callback only when building
            // this content changed scope.b.
            if (scope.b != helpersHash) {
                onHelpersChanged()
            }
        }
        else {
            composer.skipToGroupEnd()
        }

    }
}
