@file:JvmName("IapV2ScreenKt")

package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.C2_2
import androidx.compose.material.q2_2
import androidx.compose.runtime.d1_2
import androidx.compose.runtime.q1_2
import androidx.constraintlayout.compose.ConstraintLayoutScope

import java.util.Locale

import zalnoren.bratenia.cyritro.sleep.guide.screen.CallbackAdapter
import zalnoren.bratenia.cyritro.sleep.iap.formatPrice
import zalnoren.bratenia.cyritro.sleep.iap.pricePerMonth
import zalnoren.bratenia.cyritro.sleep.iap.vm.IapV1State

/**
 * Full-width purchase button with 24dp horizontal padding, centred in a column. Tapping it hands
 * the wrapped onClick to PrimaryButton.
 */
fun PurchaseButton(
    text: String,
    modifier: androidx.compose.ui.e_2?,
    onClick: (Af.d) -> Unit,
    composer: androidx.compose.runtime.h_2,
    changed: Int
) {
    var currentModifier = modifier
    val compose = composer.g(942925152)
    // Each parameter owns a group of three bits in the changed flags: text uses 0xe, modifier
    // 0x30, onClick 0x380. When the caller leaves text undecided, it is compared here, giving 4 if
    // it changed and 2 if not. Modifier is always marked fixed by the forced 0x30.
    var dirty = (if ((changed and 0xe) == 0) (if (compose.K(text)) 4 else 2) or changed else changed) or 0x30
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (compose.y(onClick)) 256 else 128)
    }
    // Masked value 146 means no parameter changed. Only then, and only when the composer allows
    // skipping, is the previous output reused.
    if ((dirty and 0x2db) == 146 && compose.h()) {
        compose.D()
    } else {
        val companion = androidx.compose.ui.e_2.a_2.a
        // The layout below always starts from the plain modifier, never the passed one. The
        // restart below records this value.
        currentModifier = companion
        val centerHorizontally = r0.c_2.a_2.n
        val columnPolicy = androidx.compose.foundation.layout.r_2.a(
            androidx.compose.foundation.layout.c_2.c,
            centerHorizontally, compose, 48
        )
        val keyHash = compose.P
        val localMap = compose.P()
        val materialized = androidx.compose.ui.c_2.c(compose, currentModifier)
        val factory = Q0.e_2.a_2.b_5
        compose.B()
        if (compose.O) {
            compose.k(factory)
        } else {
            compose.n()
        }
        q1_2.a(compose, columnPolicy, Q0.e_2.a_2.f_4)
        q1_2.a(compose, localMap, Q0.e_2.a_2.e_4)
        val setKeyHash = Q0.e_2.a_2.i
        if (compose.O || compose.w() != keyHash) {
            Hc.e_2.g(keyHash, compose, keyHash, setKeyHash)
        }
        q1_2.a(compose, materialized, Q0.e_2.a_2.c_4)
        val buttonModifier = androidx.compose.foundation.layout.O_2.h(SizeKt.e(currentModifier, 1.0f), 24f, 0.0f, 2)
        compose.L(-748140745)
        // The adapter around onClick is kept in a slot. It is rebuilt only when onClick's bits
        // read 256 (changed) or the slot is still empty, so the click target stays the same object
        // between recompositions.
        val onClickChanged = (dirty and 0x380) == 256
        var clickAction = compose.w()
        if (onClickChanged || clickAction == androidx.compose.runtime.h_2.a_2.a) {
            clickAction = CallbackAdapter(onClick, 1)
            compose.p(clickAction)
        }
        val onButtonClick = clickAction as () -> Unit
        compose.T(false)
        // Text's flags move from 0xe to 0x70, which is text's group in PrimaryButton. Value 6
        // fixes the modifier group.
        PrimaryButton(((dirty shl 3) and 0x70) or 6, compose, buttonModifier, text, onButtonClick)
        compose.T(true)
    }
    val updateScope = compose.V()
    if (updateScope != null) {
        // Stores a restart that re-runs this function with the same arguments when the scope is
        // invalidated.
        updateScope.d = PurchaseButtonRestart(text, currentModifier, onClick, changed)
    }
}

/**
 * 54dp-high pill with a 32dp corner radius. Its text is centred, limited to one line and has 10dp
 * horizontal padding.
 */
fun PrimaryButton(
    changed: Int,
    composer: androidx.compose.runtime.h_2,
    modifier: androidx.compose.ui.e_2,
    text: String,
    onClick: () -> Unit
) {
    val compose = composer.g(743848180)
    var dirty: Int
    // Groups here: modifier 0xe, text 0x70, onClick 0x380. A group is compared only when the
    // caller did not already decide it.
    if ((changed and 0xe) == 0) {
        dirty = (if (compose.K(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (compose.K(text)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (compose.y(onClick)) 256 else 128)
    }
    if ((dirty and 0x2db) == 146 && compose.h()) {
        compose.D()
    } else {
        val background = BackgroundKt.b(
            f.e_2.e(SizeKt.g(modifier, 54f), b0.f_2.b(32f)), x.a_2.n,
            androidx.compose.ui.graphics.f_2.a
        )
        compose.L(1494069705)
        // The click wrapper is rebuilt only when onClick changed (256) or no wrapper is stored
        // yet.
        val onClickChanged = (dirty and 0x380) == 256
        var clickAction = compose.w()
        if (onClickChanged || clickAction == androidx.compose.runtime.h_2.a_2.a) {
            clickAction = jg.j_2(onClick, 4)
            compose.p(clickAction)
        }
        val onButtonClick = clickAction as () -> Unit
        compose.T(false)
        val clickable = ClickableKt.c(7, background, null, onButtonClick, false)
        val boxPolicy = androidx.compose.foundation.layout.h_2.d(r0.c_2.a_2.a, false)
        val keyHash = compose.P
        val localMap = compose.P()
        val materialized = androidx.compose.ui.c_2.c(compose, clickable)
        val factory = Q0.e_2.a_2.b_5
        compose.B()
        if (compose.O) {
            compose.k(factory)
        } else {
            compose.n()
        }
        q1_2.a(compose, boxPolicy, Q0.e_2.a_2.f_4)
        q1_2.a(compose, localMap, Q0.e_2.a_2.e_4)
        val setKeyHash = Q0.e_2.a_2.i
        if (compose.O || compose.w() != keyHash) {
            Hc.e_2.g(keyHash, compose, keyHash, setKeyHash)
        }
        q1_2.a(compose, materialized, Q0.e_2.a_2.c_4)
        val boxScope = androidx.compose.foundation.layout.k_2.a
        val textStyle = Z0.K_2.b(x.c_2.a, A0.c0_2.d_3, f.e_2.i(20), null, null, null, 0L, 0, 0L, null, null, 16777212)
        t0.h_2.b(
            text,
            boxScope.c(
                androidx.compose.foundation.layout.O_2.h(androidx.compose.ui.e_2.a_2.a, 10f, 0.0f, 2),
                r0.c_2.a_2.e
            ), 0L, 0L, null, 0L, 0, false, 1, textStyle, t0.a_2.a_3(null, 15), null, null, compose,
            (dirty shr 3) and 0xe, 384, 102396
        )
        compose.T(true)
    }
    val updateScope = compose.V()
    if (updateScope != null) {
        updateScope.d = PrimaryButtonRestart(changed, modifier, text, onClick)
    }
}

/**
 * Screen body used when the screen height is fixed. It has a top row with close and text actions,
 * a gradient subtitle, a header that takes all leftover height (weight 1, fill) and the plan
 * section.
 */
fun IapV2Layout(
    modifier: androidx.compose.ui.e_2,
    state: IapV1State,
    onEvent: (Af.e_2) -> Unit,
    onEffect: (Af.d) -> Unit,
    composer: androidx.compose.runtime.h_2,
    changed: Int
) {
    val compose = composer.g(-571263557)
    val columnPolicy = androidx.compose.foundation.layout.r_2.a(
        androidx.compose.foundation.layout.c_2.c,
        r0.c_2.a_2.m, compose, 0
    )
    val keyHash = compose.P
    val localMap = compose.P()
    val materialized = androidx.compose.ui.c_2.c(compose, modifier)
    val factory = Q0.e_2.a_2.b_5
    compose.B()
    if (compose.O) {
        compose.k(factory)
    } else {
        compose.n()
    }
    val setMeasurePolicy = Q0.e_2.a_2.f_4
    q1_2.a(compose, columnPolicy, setMeasurePolicy)
    val setLocals = Q0.e_2.a_2.e_4
    q1_2.a(compose, localMap, setLocals)
    val setKeyHash = Q0.e_2.a_2.i
    if (compose.O || compose.w() != keyHash) {
        Hc.e_2.g(keyHash, compose, keyHash, setKeyHash)
    }
    val setModifier = Q0.e_2.a_2.c_4
    q1_2.a(compose, materialized, setModifier)
    u.n.b(null, compose, 0)
    val companion = androidx.compose.ui.e_2.a_2.a
    val topBarWidth = SizeKt.e(companion, 1.0f)
    val topBarPadding = 15f
    val topBarModifier = androidx.compose.foundation.layout.O_2.j(topBarWidth, topBarPadding, topBarPadding, topBarPadding, 0.0f, 8)
    val rowPolicy = androidx.compose.foundation.layout.W_2.a(
        androidx.compose.foundation.layout.c_2.f,
        r0.c_2.a_2.k, compose, 54
    )
    val rowKeyHash = compose.P
    val rowLocalMap = compose.P()
    val rowMaterialized = androidx.compose.ui.c_2.c(compose, topBarModifier)
    compose.B()
    if (compose.O) {
        compose.k(factory)
    } else {
        compose.n()
    }
    q1_2.a(compose, rowPolicy, setMeasurePolicy)
    q1_2.a(compose, rowLocalMap, setLocals)
    if (compose.O || compose.w() != rowKeyHash) {
        Hc.e_2.g(rowKeyHash, compose, rowKeyHash, setKeyHash)
    }
    q1_2.a(compose, rowMaterialized, setModifier)
    val closeModifier = SizeKt.u(companion)
    compose.L(160755657)
    // OnEffect's flags sit in 0x1c00. After the xor with 0xc00, a value above 2048 means the
    // caller left it undecided, so it is compared. A raw 2048 means the caller already reported a
    // change.
    val effectBits = changed and 0x1c00
    val effectFlags = effectBits xor 0xc00
    val closeChanged = effectFlags > 2048 && compose.K(onEffect) || (changed and 0xc00) == 2048
    var closeAction = compose.w()
    val empty = androidx.compose.runtime.h_2.a_2.a
    if (closeChanged || closeAction == empty) {
        closeAction = hg.a_2(onEffect, 1)
        compose.p(closeAction)
    }
    val onClose = closeAction as () -> Unit
    compose.T(false)
    CloseButton(closeModifier, onClose, compose, 6)
    compose.L(160762775)
    // Same onEffect test as the close action. Each action has its own slot, so both are rebuilt
    // together when onEffect changes.
    val textActionChanged = effectFlags > 2048 && compose.K(onEffect) || (changed and 0xc00) == 2048
    var textAction = compose.w()
    if (textActionChanged || textAction == empty) {
        textAction = EffectClickAction(onEffect, 0)
        compose.p(textAction)
    }
    val onTextClick = textAction as () -> Unit
    compose.T(false)
    val textActionModifier = C4.b_2.d(companion, onTextClick, compose)
    C2_2.b(
        Lc.b_2.s(compose, 2132018240), textActionModifier, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
        Z0.K_2.b(x.c_2.d, x.a_2.e, f.e_2.i(16), null, null, null, 0L, 0, 0L, null, null, 16773116), compose, 0, 0,
        65532
    )
    compose.T(true)
    val centerHorizontally = r0.c_2.a_2.n
    val element = HorizontalAlignElement(centerHorizontally)
    val subtitle = Lc.b_2.s(compose, 2132018523)
    val boldStyle = x.c_2.a
    // The subtitle is drawn with a brush built from these two colours.
    val gradientColors = arrayOf(A0.c0_2(x.a_2.B), A0.c0_2(x.a_2.k))
    C2_2.b(
        subtitle, element, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
        Z0.K_2.a(boldStyle, A0.W_2.a_2.a(listOf(*gradientColors)), f.e_2.i(14), 0L, 33554426), compose, 0, 0, 65532
    )
    val headerModifier = SizeKt.e(companion, 1.0f)
    if (!(1.0f > 0.0)) {
        Y.a_2.a("invalid weight; must be greater than zero")
    }
    // OnEvent's bits (0x380) pass through unchanged. 0x40 is a fixed flag for the state group.
    IapFeatureHeader(headerModifier.s(LayoutWeightElement(1.0f, true)), state, onEvent, compose, (changed and 0x380) or 0x40)
    // IapPlanBody reads onEffect from 0x1c00 and onEvent from 0xe000. OnEffect's bits therefore
    // pass unshifted, onEvent's move up six bits (0x380 << 6 = 0xe000), and 0x38 fills the lower
    // groups.
    IapPlanBody(state, state.selectedPlan, onEffect, onEvent, compose, effectBits or 0x38 or ((changed shl 6) and 0xe000))
    compose.T(true)
    val updateScope = compose.V()
    if (updateScope != null) {
        updateScope.d = IapV2LayoutRestart(modifier, state, onEvent, onEffect, changed)
    }
}

/**
 * Picks one of two bodies from screenSizeFactor. Above 0.5 it uses IapV2Content, with a 260dp
 * header. Otherwise it uses IapV2Layout, pinned to the screen height. Below the body sits a column
 * with the note, the toggle row and a 50dp bottom gap.
 */
fun IapV2Screen(
    state: IapV1State,
    onEvent: (Af.e_2) -> Unit,
    onEffect: (Af.d) -> Unit,
    composer: androidx.compose.runtime.h_2,
    changed: Int
) {
    val compose = composer.g(-13364911)
    val screenHeight = getScreenHeightDp(compose)
    // Screen height converted through the current density. Only the fixed-height branch uses it.
    val heightDp = (compose.j(androidx.compose.ui.platform.q0_2.h_4) as o1.c_2).z(screenHeight)
    val isSmallPhone = screenSizeFactor(compose) > 0.5f
    val companion = androidx.compose.ui.e_2.a_2.a
    val rootModifier = A0.e0_2.C(
        BackgroundKt.b(SizeKt.e(companion, 1.0f), x.a_2.C, androidx.compose.ui.graphics.f_2.a),
        A0.e0_2.v(compose), 14
    )
    val centerHorizontally = r0.c_2.a_2.n
    val columnPolicy = androidx.compose.foundation.layout.r_2.a(
        androidx.compose.foundation.layout.c_2.c,
        centerHorizontally, compose, 48
    )
    val keyHash = compose.P
    val localMap = compose.P()
    val materialized = androidx.compose.ui.c_2.c(compose, rootModifier)
    val factory = Q0.e_2.a_2.b_5
    compose.B()
    if (compose.O) {
        compose.k(factory)
    } else {
        compose.n()
    }
    q1_2.a(compose, columnPolicy, Q0.e_2.a_2.f_4)
    q1_2.a(compose, localMap, Q0.e_2.a_2.e_4)
    val setKeyHash = Q0.e_2.a_2.i
    if (compose.O || compose.w() != keyHash) {
        Hc.e_2.g(keyHash, compose, keyHash, setKeyHash)
    }
    q1_2.a(compose, materialized, Q0.e_2.a_2.c_4)
    val fillWidth = SizeKt.e(companion, 1.0f)
    compose.v(-270267587)
    compose.v(-3687241)
    // Measurer, scope and state are created only while their slots are empty. The same instances
    // are therefore reused on every recomposition.
    var measurerSlot = compose.w()
    val empty = androidx.compose.runtime.h_2.a_2.a
    if (measurerSlot == empty) {
        measurerSlot = androidx.constraintlayout.compose.z()
        compose.p(measurerSlot)
    }
    compose.T(false)
    val measurer = measurerSlot as androidx.constraintlayout.compose.z
    compose.v(-3687241)
    var scopeSlot = compose.w()
    if (scopeSlot == empty) {
        scopeSlot = ConstraintLayoutScope()
        compose.p(scopeSlot)
    }
    compose.T(false)
    val scope = scopeSlot as ConstraintLayoutScope
    compose.v(-3687241)
    var stateSlot = compose.w()
    if (stateSlot == empty) {
        stateSlot = d1_2.g(false)
        compose.p(stateSlot)
    }
    compose.T(false)
    val layoutPair = G5.b_2.s(scope, stateSlot as androidx.compose.runtime.k0_2, measurer, compose)
    val measurePolicy = layoutPair.component1() as P0.I_2
    val onHelpersChanged = layoutPair.component2() as () -> Unit
    val semanticsBlock: (X0.B_2) -> Unit = { semantics ->
        androidx.constraintlayout.compose.E_2.a(semantics, measurer)
    }
    // Background image with the plan content on top and the toggle section linked below it.
    val layoutContent: (androidx.compose.runtime.h_2, Int) -> Unit = { contentComposer, contentChanged ->
        if (((contentChanged and 0xb) xor 2) == 0 && contentComposer.h()) {
            contentComposer.D()
        } else {
            // The helpers hash is saved before the scope is reset. If building the content below
            // changes it, onHelpersChanged is called at the end so layout is redone.
            val previousHelpersHash = scope.b
            scope.g()
            contentComposer.L(-1503380958)
            scope.f()
            val contentRef = scope.e()
            val bottomRef = scope.e()
            val innerCompanion = androidx.compose.ui.e_2.a_2.a
            val imageModifier = SizeKt.e(innerCompanion, 1.0f)
            androidx.compose.foundation.c0_2.a(
                V0.b_2.a(2131231209, 0, contentComposer), null, imageModifier, null, P0.j_2.a_2.a, 0.0f,
                null, contentComposer, 25016, 104
            )
            val contentModifier = ConstraintLayoutScope.d(SizeKt.e(innerCompanion, 1.0f), contentRef, ParentConstraint)
            val boxPolicy = androidx.compose.foundation.layout.h_2.d(r0.c_2.a_2.a, false)
            val boxKeyHash = contentComposer.G()
            val boxLocalMap = contentComposer.m()
            val boxMaterialized = androidx.compose.ui.c_2.c(contentComposer, contentModifier)
            val nodeFactory = Q0.e_2.a_2.b_5
            if (contentComposer.i() == null) {
                Jd.I0_2.g()
                throw NullPointerException()
            }
            contentComposer.B()
            if (contentComposer.e()) {
                contentComposer.k(nodeFactory)
            } else {
                contentComposer.n()
            }
            val setMeasurePolicy = Q0.e_2.a_2.f_4
            q1_2.a(contentComposer, boxPolicy, setMeasurePolicy)
            val setLocals = Q0.e_2.a_2.e_4
            q1_2.a(contentComposer, boxLocalMap, setLocals)
            val setHash = Q0.e_2.a_2.i
            if (contentComposer.e() || contentComposer.w() != boxKeyHash) {
                C9.f_2.c(boxKeyHash, contentComposer, boxKeyHash, setHash)
            }
            val setModifier = Q0.e_2.a_2.c_4
            q1_2.a(contentComposer, boxMaterialized, setModifier)
            if (isSmallPhone) {
                contentComposer.L(1956766437)
                val smallModifier = SizeKt.e(innerCompanion, 1.0f)
                // Shifting by 3 moves the screen's groups one slot up to match the callee. OnEvent
                // goes from 0x70 to 0x380 and onEffect from 0x380 to 0x1c00, behind the new
                // modifier slot.
                val shifted = changed shl 3
                IapV2Content(smallModifier, state, onEvent, onEffect, contentComposer, (shifted and 0x1c00) or ((shifted and 0x380) or 0x46))
                contentComposer.F()
            } else {
                contentComposer.L(1957066300)
                val fixedHeightModifier = SizeKt.g(SizeKt.e(innerCompanion, 1.0f), heightDp)
                val shifted = changed shl 3
                IapV2Layout(fixedHeightModifier, state, onEvent, onEffect, contentComposer, (shifted and 0x1c00) or ((shifted and 0x380) or 0x40))
                contentComposer.F()
            }
            contentComposer.q()
            val bottomModifier = SizeKt.e(innerCompanion, 1.0f)
            contentComposer.L(1059921764)
            // The constraint block holds contentRef. It is rebuilt only when that reference
            // changes.
            val refChanged = contentComposer.K(contentRef)
            var constrainBlock = contentComposer.w()
            val emptySlot = androidx.compose.runtime.h_2.a_2.a
            if (refChanged || constrainBlock == emptySlot) {
                constrainBlock = HelperConstraint(contentRef)
                contentComposer.p(constrainBlock)
            }
            val bottomConstraint = constrainBlock as (androidx.constraintlayout.compose.d) -> Unit
            contentComposer.F()
            val bottomConstrained = ConstraintLayoutScope.d(bottomModifier, bottomRef, bottomConstraint)
            val bottomPolicy = androidx.compose.foundation.layout.r_2.a(
                androidx.compose.foundation.layout.c_2.c,
                r0.c_2.a_2.m, contentComposer, 0
            )
            val bottomKeyHash = contentComposer.G()
            val bottomLocalMap = contentComposer.m()
            val bottomMaterialized = androidx.compose.ui.c_2.c(contentComposer, bottomConstrained)
            if (contentComposer.i() == null) {
                Jd.I0_2.g()
                throw NullPointerException()
            }
            contentComposer.B()
            if (contentComposer.e()) {
                contentComposer.k(nodeFactory)
            } else {
                contentComposer.n()
            }
            q1_2.a(contentComposer, bottomPolicy, setMeasurePolicy)
            q1_2.a(contentComposer, bottomLocalMap, setLocals)
            if (contentComposer.e() || contentComposer.w() != bottomKeyHash) {
                C9.f_2.c(bottomKeyHash, contentComposer, bottomKeyHash, setHash)
            }
            q1_2.a(contentComposer, bottomMaterialized, setModifier)
            val noteModifier = androidx.compose.foundation.layout.O_2.h(innerCompanion, 19f, 0.0f, 2)
            val note = Lc.b_2.s(contentComposer, 2132017842)
            val noteStyle = Z0.K_2.b(
                x.c_2.d, A0.c0_2.c(x.a_2.e, 0.4f), f.e_2.i(13), null, null, null, 0L, 0,
                f.e_2.i(15), null, null, 16646140
            )
            C2_2.b(note, noteModifier, 0L, 0L, null, null, 0L, k1.g_2(1), 0L, 0, false, 0, 0, null, noteStyle, contentComposer, 48, 0, 65020)
            u.n.a(10f, null, contentComposer, 6)
            val centerAligned = HorizontalAlignElement(r0.c_2.a_2.n)
            contentComposer.L(-906663073)
            // OnEffect's flags sit in 0x380 here. A masked value above 256 after the xor forces a
            // comparison, and a raw 256 means the caller reported a change.
            val onEffectChanged = ((changed and 0x380) xor 0x180) > 256 && compose.K(onEffect) ||
                (changed and 0x180) == 256
            var toggleHandler = contentComposer.w()
            if (onEffectChanged || toggleHandler == emptySlot) {
                toggleHandler = BoolEventMapper(onEffect)
                contentComposer.p(toggleHandler)
            }
            val onToggle = toggleHandler as (Boolean) -> Unit
            contentComposer.F()
            // Each toggle change becomes an effect through BoolEventMapper. The same mapper
            // instance is kept until onEffect changes.
            ToggleRow(centerAligned, 0L, 0L, onToggle, contentComposer, 0)
            u.n.a(50f, null, contentComposer, 6)
            contentComposer.q()
            contentComposer.F()
            // Compared against the hash saved at the start of this lambda.
            if (scope.b != previousHelpersHash) {
                onHelpersChanged.invoke()
            }
        }
    }
    P0.y_2.a(
        X0.q.a(fillWidth, false, semanticsBlock),
        n0.b_2.b(compose, -819894182, layoutContent), measurePolicy, compose, 48
    )
    val updateScope = B0.f_2.f(compose, false, true)
    if (updateScope != null) {
        updateScope.d = IapV2ScreenRestart(state, onEvent, onEffect, changed, 0)
    }
}

/**
 * Content-sized variant of IapV2Layout. The header has a fixed 260dp height with 16dp and 10dp
 * spacers around it, instead of a weighted header.
 */
fun IapV2Content(
    modifier: androidx.compose.ui.e_2,
    state: IapV1State,
    onEvent: (Af.e_2) -> Unit,
    onEffect: (Af.d) -> Unit,
    composer: androidx.compose.runtime.h_2,
    changed: Int
) {
    val compose = composer.g(-1443241344)
    val columnPolicy = androidx.compose.foundation.layout.r_2.a(
        androidx.compose.foundation.layout.c_2.c,
        r0.c_2.a_2.m, compose, 0
    )
    val keyHash = compose.P
    val localMap = compose.P()
    val materialized = androidx.compose.ui.c_2.c(compose, modifier)
    val factory = Q0.e_2.a_2.b_5
    compose.B()
    if (compose.O) {
        compose.k(factory)
    } else {
        compose.n()
    }
    val setMeasurePolicy = Q0.e_2.a_2.f_4
    q1_2.a(compose, columnPolicy, setMeasurePolicy)
    val setLocals = Q0.e_2.a_2.e_4
    q1_2.a(compose, localMap, setLocals)
    val setKeyHash = Q0.e_2.a_2.i
    if (compose.O || compose.w() != keyHash) {
        Hc.e_2.g(keyHash, compose, keyHash, setKeyHash)
    }
    val setModifier = Q0.e_2.a_2.c_4
    q1_2.a(compose, materialized, setModifier)
    u.n.b(null, compose, 0)
    val companion = androidx.compose.ui.e_2.a_2.a
    val topBarWidth = SizeKt.e(companion, 1.0f)
    val topBarPadding = 15f
    val topBarModifier = androidx.compose.foundation.layout.O_2.j(topBarWidth, topBarPadding, topBarPadding, topBarPadding, 0.0f, 8)
    val rowPolicy = androidx.compose.foundation.layout.W_2.a(
        androidx.compose.foundation.layout.c_2.f,
        r0.c_2.a_2.k, compose, 54
    )
    val rowKeyHash = compose.P
    val rowLocalMap = compose.P()
    val rowMaterialized = androidx.compose.ui.c_2.c(compose, topBarModifier)
    compose.B()
    if (compose.O) {
        compose.k(factory)
    } else {
        compose.n()
    }
    q1_2.a(compose, rowPolicy, setMeasurePolicy)
    q1_2.a(compose, rowLocalMap, setLocals)
    if (compose.O || compose.w() != rowKeyHash) {
        Hc.e_2.g(rowKeyHash, compose, rowKeyHash, setKeyHash)
    }
    q1_2.a(compose, rowMaterialized, setModifier)
    val closeModifier = SizeKt.u(companion)
    compose.L(258814460)
    // OnEffect is in 0x1c00 here as well, with the same undecided-or-changed test as IapV2Layout.
    val effectBits = changed and 0x1c00
    val effectFlags = effectBits xor 0xc00
    val closeChanged = effectFlags > 2048 && compose.K(onEffect) || (changed and 0xc00) == 2048
    var closeAction = compose.w()
    val empty = androidx.compose.runtime.h_2.a_2.a
    if (closeChanged || closeAction == empty) {
        closeAction = hg.r_2(onEffect, 1)
        compose.p(closeAction)
    }
    val onClose = closeAction as () -> Unit
    compose.T(false)
    CloseButton(closeModifier, onClose, compose, 6)
    compose.L(258821578)
    val textActionChanged = effectFlags > 2048 && compose.K(onEffect) || (changed and 0xc00) == 2048
    var textAction = compose.w()
    if (textActionChanged || textAction == empty) {
        textAction = Xf.u0(onEffect, 6)
        compose.p(textAction)
    }
    val onTextClick = textAction as () -> Unit
    compose.T(false)
    val textActionModifier = C4.b_2.d(companion, onTextClick, compose)
    C2_2.b(
        Lc.b_2.s(compose, 2132018240), textActionModifier, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
        Z0.K_2.b(x.c_2.d, x.a_2.e, f.e_2.i(16), null, null, null, 0L, 0, 0L, null, null, 16773116), compose, 0, 0,
        65532
    )
    compose.T(true)
    val centerHorizontally = r0.c_2.a_2.n
    val element = HorizontalAlignElement(centerHorizontally)
    val subtitle = Lc.b_2.s(compose, 2132018523)
    val boldStyle = x.c_2.a
    val gradientColors = arrayOf(A0.c0_2(x.a_2.B), A0.c0_2(x.a_2.k))
    C2_2.b(
        subtitle, element, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
        Z0.K_2.a(boldStyle, A0.W_2.a_2.a(listOf(*gradientColors)), f.e_2.i(14), 0L, 33554426), compose, 0, 0, 65532
    )
    u.n.a(16f, null, compose, 6)
    IapFeatureHeader(SizeKt.g(SizeKt.e(companion, 1.0f), 260f), state, onEvent, compose, (changed and 0x380) or 0x46)
    u.n.a(10f, null, compose, 6)
    // Same flag remap as IapV2Layout: onEffect is unshifted and onEvent moves from 0x380 to
    // 0xe000.
    IapPlanBody(state, state.selectedPlan, onEffect, onEvent, compose, ((changed shl 6) and 0xe000) or (effectBits or 0x38))
    compose.T(true)
    val updateScope = compose.V()
    if (updateScope != null) {
        updateScope.d = IapV2ContentRestart(modifier, state, onEvent, onEffect, changed)
    }
}

/**
 * Titles, price cards, an optional trial toggle, the purchase button and an optional footer. When
 * showTrialToggle is false, the vertical gaps are larger: 32/19/35dp instead of 14/20/15dp. The
 * toggle row and footer are then left out.
 */
fun IapPlanBody(
    state: IapV1State,
    selectedPlan: Int,
    onEffect: (Af.d) -> Unit,
    onEvent: (Af.e_2) -> Unit,
    composer: androidx.compose.runtime.h_2,
    changed: Int
) {
    val companion = androidx.compose.ui.e_2.a_2.a
    val compose = composer.g(1814450799)
    val centerHorizontally = r0.c_2.a_2.n
    // OnEffect's bits move from 0x1c00 down to 0x380 for PurchaseButton, and onEvent's from 0xe000
    // to 0x1c00.
    val shifted = changed shr 3
    val columnPolicy = androidx.compose.foundation.layout.r_2.a(
        androidx.compose.foundation.layout.c_2.c,
        centerHorizontally, compose, 48
    )
    val keyHash = compose.P
    val localMap = compose.P()
    val materialized = androidx.compose.ui.c_2.c(compose, companion)
    val factory = Q0.e_2.a_2.b_5
    compose.B()
    if (compose.O) {
        compose.k(factory)
    } else {
        compose.n()
    }
    val setMeasurePolicy = Q0.e_2.a_2.f_4
    q1_2.a(compose, columnPolicy, setMeasurePolicy)
    val setLocals = Q0.e_2.a_2.e_4
    q1_2.a(compose, localMap, setLocals)
    val setKeyHash = Q0.e_2.a_2.i
    if (compose.O || compose.w() != keyHash) {
        Hc.e_2.g(keyHash, compose, keyHash, setKeyHash)
    }
    val setModifier = Q0.e_2.a_2.c_4
    q1_2.a(compose, materialized, setModifier)
    val titleModifier = SizeKt.e(companion, 1.0f).s(HorizontalAlignElement(centerHorizontally))
    val horizontalPadding = 10f
    IapTitleTexts(androidx.compose.foundation.layout.O_2.h(titleModifier, horizontalPadding, 0.0f, 2), compose, 0)
    u.n.a(if (state.showTrialToggle) 14f else 32f, null, compose, 0)
    // Hands onEvent's flags (0xe000 >> 6 = 0x380) to IapPriceOptions' third group.
    IapPriceOptions(state, selectedPlan, onEvent, compose, (shifted and 0x70) or 8 or ((changed shr 6) and 0x380))
    u.n.a(21f, null, compose, 6)
    val centerVertically = r0.c_2.a_2.k
    val showTrialToggle = state.showTrialToggle
    if (showTrialToggle) {
        compose.L(359510975)
        val toggleSize = SizeKt.e(SizeKt.g(companion, 54f), 1.0f)
        val toggleHorizontalPadding = 20f
        val toggleModifier = BackgroundKt.b(
            androidx.compose.foundation.layout.O_2.h(toggleSize, toggleHorizontalPadding, 0.0f, 2),
            A0.c0_2.c(x.a_2.y, 0.1f), b0.f_2.b(12f)
        )
        val rowPolicy = androidx.compose.foundation.layout.W_2.a(
            androidx.compose.foundation.layout.c_2.f,
            centerVertically, compose, 54
        )
        val rowKeyHash = compose.P
        val rowLocalMap = compose.P()
        val rowMaterialized = androidx.compose.ui.c_2.c(compose, toggleModifier)
        compose.B()
        if (compose.O) {
            compose.k(factory)
        } else {
            compose.n()
        }
        q1_2.a(compose, rowPolicy, setMeasurePolicy)
        q1_2.a(compose, rowLocalMap, setLocals)
        if (compose.O || compose.w() != rowKeyHash) {
            Hc.e_2.g(rowKeyHash, compose, rowKeyHash, setKeyHash)
        }
        q1_2.a(compose, rowMaterialized, setModifier)
        val toggleLabel = Lc.b_2.s(compose, 2132017612)
        // The label is fully opaque only when plan 12 is selected. Any other plan draws it at 70%
        // alpha.
        val labelStyle = Z0.K_2.b(
            x.c_2.d, if (selectedPlan == 12) x.a_2.e else A0.c0_2.c(x.a_2.e, 0.7f), f.e_2.i(16), null, null, null,
            0L, 0, 0L, null, null, 16777212
        )
        val labelOverflow = t0.a_2.a_3(null, 15)
        if (!(1.0f > 0.0)) {
            Y.a_2.a("invalid weight; must be greater than zero")
        }
        t0.h_2.b(
            toggleLabel,
            androidx.compose.foundation.layout.O_2.j(LayoutWeightElement(1.0f, true), 16f, 0.0f, horizontalPadding, 0.0f, 10),
            0L, 0L, null, 0L, 0, false, 1, labelStyle, labelOverflow, null, null, compose, 0, 384, 102396
        )
        // For any plan other than 12 the switch shows off, whatever isTrialChecked holds.
        val checked = if (selectedPlan != 12) false else state.isTrialChecked
        val white = A0.c0_2.d_3
        val switchColors = Gd.l_2.c(white, x.a_2.n, A0.c0_2.c, white, compose, 992)
        val switchModifier = androidx.compose.foundation.layout.O_2.j(companion, 0.0f, 0.0f, 11f, 0.0f, 11)
        compose.L(1880160814)
        // OnEvent's flags are in 0xe000. A raw 16384 means the caller reported a change, and a
        // value above it after the xor means it must be compared.
        val onEventChanged = ((changed and 0xe000) xor 0x6000) > 16384 && compose.K(onEvent) || (changed and 0x6000) == 16384
        var checkedChangeSlot = compose.w()
        if (onEventChanged || checkedChangeSlot == androidx.compose.runtime.h_2.a_2.a) {
            checkedChangeSlot = androidx.work.impl.model.Q_2(onEvent, 4)
            compose.p(checkedChangeSlot)
        }
        val onCheckedChange = checkedChangeSlot as (Boolean) -> Unit
        compose.T(false)
        q2_2.a(checked, onCheckedChange, switchModifier, false, switchColors, compose, 384, 24)
        compose.T(true)
        u.n.a(toggleHorizontalPadding, null, compose, 6)
        compose.T(false)
    } else {
        compose.L(361373951)
        u.n.a(19f, null, compose, 6)
        compose.T(false)
    }
    val buttonText: String
    // With prices loaded, plan 1 shows the monthly text and plan 3 the quarterly text. Every other
    // value, 12 included, falls to the yearly text. Without prices a fixed string is shown.
    if (state.hasPrices) {
        compose.L(361485365)
        if (selectedPlan != 1) {
            if (selectedPlan != 3) {
                compose.L(361969895)
                buttonText = Lc.b_2.r(2132019011, arrayOf<Any>(formatPrice(state.yearlyPrice)), compose)
                compose.T(false)
            } else {
                compose.L(361744897)
                buttonText = Lc.b_2.r(2132019010, arrayOf<Any>(formatPrice(state.quarterlyPrice)), compose)
                compose.T(false)
            }
        } else {
            compose.L(361526533)
            buttonText = Lc.b_2.r(2132019009, arrayOf<Any>(formatPrice(state.monthlyPrice)), compose)
            compose.T(false)
        }
        compose.T(false)
    } else {
        compose.L(362190057)
        buttonText = Lc.b_2.s(compose, 2132017201)
        compose.T(false)
    }
    PurchaseButton(buttonText, null, onEffect, compose, shifted and 0x380)
    u.n.a(if (showTrialToggle) 15f else 35f, null, compose, 0)
    compose.L(-1235234162)
    if (showTrialToggle) {
        // The footer layer block receives state and selectedPlan, so the footer's drawing can
        // depend on the selected plan.
        val footerModifier = androidx.compose.ui.graphics.c_2.a(SizeKt.e(companion, 1.0f), PlanFooterLayerBlock(state, selectedPlan))
        val footerPolicy = androidx.compose.foundation.layout.W_2.a(
            androidx.compose.foundation.layout.c_2.d_3,
            centerVertically, compose, 54
        )
        val footerKeyHash = compose.P
        val footerLocalMap = compose.P()
        val footerMaterialized = androidx.compose.ui.c_2.c(compose, footerModifier)
        compose.B()
        if (compose.O) {
            compose.k(factory)
        } else {
            compose.n()
        }
        q1_2.a(compose, footerPolicy, setMeasurePolicy)
        q1_2.a(compose, footerLocalMap, setLocals)
        if (compose.O || compose.w() != footerKeyHash) {
            Hc.e_2.g(footerKeyHash, compose, footerKeyHash, setKeyHash)
        }
        q1_2.a(compose, footerMaterialized, setModifier)
        val icon = V0.b_2.a(2131231683, 0, compose)
        val fit = P0.j_2.a_2.a
        androidx.compose.foundation.c0_2.a(icon, null, SizeKt.m(companion, 14f), null, fit, 0.0f, null, compose, 25016, 104)
        u.n.e(4f, null, compose, 6)
        C2_2.b(
            Lc.b_2.s(compose, 2132018106), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
            Z0.K_2.b(x.c_2.d, x.a_2.e, f.e_2.i(14), null, null, null, 0L, 0, 0L, null, null, 16777212), compose, 0,
            0, 65534
        )
        compose.T(true)
        u.n.a(horizontalPadding, null, compose, 6)
    }
    val updateScope = B0.f_2.f(compose, false, true)
    if (updateScope != null) {
        updateScope.d = IapPlanBodyRestart(state, selectedPlan, onEffect, onEvent, changed)
    }
}

/**
 * One row of three equal-weight cards with 2dp gaps between them: monthly, yearly inside a tab
 * label, then quarterly.
 */
fun IapPriceOptions(
    state: IapV1State,
    selectedPlan: Int,
    onEvent: (Af.e_2) -> Unit,
    composer: androidx.compose.runtime.h_2,
    changed: Int
) {
    val compose = composer.g(632563633)
    val companion = androidx.compose.ui.e_2.a_2.a
    val optionsModifier = SizeKt.e(androidx.compose.foundation.layout.O_2.h(companion, 16f, 0.0f, 2), 1.0f)
    val centerHorizontally = r0.c_2.a_2.n
    val columnPolicy = androidx.compose.foundation.layout.r_2.a(
        androidx.compose.foundation.layout.c_2.c,
        centerHorizontally, compose, 48
    )
    val keyHash = compose.P
    val localMap = compose.P()
    val materialized = androidx.compose.ui.c_2.c(compose, optionsModifier)
    val factory = Q0.e_2.a_2.b_5
    compose.B()
    if (compose.O) {
        compose.k(factory)
    } else {
        compose.n()
    }
    val setMeasurePolicy = Q0.e_2.a_2.f_4
    q1_2.a(compose, columnPolicy, setMeasurePolicy)
    val setLocals = Q0.e_2.a_2.e_4
    q1_2.a(compose, localMap, setLocals)
    val setKeyHash = Q0.e_2.a_2.i
    if (compose.O || compose.w() != keyHash) {
        Hc.e_2.g(keyHash, compose, keyHash, setKeyHash)
    }
    val setModifier = Q0.e_2.a_2.c_4
    q1_2.a(compose, materialized, setModifier)
    val topAlignment = r0.c_2.a_2.l
    val rowModifier = SizeKt.e(companion, 1.0f)
    val rowPolicy = androidx.compose.foundation.layout.W_2.a(
        androidx.compose.foundation.layout.c_2.a,
        topAlignment, compose, 48
    )
    val rowKeyHash = compose.P
    val rowLocalMap = compose.P()
    val rowMaterialized = androidx.compose.ui.c_2.c(compose, rowModifier)
    compose.B()
    if (compose.O) {
        compose.k(factory)
    } else {
        compose.n()
    }
    q1_2.a(compose, rowPolicy, setMeasurePolicy)
    q1_2.a(compose, rowLocalMap, setLocals)
    if (compose.O || compose.w() != rowKeyHash) {
        Hc.e_2.g(rowKeyHash, compose, rowKeyHash, setKeyHash)
    }
    q1_2.a(compose, rowMaterialized, setModifier)
    val isLoading = state.isLoading
    val monthlyModifier = androidx.compose.foundation.layout.Z_2.a(companion, 1.0f)
    val monthlyPrice = state.monthlyPrice
    val monthlyPerMonth = pricePerMonth(1, monthlyPrice, "\$1.75")
    val monthlyTotal = Lc.b_2.r(2132019009, arrayOf<Any>(formatPrice(monthlyPrice)), compose)
    val monthlySelected: Boolean = selectedPlan == 1
    compose.L(730292476)
    // OnEvent's flags are in 0x380. After the xor with 0x180, a value above 256 means undecided,
    // so compare. A raw 256 means the caller reported a change. All three click wrappers use this
    // test.
    val eventFlags = (changed and 0x380) xor 0x180
    val monthlyChanged: Boolean
    if ((eventFlags <= 256 || !compose.K(onEvent)) && (changed and 0x180) != 256) {
        monthlyChanged = false
    } else {
        monthlyChanged = true
    }
    var monthlyClick = compose.w()
    val empty = androidx.compose.runtime.h_2.a_2.a
    if (monthlyChanged || monthlyClick == empty) {
        monthlyClick = Gd.m(onEvent, 5)
        compose.p(monthlyClick)
    }
    val onMonthlyClick = monthlyClick as () -> Unit
    compose.T(false)
    // Passing 2 in the last argument makes IapPlanCard use its default for the second argument.
    // This card therefore draws as recommended even though false is passed.
    IapPlanCard(isLoading, false, monthlyModifier, 1, monthlyPerMonth, monthlyTotal, monthlySelected, onMonthlyClick, compose, 3072, 2)
    val gap = 2f
    Q4.b_2.a(compose, SizeKt.p(companion, gap))
    val yearlyModifier = androidx.compose.foundation.layout.Z_2.a(companion, 1.0f)
    val boxPolicy = androidx.compose.foundation.layout.h_2.d(r0.c_2.a_2.a, false)
    val boxKeyHash = compose.P
    val boxLocalMap = compose.P()
    val boxMaterialized = androidx.compose.ui.c_2.c(compose, yearlyModifier)
    compose.B()
    if (compose.O) {
        compose.k(factory)
    } else {
        compose.n()
    }
    q1_2.a(compose, boxPolicy, setMeasurePolicy)
    q1_2.a(compose, boxLocalMap, setLocals)
    if (compose.O || compose.w() != boxKeyHash) {
        Hc.e_2.g(boxKeyHash, compose, boxKeyHash, setKeyHash)
    }
    q1_2.a(compose, boxMaterialized, setModifier)
    val yearlySelected = selectedPlan == 12
    compose.L(8498756)
    val yearlyChanged = eventFlags > 256 && compose.K(onEvent) || (changed and 0x180) == 256
    var yearlyClick = compose.w()
    if (yearlyChanged || yearlyClick == empty) {
        yearlyClick = Xf.T_2(onEvent, 4)
        compose.p(yearlyClick)
    }
    val onYearlyClick = yearlyClick as () -> Unit
    compose.T(false)
    // The yearly card passes 128, so its false is kept and its click is dropped. Taps go through
    // the tab label's onYearlyClick instead.
    val yearlyCard: (androidx.compose.runtime.h_2, Int) -> Unit = { cardComposer, cardChanged ->
        if ((cardChanged and 0xb) == 2 && cardComposer.h()) {
            cardComposer.D()
        } else {
            val cardLoading = state.isLoading
            val cardSelected = selectedPlan == 12
            val yearlyPrice = state.yearlyPrice
            val yearlyPerMonth = pricePerMonth(12, yearlyPrice, "\$0.38")
            val yearlyTotal = Lc.b_2.r(2132019011, arrayOf<Any>(formatPrice(yearlyPrice)), cardComposer)
            IapPlanCard(
                cardLoading, false, SizeKt.e(androidx.compose.ui.e_2.a_2.a, 1.0f), 12, yearlyPerMonth, yearlyTotal,
                cardSelected, null, cardComposer, 3504, 128
            )
        }
    }
    // The yearly card is drawn inside the tab label as its content. The highlighted state follows
    // selectedPlan == 12.
    IapTabLabel(null, yearlySelected, onYearlyClick, n0.b_2.c(-263774670, yearlyCard, compose), compose, 196998)
    compose.T(true)
    Q4.b_2.a(compose, SizeKt.p(companion, gap))
    val quarterlyModifier = androidx.compose.foundation.layout.Z_2.a(companion, 1.0f)
    val quarterlyPrice = state.quarterlyPrice
    val quarterlyPerMonth = pricePerMonth(3, quarterlyPrice, "\$1.08")
    val quarterlyTotal = Lc.b_2.r(2132019010, arrayOf<Any>(formatPrice(quarterlyPrice)), compose)
    val quarterlySelected: Boolean = selectedPlan == 3
    compose.L(730348636)
    val quarterlyChanged = eventFlags > 256 && compose.K(onEvent) || (changed and 0x180) == 256
    var quarterlyClick = compose.w()
    if (quarterlyChanged || quarterlyClick == empty) {
        quarterlyClick = U4.V_2(onEvent, 7)
        compose.p(quarterlyClick)
    }
    val onQuarterlyClick = quarterlyClick as () -> Unit
    compose.T(false)
    IapPlanCard(state.isLoading, false, quarterlyModifier, 3, quarterlyPerMonth, quarterlyTotal, quarterlySelected, onQuarterlyClick, compose, 3072, 2)
    val updateScope = B0.f_2.f(compose, true, true)
    if (updateScope != null) {
        updateScope.d = IapPriceOptionsRestart(state, selectedPlan, onEvent, changed)
    }
}

/**
 * Draws a 132dp-high card with a 2dp outer border and 4dp padding. The info area shows planId, a
 * unit string, the per-month text and, in a 34dp strip, planName. Title == true, not null or
 * false, selects the highlighted colours.
 */
fun IapPlanCard(
    isSelected: Boolean,
    isRecommended: Boolean,
    modifier: androidx.compose.ui.e_2,
    planId: Int,
    price: String,
    planName: String,
    title: Boolean?,
    click: (() -> Unit)?,
    composer: androidx.compose.runtime.h_2,
    changed: Int,
    changed2: Int
) {
    var recommended = isRecommended
    val compose = composer.g(-620097270)
    // Bit 2 of changed2 asks for isRecommended's default. Bit 0x80 asks for click's default.
    // Either one also marks that group as fixed.
    val recommendedDefault = changed2 and 2
    val baseDirty: Int
    if (recommendedDefault != 0) {
        baseDirty = changed or 0x30
    } else if ((changed and 0x70) == 0) {
        baseDirty = (if (compose.a(recommended)) 32 else 16) or changed
    } else {
        baseDirty = changed
    }
    // Modifier, price, planName and title each add "changed" or "same" bits in their own groups.
    // Price uses 0xe000, planName 0x70000 and title 0x380000.
    val argsDirty = (if ((changed and 0x380) == 0) baseDirty or (if (compose.K(modifier)) 256 else 128) else baseDirty) or
        (if (compose.K(price)) 16384 else 8192) or
        (if (compose.K(planName)) 131072 else 65536) or
        (if (compose.K(title)) 1048576 else 524288)
    val clickDefault = changed2 and 0x80
    val dirty: Int
    var onClick: (() -> Unit)?
    if (clickDefault != 0) {
        dirty = argsDirty or 0xc00000
        onClick = click
    } else {
        onClick = click
        dirty = argsDirty or (if (compose.y(click)) 8388608 else 4194304)
    }
    // Masked value 4793488 means every checked group is unchanged.
    if ((0x16db6d1 and dirty) == 4793488 && compose.h()) {
        compose.D()
    } else {
        // Defaults are applied only here, when not skipping. The recommended default is true and
        // the click default is null, so a passed click is discarded when bit 0x80 is set.
        if (recommendedDefault != 0) {
            recommended = true
        }
        if (clickDefault != 0) {
            onClick = null
        }
        val textColor = if (title == true) x.a_2.e else A0.c0_2.c(x.a_2.e, 0.6f)
        val companion = androidx.compose.ui.e_2.a_2.a
        val fillMax = SizeKt.c
        val cornerRadius = 12f
        var contentModifier = BackgroundKt.b(
            f.e_2.e(fillMax, b0.f_2.b(cornerRadius)),
            if (title == true) x.a_2.n else x.a_2.A, androidx.compose.ui.graphics.f_2.a
        )
        // Recommended cards gain a 1dp inner border on the rounded content, in addition to the
        // outer border.
        if (recommended) {
            val innerBorderWidth = 1f
            contentModifier = androidx.compose.foundation.q.a(
                contentModifier, innerBorderWidth, if (title == true) x.a_2.n else x.a_2.z,
                b0.f_2.b(cornerRadius)
            )
        }
        compose.L(617365314)
        // Without a click the content is not clickable. The tab label around the yearly card
        // handles its taps.
        if (onClick != null) {
            compose.L(617367571)
            // Click's flags are in 0x1c00000. A value of 8388608 means the caller reported a
            // change.
            val onClickChanged = (0x1c00000 and dirty) == 8388608
            var clickAction = compose.w()
            if (onClickChanged || clickAction == androidx.compose.runtime.h_2.a_2.a) {
                clickAction = ef.b_2(1, onClick)
                compose.p(clickAction)
            }
            val onCardClick = clickAction as () -> Unit
            compose.T(false)
            contentModifier = ClickableKt.c(7, contentModifier, null, onCardClick, false)
        }
        compose.T(false)
        val borderWidth = 2f
        val outerModifier = SizeKt.g(
            androidx.compose.foundation.layout.O_2.f(
                androidx.compose.foundation.q.a(
                    modifier, borderWidth,
                    if (!recommended) (if (title == true) x.a_2.n else x.a_2.z) else x.a_2.c, b0.f_2.b(14f)
                ), 4f
            ), 132f
        )
        val outerPolicy = androidx.compose.foundation.layout.h_2.d(r0.c_2.a_2.a, false)
        val outerKeyHash = compose.P
        val outerLocalMap = compose.P()
        val outerMaterialized = androidx.compose.ui.c_2.c(compose, outerModifier)
        val factory = Q0.e_2.a_2.b_5
        compose.B()
        if (compose.O) {
            compose.k(factory)
        } else {
            compose.n()
        }
        val setMeasurePolicy = Q0.e_2.a_2.f_4
        q1_2.a(compose, outerPolicy, setMeasurePolicy)
        val setLocals = Q0.e_2.a_2.e_4
        q1_2.a(compose, outerLocalMap, setLocals)
        val setKeyHash = Q0.e_2.a_2.i
        if (compose.O || compose.w() != outerKeyHash) {
            Hc.e_2.g(outerKeyHash, compose, outerKeyHash, setKeyHash)
        }
        val setModifier = Q0.e_2.a_2.c_4
        q1_2.a(compose, outerMaterialized, setModifier)
        val centerHorizontally = r0.c_2.a_2.n
        val verticalArrangement = androidx.compose.foundation.layout.c_2.c
        val columnPolicy = androidx.compose.foundation.layout.r_2.a(verticalArrangement, centerHorizontally, compose, 48)
        val columnKeyHash = compose.P
        val columnLocalMap = compose.P()
        val columnMaterialized = androidx.compose.ui.c_2.c(compose, contentModifier)
        compose.B()
        if (compose.O) {
            compose.k(factory)
        } else {
            compose.n()
        }
        q1_2.a(compose, columnPolicy, setMeasurePolicy)
        q1_2.a(compose, columnLocalMap, setLocals)
        if (compose.O || compose.w() != columnKeyHash) {
            Hc.e_2.g(columnKeyHash, compose, columnKeyHash, setKeyHash)
        }
        q1_2.a(compose, columnMaterialized, setModifier)
        // The info block is at least 92dp tall and takes the card height left after the 34dp total
        // strip.
        val infoBackground = BackgroundKt.b(
            SizeKt.h(SizeKt.e(companion, 1.0f), 92f, 0.0f, 2),
            A0.c0_2.c(x.a_2.C, 0.7f), b0.f_2.b(cornerRadius)
        )
        if (!(1.0f > 0.0)) {
            Y.a_2.a("invalid weight; must be greater than zero")
        }
        val infoModifier = infoBackground.s(LayoutWeightElement(1.0f, true))
        val infoPolicy = androidx.compose.foundation.layout.r_2.a(verticalArrangement, centerHorizontally, compose, 48)
        val infoKeyHash = compose.P
        val infoLocalMap = compose.P()
        val infoMaterialized = androidx.compose.ui.c_2.c(compose, infoModifier)
        compose.B()
        if (compose.O) {
            compose.k(factory)
        } else {
            compose.n()
        }
        q1_2.a(compose, infoPolicy, setMeasurePolicy)
        q1_2.a(compose, infoLocalMap, setLocals)
        if (compose.O || compose.w() != infoKeyHash) {
            Hc.e_2.g(infoKeyHash, compose, infoKeyHash, setKeyHash)
        }
        q1_2.a(compose, infoMaterialized, setModifier)
        Q4.b_2.a(compose, SizeKt.g(companion, 15f))
        val monthsText = planId.toString()
        val boldStyle = x.c_2.a
        C2_2.b(
            monthsText, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
            Z0.K_2.b(boldStyle, textColor, f.e_2.i(32), null, null, null, 0L, 3, 0L, null, null, 16744444), compose, 0, 0, 65534
        )
        u.n.a(5f, null, compose, 6)
        // PlanId above 1 selects one string, and 1 or less selects the other.
        C2_2.b(
            Lc.b_2.s(compose, if (planId > 1) 2132018011 else 2132018010), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0,
            0, null, Z0.K_2.b(boldStyle, textColor, f.e_2.i(13), null, null, null, 0L, 0, 0L, null, null, 16777212), compose, 0, 0,
            65534
        )
        Q4.b_2.a(compose, SizeKt.g(companion, 6f))
        val perMonthText = Lc.b_2.r(2132018008, arrayOf<Any>(price), compose)
        val regularStyle = x.c_2.d
        val perMonthStyle = Z0.K_2.b(regularStyle, textColor, f.e_2.i(13), null, null, null, 0L, 3, 0L, null, null, 16744444)
        C2_2.b(
            perMonthText, androidx.compose.foundation.layout.O_2.j(companion, borderWidth, 0.0f, borderWidth, 0.0f, 10), 0L, 0L, null, null, 0L,
            null, 0L, 0, false, 0, 0, null, perMonthStyle, compose, 48, 0, 65532
        )
        Q4.b_2.a(compose, SizeKt.g(companion, 8f))
        compose.T(true)
        val totalModifier = androidx.compose.foundation.layout.O_2.h(
            SizeKt.g(SizeKt.e(companion, 1.0f), 34f), borderWidth,
            0.0f, 2
        )
        val totalPolicy = androidx.compose.foundation.layout.h_2.d(r0.c_2.a_2.e, false)
        val totalKeyHash = compose.P
        val totalLocalMap = compose.P()
        val totalMaterialized = androidx.compose.ui.c_2.c(compose, totalModifier)
        compose.B()
        if (compose.O) {
            compose.k(factory)
        } else {
            compose.n()
        }
        q1_2.a(compose, totalPolicy, setMeasurePolicy)
        q1_2.a(compose, totalLocalMap, setLocals)
        if (compose.O || compose.w() != totalKeyHash) {
            Hc.e_2.g(totalKeyHash, compose, totalKeyHash, setKeyHash)
        }
        q1_2.a(compose, totalMaterialized, setModifier)
        val totalStyle = Z0.K_2.b(regularStyle, textColor, f.e_2.i(12), null, null, null, 0L, 3, 0L, null, null, 16744444)
        val totalOverflow = t0.a_2.a_3(null, 15)
        t0.h_2.b(
            planName, null, 0L, 0L, k1.g_2(3), 0L, 0, false, 2, totalStyle, totalOverflow, null, null, compose,
            (dirty shr 15) and 0xe, 384, 102142
        )
        compose.T(true)
        compose.T(true)
        compose.T(true)
    }
    val updateScope = compose.V()
    if (updateScope != null) {
        updateScope.d = IapPlanCardRestart(isSelected, recommended, modifier, planId, price, planName, title, onClick, changed, changed2)
    }
}

/**
 * Column with a badge whose top corners are rounded and bottom corners square, with the given
 * content below it. The badge colour and text colour follow highlighted. The passed modifier is
 * replaced by the plain one when not skipping.
 */
fun IapTabLabel(
    modifier: androidx.compose.ui.e_2.a_2?,
    highlighted: Boolean,
    onClick: (() -> Unit)?,
    content: n0.a_2,
    composer: androidx.compose.runtime.h_2,
    changed: Int
) {
    val compose = composer.g(-1089079883)
    // Highlighted uses 0x1c00 (2048 changed, 1024 same) and onClick 0xe000 (16384 changed, 8192
    // same). Modifier is fixed through 0x30.
    val dirty = changed or 0x30 or (if (compose.a(highlighted)) 2048 else 1024) or (if (compose.y(onClick)) 16384 else 8192)
    val currentModifier: androidx.compose.ui.e_2.a_2?
    if ((0x5b6db and dirty) == 74898 && compose.h()) {
        compose.D()
        currentModifier = modifier
    } else {
        val companion = androidx.compose.ui.e_2.a_2.a
        currentModifier = companion
        compose.L(-666466004)
        val clickModifier: androidx.compose.ui.e_2
        // The click modifier is added only for a non-null onClick. Its wrapper is rebuilt when
        // onClick's bits read 16384.
        if (onClick != null) {
            compose.L(-666463499)
            val onClickChanged = (dirty and 0xe000) == 16384
            var clickAction = compose.w()
            if (onClickChanged || clickAction == androidx.compose.runtime.h_2.a_2.a) {
                clickAction = jf.t_2(onClick, 7)
                compose.p(clickAction)
            }
            val onLabelClick = clickAction as () -> Unit
            compose.T(false)
            clickModifier = androidx.compose.ui.c_2.a(
                companion, androidx.compose.ui.platform.I0_2.a_5,
                androidx.compose.ui.common.modifier.a_2(onLabelClick)
            )
        } else {
            clickModifier = companion
        }
        compose.T(false)
        val labelModifier = A0.Q_2.r(clickModifier, 1.0f)
        val centerHorizontally = r0.c_2.a_2.n
        val columnPolicy = androidx.compose.foundation.layout.r_2.a(
            androidx.compose.foundation.layout.c_2.c,
            centerHorizontally, compose, 48
        )
        val keyHash = compose.P
        val localMap = compose.P()
        val materialized = androidx.compose.ui.c_2.c(compose, labelModifier)
        val factory = Q0.e_2.a_2.b_5
        compose.B()
        if (compose.O) {
            compose.k(factory)
        } else {
            compose.n()
        }
        val setMeasurePolicy = Q0.e_2.a_2.f_4
        q1_2.a(compose, columnPolicy, setMeasurePolicy)
        val setLocals = Q0.e_2.a_2.e_4
        q1_2.a(compose, localMap, setLocals)
        val setKeyHash = Q0.e_2.a_2.i
        if (compose.O || compose.w() != keyHash) {
            Hc.e_2.g(keyHash, compose, keyHash, setKeyHash)
        }
        val setModifier = Q0.e_2.a_2.c_4
        q1_2.a(compose, materialized, setModifier)
        val badgeModifier = androidx.compose.foundation.layout.O_2.h(
            SizeKt.h(
                SizeKt.e(androidx.compose.ui.graphics.c_2.a(companion, Zf.c0_2(1)), 1.0f), 22f, 0.0f, 2
            ), 14f, 0.0f, 2
        )
        val badgeColor = if (highlighted) x.a_2.n else x.a_2.z
        val badgeCorner = 12f
        val badgeBackground = BackgroundKt.b(badgeModifier, badgeColor, b0.f_2.c(badgeCorner, badgeCorner, 0.0f, 0.0f, 12))
        val boxPolicy = androidx.compose.foundation.layout.h_2.d(r0.c_2.a_2.e, false)
        val boxKeyHash = compose.P
        val boxLocalMap = compose.P()
        val boxMaterialized = androidx.compose.ui.c_2.c(compose, badgeBackground)
        compose.B()
        if (compose.O) {
            compose.k(factory)
        } else {
            compose.n()
        }
        q1_2.a(compose, boxPolicy, setMeasurePolicy)
        q1_2.a(compose, boxLocalMap, setLocals)
        if (compose.O || compose.w() != boxKeyHash) {
            Hc.e_2.g(boxKeyHash, compose, boxKeyHash, setKeyHash)
        }
        q1_2.a(compose, boxMaterialized, setModifier)
        val label = Lc.b_2.s(compose, 2132017831)
        val verticalPadding = 3f
        val textModifier = androidx.compose.foundation.layout.O_2.i(companion, 2f, verticalPadding, verticalPadding, 4)
        // Locale.ROOT makes the upper-case result the same on every device locale, with no
        // locale-specific letter mappings.
        val upperLabel = label.uppercase(Locale.ROOT)
        t0.h_2.b(
            upperLabel, textModifier, 0L, 0L, null, 0L, 0, false, 1,
            Z0.K_2.b(
                x.c_2.a, if (!highlighted) A0.c0_2.c(x.a_2.e, 0.6f) else A0.c0_2.d_3, f.e_2.i(12), null, null, null, 0L,
                3, 0L, null, null, 16744444
            ), t0.a_2.a_3(null, 15), null, null, compose, 0, 384, 102396
        )
        compose.T(true)
        // Content runs after the badge inside the same column, so it sits directly under it.
        content.invoke(compose, 6)
        compose.T(true)
    }
    val updateScope = compose.V()
    if (updateScope != null) {
        updateScope.d = IapTabLabelRestart(currentModifier, highlighted, onClick, content, changed)
    }
}

fun IapTitleTexts(modifier: androidx.compose.ui.e_2, composer: androidx.compose.runtime.h_2, changed: Int) {
    val compose = composer.g(1888364779)
    // Only the modifier is tracked. With 0xb masked to 2 the whole block is reused.
    val dirty = changed or (if (compose.K(modifier)) 4 else 2)
    if ((dirty and 0xb) == 2 && compose.h()) {
        compose.D()
    } else {
        val columnPolicy = androidx.compose.foundation.layout.r_2.a(
            androidx.compose.foundation.layout.c_2.c,
            r0.c_2.a_2.m, compose, 0
        )
        val keyHash = compose.P
        val localMap = compose.P()
        val materialized = androidx.compose.ui.c_2.c(compose, modifier)
        val factory = Q0.e_2.a_2.b_5
        compose.B()
        if (compose.O) {
            compose.k(factory)
        } else {
            compose.n()
        }
        q1_2.a(compose, columnPolicy, Q0.e_2.a_2.f_4)
        q1_2.a(compose, localMap, Q0.e_2.a_2.e_4)
        val setKeyHash = Q0.e_2.a_2.i
        if (compose.O || compose.w() != keyHash) {
            Hc.e_2.g(keyHash, compose, keyHash, setKeyHash)
        }
        q1_2.a(compose, materialized, Q0.e_2.a_2.c_4)
        val title = Lc.b_2.s(compose, 2132017619)
        val boldStyle = x.c_2.a
        val titleStyle = Z0.K_2.b(boldStyle, x.a_2.e, f.e_2.i(20), null, null, null, 0L, 0, 0L, null, null, 16777212)
        val titleOverflow = t0.a_2.a_3(null, 15)
        val centerAlign = k1.g_2(3)
        // The modifier's flags move from 0xe to 0x70, its group in the text call. Both texts
        // receive the same modifier.
        val modifierFlags = (dirty shl 3) and 0x70
        t0.h_2.b(title, modifier, 0L, 0L, centerAlign, 0L, 0, false, 1, titleStyle, titleOverflow, null, null, compose, modifierFlags, 384, 102140)
        u.n.a(4f, null, compose, 6)
        val subtitle = Lc.b_2.s(compose, 2132017621)
        val subtitleStyle = Z0.K_2.b(boldStyle, x.a_2.k, f.e_2.i(20), null, null, null, 0L, 0, 0L, null, null, 16777212)
        val subtitleOverflow = t0.a_2.a_3(null, 15)
        t0.h_2.b(subtitle, modifier, 0L, 0L, k1.g_2(3), 0L, 0, false, 1, subtitleStyle, subtitleOverflow, null, null, compose, modifierFlags, 384, 102140)
        compose.T(true)
    }
    val updateScope = compose.V()
    if (updateScope != null) {
        updateScope.d = ModifierOnlyRestart(modifier, changed, 1)
    }
}
