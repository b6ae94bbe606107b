/*
 * Hosts the second sleep stages Compose screen without a toolbar, using the shared
 * activity_compose layout and filling it in setupContent from SleepStagesV2Content.content.
 */
package zalnoren.bratenia.cyritro.sleep.statistics.activity

import androidx.annotation.LayoutRes
import composebase.BaseComposeActivity
import composeui.ContentSetter
import zalnoren.bratenia.cyritro.R

class SleepStagesActivityV2 : BaseComposeActivity() {

    companion object {

    }

    override val showsToolbar: Boolean
        get() = false

    @get:LayoutRes
    override val layoutRes: Int
        get() = R.layout.activity_compose

    override fun setupContent() {
        ContentSetter.setContent(this, SleepStagesV2Content.content)
    }

}
