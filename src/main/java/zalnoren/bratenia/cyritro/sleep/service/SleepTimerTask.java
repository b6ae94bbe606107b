/*
 * Counts down the sound service's sleep timer once a second on the service's handler. It fades the
 * mixer's volume over the last ten seconds and pauses playback when the count reaches zero. It
 * reads and decrements the service's timerSeconds and reposts the service's tick field, so that
 * field must hold this task.
 */
package zalnoren.bratenia.cyritro.sleep.service;

import strings.StringDecoder;

import logging.Logger;

import analytics.AnalyticsManager;

import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel;

public final class SleepTimerTask implements Runnable
{
    public final SoundService service;
    
    public SleepTimerTask(SoundService service)
    {
        this.service = service;
    }

    @Override
    public final void run()
    {
        SoundService service = this.service;
        // The fade is linear: at 7 seconds left the scale is 0.7, at 1 it is 0.1, and at 0 it is
        // 0.0 just before the pause below.
        if(service.timerSeconds < 10)
        {
            float volume = (float)(service.timerSeconds/10.0D);
            SoundService.getSoundManager().applyVolumeScale(volume);
        }
        // Zero or below ends the countdown. The task is not reposted, so the handler holds no
        // further tick.
        if(service.timerSeconds <= 0)
        {
            service.binder.pauseSounds();
            service.handler.removeCallbacks(service.tick);
            if (SoundService.getSoundManager().getPlayerCount() > 0)
            {
                MixSoundModel currentMix = SoundService.getSoundManager().mixModel;
                service.showNotification();
            }
            Logger.write(StringDecoder.decode("", ""));
        } else
        {
            if(!service.stopped && SoundService.getSoundManager().getPlayerCount() > 0)
            {
                MixSoundModel currentMix = SoundService.getSoundManager().mixModel;
                service.showNotification();
            }
            // The task reposts first and decrements afterwards. A count of 3 gives scales of 0.3,
            // 0.2 and 0.1 on three runs a second apart, and the pause comes on the fourth run.
            service.handler.postDelayed(service.tick, 1000L);
            AnalyticsManager.Companion.getInstance().send(StringDecoder.decode("", ""), service.timerSeconds);
            service.timerSeconds--;
        }
    }
}
