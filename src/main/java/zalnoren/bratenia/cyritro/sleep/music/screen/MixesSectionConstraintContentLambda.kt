/*
 * Composes the mixes section inside a ConstraintLayout. Each invocation records the scope's
 * helpersHashCode, resets the scope and creates references. It then remembers a click action built
 * from onEffectInline and places one button constrained by MixesButtonConstraints. Finally it
 * calls onHelpersChanged if the hash has moved.
 */
package zalnoren.bratenia.cyritro.sleep.music.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import buttons.Buttons
import kotlin.jvm.internal.Lambda
import palette.Palette
import shape.CornerShapes

class MixesSectionConstraintContentLambda(
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val changedInline: Int,
    private val composerInline: Composer,
    private val onEffectInline: Function1<*, *>
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(
        ep: Composer,
        inline: Int // = changed
    ) {
        // The body is skipped through ep.D() only when the bits of inline under 0xb equal exactly
        // 0x2 and ep.h() is true; inline 0x2 passes the mask test, while 0x3 fails it.
        if (((inline and 0xb) xor 0x2) == 0 && ep.h()) {
            ep.D()
            return
        }

        // Read before reset so that the check at the end can detect helper changes made during
        // this pass.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val scope1 = scope
        ep.L(-1737704753)
        scope1.createRefs()
        scope1.createRef()
        val buttonRef = scope1.createRef()
        ep.L(82494998)
        // True when the bits under 0x380000 xor 0x180000 exceed 0x100000 and
        // composerInline.K(onEffectInline) holds, or when the bits under 0x180000 equal 0x100000;
        // for example, 0x100000 hits the second case.
        val invalid = ((changedInline and 0x380000) xor 0x180000) > 1048576 && composerInline.K(onEffectInline) ||
            (changedInline and 0x180000) == 1048576
        var remembered = ep.w()
        // A new EffectClickAction is stored when nothing is stored yet (Composer.Empty) or when
        // invalid is true; otherwise the earlier action is reused.
        if (invalid || remembered === Composer.Empty) {
            remembered = EffectClickAction(onEffectInline)
            ep.p(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = remembered as () -> Unit
        ep.F()
        val modifier = with(scope1) { Modifier.constrainAs(buttonRef, MixesButtonConstraints) }
            .background(Palette.buttonBackground, CornerShapes.rounded(44))
        val f = 0.dp
        Buttons.button(
            onClick,
            modifier,
            false,
            0.0f,
            0L,
            PaddingValues(f, f, f, f),
            null,
            null,
            null,
            MixesSectionSingletons.buttonContent,
            ep,
            805502976,
            476
        )
        ep.F()

        // Helpers changed while composing: let the layout re-measure them.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged.invoke()
        }
    }
}
