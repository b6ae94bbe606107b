package autosize

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp

/** How far a step shrinks the font: Fixed(n) takes n sp off per try, at least 1 sp. */
sealed interface SizeStep {
    data class Fixed(val sp: Int) : SizeStep
}

/** Limit on the number of shrink tries: Value(0) sets none. */
sealed interface TextLimit {
    data class Value(val tries: Int) : TextLimit
}

sealed interface AutoSizeMode {
    /** Shrinks the font until the text fits its lines, down to minSp. */
    data class Fit(val step: SizeStep = SizeStep.Fixed(1), val minSp: Int = 8) : AutoSizeMode
}

sealed interface TextFit {
    data class Shrink(val limit: TextLimit, val minSp: Int) : TextFit
    /** Shrinks by mode's step until the text fits. */
    data class Stepped(val mode: TextFitMode) : TextFit

    companion object {
        operator fun invoke(mode: TextFitMode): TextFit = Stepped(mode)
    }
}

/** Step(n): n sp off per try (at least 1). */
sealed interface TextFitMode {
    data class Step(val sp: Int) : TextFitMode
}

@Composable
fun FitText(text: String, modifier: Modifier, maxLines: Int, style: TextStyle, fit: TextFit) {
    val step = ((fit as TextFit.Stepped).mode as TextFitMode.Step).sp
    ShrinkToFitText(AnnotatedString(text), modifier, style, maxLines, 8, step, 0)
}

@Composable
fun AutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle,
    autoSize: AutoSizeMode = AutoSizeMode.Fit(),
) {
    val fit = autoSize as AutoSizeMode.Fit
    ShrinkToFitText(AnnotatedString(text), modifier, style.copy(letterSpacing = letterSpacing), maxLines,
        fit.minSp, (fit.step as SizeStep.Fixed).sp, 0)
}

@Composable
fun AutoSizeText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle,
    fit: TextFit,
) {
    val shrink = fit as TextFit.Shrink
    ShrinkToFitText(text, modifier, style, maxLines, shrink.minSp, 1, (shrink.limit as TextLimit.Value).tries)
}

@Composable
fun AutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle,
    fit: TextFit,
) = AutoSizeText(AnnotatedString(text), modifier, maxLines, style, fit)

@Composable
fun AutoSizeAnnotatedText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle,
    autoSize: AutoSizeMode = AutoSizeMode.Fit(),
) {
    val fit = autoSize as AutoSizeMode.Fit
    ShrinkToFitText(text, modifier, style, maxLines, fit.minSp, (fit.step as SizeStep.Fixed).sp, 0)
}

/**
 * Draws text at style's size, or smaller by stepSp at a time until it no longer overflows maxLines
 * (or minSp or maxTries is reached). Nothing is drawn until the size is settled.
 */
@Composable
fun ShrinkToFitText(
    text: AnnotatedString,
    modifier: Modifier,
    style: TextStyle,
    maxLines: Int,
    minSp: Int,
    stepSp: Int,
    maxTries: Int,
) {
    val startSize = if (style.fontSize.isSpecified) style.fontSize else 14.sp
    var fontSize by remember(text, style) { mutableStateOf(startSize) }
    var tries by remember(text, style) { mutableStateOf(0) }
    var settled by remember(text, style) { mutableStateOf(false) }
    Text(
        text = text,
        modifier = modifier.drawWithContent { if (settled) drawContent() },
        style = style.copy(fontSize = fontSize),
        maxLines = maxLines,
        onTextLayout = { result ->
            val canShrink = fontSize.value - stepSp.coerceAtLeast(1) >= minSp &&
                (maxTries <= 0 || tries < maxTries)
            if (result.hasVisualOverflow && canShrink) {
                fontSize = (fontSize.value - stepSp.coerceAtLeast(1)).sp
                tries++
            } else {
                settled = true
            }
        },
    )
}
