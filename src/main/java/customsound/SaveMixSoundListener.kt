/*
 * On save, stops the current mix and copies pageSize into the service timer. It then sets
 * startPage to -1, calls presenter and deletes the stored audio record for the mix id. Finally it
 * reopens the mix through startMix with true.
 */
package customsound

import database.AudioDatabaseHolder
import app.settings.AppSettings2 as AppSettings
import zalnoren.bratenia.cyritro.sleep.discover.activity.CustomSoundActivity
import zalnoren.bratenia.cyritro.sleep.greendao.UserAudioDataDao
import zalnoren.bratenia.cyritro.sleep.weight.popwindow.SleepWallpaperPopup

class SaveMixSoundListener(private val mActivity: CustomSoundActivity) :
    SleepWallpaperPopup.SaveListener {
    override fun onSave() {
        // With no mix loaded, nothing is stopped, deleted or reopened.
        val mixSound = mActivity.mixSound ?: return
        mActivity.soundBinder?.forceStop()

        mActivity.soundBinder?.apply {
            service.timerSeconds = AppSettings.pageSize
        }
        AppSettings.startPage = -1
        mActivity.presenter()
        val mixSoundId = mixSound.mixSoundId
        try {
            // Drop the stored audio record that belongs to this mix
            AudioDatabaseHolder.daoSession?.run {
                audioDataDao.delete(
                    audioDataDao.queryBuilder()
                        .where(UserAudioDataDao.Properties.Int1.eq(mixSoundId))
                        .unique()
                )
            }
        } catch (e: Exception) {
            // Any lookup or delete error is only printed, and the mix is still reopened below.
            e.printStackTrace()
        }
        CustomSoundActivity.startMix(mActivity, mixSound.mixSoundId, true)
    }
}
