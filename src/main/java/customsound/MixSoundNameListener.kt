/*
 * Shows a new name for the activity's current mix and posts a NameSetRunnable. Only when the name
 * differs does it rename the mix, mark the activity dirty and rename the stored audio record whose
 * Int1 equals the mix id.
 */
package customsound

import androidx.appcompat.widget.AppCompatTextView
import database.AudioDatabaseHolder
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.discover.activity.CustomSoundActivity
import zalnoren.bratenia.cyritro.sleep.greendao.UserAudioDataDao

class MixSoundNameListener(private val mActivity: CustomSoundActivity) : (String) -> Unit {
    override fun invoke(name: String) {
        // If no mix is loaded, the view is not touched at all.
        val mixSound = mActivity.mixSound ?: return
        // The old name is captured before any change so the comparison below sees it.
        val oldName = mixSound.name
        (mActivity.findCachedViewById(R.id.tv_custom_mix_sounds_name) as AppCompatTextView).text = name
        (mActivity.findCachedViewById(R.id.tv_custom_mix_sounds_name) as AppCompatTextView)
            .post(NameSetRunnable(mActivity))
        if (oldName != name) {
            mixSound.let {
                it.name = name
                mActivity.dirty = true
            }
            val mixSoundId = mixSound.mixSoundId
            try {
                AudioDatabaseHolder.daoSession?.run {
                    audioDataDao.queryBuilder()
                        .where(UserAudioDataDao.Properties.Int1.eq(mixSoundId))
                        .unique()?.let {
                            it.name = name
                            audioDataDao.update(it)
                        }
                }
            } catch (e: Exception) {
                // Database errors are only printed, and the in-memory rename and dirty flag
                // remain.
                e.printStackTrace()
            }
        }
    }
}
