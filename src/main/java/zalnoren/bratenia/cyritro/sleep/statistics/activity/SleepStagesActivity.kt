/*
 * Hosts the sleep stages Compose screen without a toolbar, using the shared activity_compose
 * layout and filling it in setupContent from SleepStagesContent.content.
 */
package zalnoren.bratenia.cyritro.sleep.statistics.activity

import androidx.annotation.LayoutRes
import composebase.BaseComposeActivity
import composeui.ContentSetter
import zalnoren.bratenia.cyritro.R

class SleepStagesActivity : BaseComposeActivity() {

    companion object {

    }

    override val showsToolbar: Boolean
        get() = false

    @get:LayoutRes
    override val layoutRes: Int
        get() = R.layout.activity_compose

    override fun setupContent() {
        ContentSetter.setContent(this, SleepStagesContent.content)
    }

}
