/*
 * Defines three shadow type constants, RSBlur, SoftLayer and BlurMask, with no behaviour.
 */
package androidx.compose.ui.common.modifier

enum class ShadowType { RSBlur, SoftLayer, BlurMask}
