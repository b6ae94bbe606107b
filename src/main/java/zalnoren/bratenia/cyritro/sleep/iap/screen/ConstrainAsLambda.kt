/*
 * Private ConstrainScope block linking an element's top and bottom to its parent.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.constraintlayout.compose.ConstrainScope

private val ConstrainAsLambda: ConstrainScope.() -> Unit = {
    // 整个 item 垂直居中
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
}
