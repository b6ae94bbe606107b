/*
 * Shows the sync step of the guide in Compose, with a FitBitViewModel built lazily from this
 * activity's store through the three Sync producers. Window setup attaches ButtonAnimator. Compose
 * setup runs DisplayHelper and PageHelper before setting the content, and observe collects the
 * view model's g flow for the activity's lifecycle.
 */
package zalnoren.bratenia.cyritro.sleep.fitbit.activity

import anim.ButtonAnimator
import androidx.activity.compose.setContent
import androidx.compose.material.Surface
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.work.impl.model.U_2
import base.BaseComposeActivity
import display.DisplayHelper
import kotlinx.coroutines.launch
import page.PageHelper
import zalnoren.bratenia.cyritro.R
import viewmodel.FitBitViewModel

class GuideFitBitSyncActivity : BaseComposeActivity() {
    override fun getLayoutResId(): Int = R.layout.activity_empty

    val viewModel: FitBitViewModel by ViewModelLazy(
        FitBitViewModel::class,
        SyncViewModelStoreProducer(this),
        SyncProviderFactoryProducer(this),
        SyncCreationExtrasProducer(null, this),
    )

    override fun setupWindow() {
        ButtonAnimator.attach(this)
    }

    override fun setupCompose() {
        DisplayHelper.setup(this)
        PageHelper.setup(this)
        setContent {
            Surface {
                GuideFitBitSyncActivityScreen(
                    viewModel = viewModel
                )
            }
        }
    }

    override fun finish() {
        super.finish()
        // Must follow super.finish so that this transition is the one used for closing the
        // activity.
        overridePendingTransition(R.anim.anim_page_in_from_left, R.anim.anim_page_out_from_right)
    }

    override fun observe() {
        lifecycleScope.launch {
            // Collects until the lifecycle scope is cancelled.
            viewModel.g.collect(U_2(1))
        }
    }
}
