/*
 * Builds the list content as three items in fixed order: a header from the flag and statement, a
 * body given the pager state plus the shared states, then a footer.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import zalnoren.bratenia.cyritro.sleep.iap.vm.IapV1State

/**
 * The two mutable states are passed on as state objects rather than read values, so the body can
 * observe and write them later.
 */
class LazyColumnContent(
    val isOpenIPOHeader: Boolean,
    val statement: Int,
    val carouselPagerState: IapV1State,
    val finalExpandState: MutableState<Boolean>,
    val carouselItemOffsetYState: MutableFloatState
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            // 1. Header
            item(
                content = HeaderItem(
                    isOpenIPOHeader,
                    statement
                )
            )

            // 2. Body
            item(
                content = BodyItem(
                    carouselPagerState,
                    finalExpandState,
                    carouselItemOffsetYState
                )
            )

            // 3. Footer
            item(
                content = Footer
            )
        }
    }
}
