package zalnoren.bratenia.cyritro.sleep.music.activity

import android.content.Context
import android.content.Intent
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.property.d
import androidx.compose.material.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.lifecycleScope
import base.BaseSoundActivity
import databinding.LyComposeBinding
import dialog.DialogFactory
import handler.EffectHandler
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.music.vm.MeditationDetailAction
import zalnoren.bratenia.cyritro.sleep.music.vm.MeditationDetailVm

class MeditationDetailActivity : BaseSoundActivity<LyComposeBinding>() {
    companion object {
        val EXTRA_ID = d.b("", "")

        fun start(context: Context, id: Long) {
            val intent =
                Intent(context, MeditationDetailActivity::class.java)
            intent.putExtra(d.b("", ""), id)
            context.startActivity(intent)
        }
    }

    val viewModel: MeditationDetailVm by viewModels()

    override fun getBindingClass(): Class<LyComposeBinding> {
        return LyComposeBinding::class.java
    }

    override val isBottomBarVisible: Boolean
        get() = false

    override fun syncCurrentSound() {

    }

    val lazyArgs = lazy {
        intent?.getLongExtra(EXTRA_ID, 0L) ?: 0L
    }

    override fun observe() {
        lifecycleScope.launch {
            viewModel.g.collect(EffectHandler(this@MeditationDetailActivity, 4))
        }
    }

    override fun getEventKeys(): Array<String> {
        return arrayOf(
            d.b(
                "",
                ""
            ),
            d.b(
                "",
                ""
            ),
        )
    }

    override fun handleEvent(event: String, vararg args: Any?) {
        when (event) {
            d.b(
                "",
                ""
            ) -> finish()
            d.b("", "") -> {
                val dialog = DialogFactory.create(false, this)
                dialog?.show()
                viewModel.k(MeditationDetailAction.Refresh)
            }

            else -> {}
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.ly_compose
    }

    override fun initView() {
        val id = intent?.getLongExtra(EXTRA_ID, 0L) ?: 0L
        viewModel.initData(id)
        setContent {
            val state = viewModel.e.collectAsState().value
            Surface {
                MeditationDetailScreen(state, this@MeditationDetailActivity)
            }
            LaunchedEffect(Unit) {
                onMeditationShown(this@MeditationDetailActivity, id)
            }
        }
    }
}
