package androidx.compose.ui.common.modifier

import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.semantics.Role
import kotlin.jvm.internal.Lambda

/**
 * Inspector callback that records the clickable's four arguments under fixed keys; Lambda arity 1
 * matches its one InspectorInfo parameter.
 */
internal class ClickableNoRippleInspectorInfo(
    private val enabled:Boolean,
    private val onClickLabel:String?,
    private val role: Role?,
    private val onClick: () -> Unit
) : Lambda<Unit>(1), (InspectorInfo) -> Unit {
    override fun invoke(info: InspectorInfo) {
        info.properties["enabled"] = enabled
        info.properties["onClickLabel"] = onClickLabel
        info.properties["role"] = role
        info.properties["onClick"] = onClick
    }

}
