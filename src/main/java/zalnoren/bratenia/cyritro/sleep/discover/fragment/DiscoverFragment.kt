/*
 * Builds the Discover page's sound list and wires its entry points. onViewCreated sets up a
 * DiscoverNoiseAdapter with an empty list, hooks the buttons that open the mix editor, the saved
 * mixes, the explanation and the player, and registers mixTapped with AnalyticsManager. load
 * refills the adapter on every onResume and every onPageShown from SoundCatalog and the saved
 * mixes, inside a lifecycle coroutine. A MixSoundModel that reaches mixTapped is played through
 * the host activity's soundBinder. onDestroyView unregisters the observer and drops the adapter.
 */
package zalnoren.bratenia.cyritro.sleep.discover.fragment

import analytics.AnalyticsManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import database.AudioDatabaseHolder
import kotlinx.coroutines.launch
import page.SleepPage
import strings.StringDecoder
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.discover.activity.CustomSoundActivity
import zalnoren.bratenia.cyritro.sleep.discover.activity.DiscoverExplainActivity
import zalnoren.bratenia.cyritro.sleep.discover.adapter.DiscoverNoiseAdapter
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepSoundActivity
import zalnoren.bratenia.cyritro.sleep.hometracker.sound.SoundCatalog
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.TypeMixSoundModel
import zalnoren.bratenia.cyritro.sleep.service.SoundService
import zalnoren.bratenia.cyritro.sleep.soundmix.activity.SoundMixesActivity

/**
 * MainActivity's page for the sleep sounds (tab 1): the sounds by type, the user's own mixes on
 * top. A tapped mix plays through SoundService; the mix editor, the list of mixes, the player (with
 * its sleep timer) and the tab's explanation open from here.
 */
class DiscoverFragment : SleepPage() {

    /**
     * Set in onViewCreated and cleared in onDestroyView. A load that finishes after the view is
     * gone hands its sections to nothing.
     */
    private var noiseAdapter: DiscoverNoiseAdapter? = null

    /**
     * Kept in a field so that the same lambda instance can be removed in onDestroyView. Values of
     * any type other than MixSoundModel are ignored.
     */
    private val mixTapped: (Any) -> Unit = { value -> if (value is MixSoundModel) play(value) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_discover, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter starts with an empty list, and load fills it.
        val adapter = DiscoverNoiseAdapter(requireContext(), ArrayList()).also { noiseAdapter = it }
        view.findViewById<RecyclerView>(R.id.rv_discover).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        view.findViewById<View>(R.id.tv_create_mix).setOnClickListener { CustomSoundActivity.start(requireContext()) }
        view.findViewById<View>(R.id.tv_my_mixes).setOnClickListener { SoundMixesActivity.start(null, requireActivity()) }
        view.findViewById<View>(R.id.tv_discover_explain).setOnClickListener {
            startActivity(Intent(requireContext(), DiscoverExplainActivity::class.java))
        }
        view.findViewById<View>(R.id.tv_now_playing).setOnClickListener {
            startActivity(Intent(requireContext(), SleepSoundActivity::class.java))
        }
        // The observer lives from here until onDestroyView. Taps arriving in that span play
        // through play.
        AnalyticsManager.instance.observe(StringDecoder.decode("", ""), mixTapped)
    }

    override fun onResume() {
        super.onResume()
        load()
    }

    override fun onPageShown() = load()

    /** The sounds by type, with the user's mixes first when there are any. */
    private fun load() {
        // The context is null while the fragment is detached. In that case nothing is loaded.
        val context = context ?: return
        lifecycleScope.launch {
            val sections = SoundCatalog.sections(context)
            val own = AudioDatabaseHolder.mixes()
            // With no saved mixes, no empty "my mixes" section is added. Otherwise the section is
            // inserted at index 0 so it heads the list.
            if (own.isNotEmpty()) {
                sections.add(0, TypeMixSoundModel(MixSoundModel.TYPE_CUSTOM, context.getString(R.string.my_mixes), own.toMutableList()))
            }
            noiseAdapter?.setData(sections)
        }
    }

    private fun play(mix: MixSoundModel) {
        // Only a BaseActivity host can play, because the binder lives there. Any other host
        // returns early.
        val host = activity as? BaseActivity ?: return
        // The service is started before the binder is used. When soundBinder is still null,
        // playMix is skipped by the safe call.
        host.startService(Intent(host, SoundService::class.java))
        host.soundBinder?.playMix(mix)
        // isPlay is set whether or not the binder call ran.
        mix.isPlay = true
    }

    override fun onDestroyView() {
        // Matches the observe call in onViewCreated, so a tap after the view is gone does not
        // reach play.
        AnalyticsManager.instance.removeObserver(mixTapped)
        noiseAdapter = null
        super.onDestroyView()
    }
}
