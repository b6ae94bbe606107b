/*
 * Opens a player page for one track: start puts the type key and the id into the intent, and
 * initViews looks the track up by that id and shows its name.
 */
package zalnoren.bratenia.cyritro.sleep.music.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView
import base.BaseActivity
import zalnoren.bratenia.cyritro.sleep.music.vm.MusicTracks

/** The player of a music or story track: shows the track that [start] names. */
class AudioPlayActivity : BaseActivity() {
    override fun hasToolbar() = false

    override fun initViews() {
        // A missing id extra reads as 0, and the id is widened to Long for the lookup; an id that
        // MusicTracks does not know gives null.
        val track = MusicTracks.track(intent.getIntExtra(EXTRA_ID, 0).toLong())
        // The page is a single TextView built in code, with no layout resource; with no track
        // found it shows empty text.
        setContentView(TextView(this).apply { text = track?.let { getString(it.nameRes) }.orEmpty() })
    }

    companion object {
        private const val EXTRA_TYPE = "typeKey"
        private const val EXTRA_ID = "mixSoundId"

        fun start(context: Context, typeKey: String, mixSoundId: Int) {
            context.startActivity(Intent(context, AudioPlayActivity::class.java).putExtra(EXTRA_TYPE, typeKey).putExtra(EXTRA_ID, mixSoundId))
        }
    }
}
