/*
 * Runs an Android service that plays mixes of sounds through one static SoundMixer. While a mix
 * plays, it keeps a foreground media notification, a partial wake lock and a sleep timer. Bound
 * clients drive it through SoundBinder. Broadcasts reach SoundActionReceiver, which onCreate
 * registers, and it plays, pauses, stops or opens the timer screen, and it also pauses when audio
 * routes change. The fields stopped, timerSeconds, handler and tick are shared between the binder,
 * the receiver and SleepTimerTask. handler exists only after onCreate, so timer calls need the
 * service to have been created first.
 */
package zalnoren.bratenia.cyritro.sleep.service;

import android.app.Notification;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import strings.StringDecoder;

import app.alarm.NotificationUtil;
import app.alarm.SoundFlags;

import app.callbacks.ForegroundNotifier;

import app.media2.SoundMixer;
import app.media2.SoundPlayer;
import app.media2.SoundQueue;

import app.settings.AppSettings2;

import com.google.android.exoplayer2.ExoPlayer;

import logging.Logger;

import analytics.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepSoundActivity;
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel;
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel;

public class SoundService extends Service
{
    /**
     * The mixer is static and created lazily by getSoundManager, so the players and the current
     * mix live here rather than in a service instance.
     */
    public static SoundMixer soundManager;
    static
    {
        StringDecoder.decode("", "");
    }
    /**
     * These action strings are added to the receiver's filter in onCreate.
     */
    public static final String playAction = StringDecoder.decode("", "");
    public static final String pauseAction = StringDecoder.decode("", "");
    public static final String stopAction = StringDecoder.decode("", "");
    public static final String timerAction = StringDecoder.decode("", "");
    static
    {
        StringDecoder.decode("", "");
    }
    /**
     * The same id is used to start the foreground notification and to cancel it in
     * dismissNotification.
     */
    private final int notificationId = 2023;

    /**
     * Public variables
     */
    public boolean stopped = false;
    /** Where the playing mix stands in the list of mixes that started it; -1: none. */
    public int selectedIndex = -1;
    /**
     * Holds the seconds left on the sleep timer, and 0 means no timer. setTimer ignores 0,
     * startFadeTimer treats 0 as a pause, and SleepTimerTask decrements this value once a second.
     */
    public int timerSeconds;
    /**
     * The handler is created in onCreate, and the countdown is posted on it.
     */
    public Handler handler;
    /**
     * Holds the currently scheduled SleepTimerTask. startFadeTimer replaces it, and removing its
     * callbacks is how every path cancels the countdown.
     */
    public SleepTimerTask tick;
    /**
     * The wake lock is acquired and released only through setWakeLock in the shown code.
     */
    public PowerManager.WakeLock wakeLock = null;
    public PowerManager powerManager = null;
    public AudioManager audioManager = null;
    public final SoundBinder binder = new SoundBinder();
    public final SoundActionReceiver receiver = new SoundActionReceiver();

    /**
     * Creates the mixer on first use and returns that same instance afterwards, including to a
     * later service instance.
     */
    public static SoundMixer getSoundManager()
    {
        if (soundManager == null)
        {
            soundManager = new SoundMixer();
        }
        return soundManager;
    }

    /**
     * Cancels the notification and leaves the foreground state, removing the notification.
     * Failures are printed and swallowed, so the stop paths that call this continue.
     */
    public final void dismissNotification()
    {
        try
        {
            Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""));
            NotificationUtil.getManager(this).cancel(notificationId);
            stopForeground(true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the pending tick but does not touch the players. Unless the service is stopped, it
     * refreshes the notification so the paused state shows.
     */
    public final void pausePlayback()
    {
        Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""));
        handler.removeCallbacks(tick);
        if(stopped == false)
        {
            MixSoundModel currentMix = getSoundManager().mixModel;
            showNotification();
        }
    }

    /**
     * A true argument acquires a lock only when none is held, so repeated calls do not stack
     * acquisitions. A false argument releases only a held lock. The PowerManager is looked up once
     * and cached.
     */
    public final void setWakeLock(boolean timerOn)
    {
        if(powerManager == null)
            powerManager = (PowerManager)getSystemService(StringDecoder.decode("", ""));
        if (timerOn) {
            if (powerManager != null)
                if (wakeLock == null || !wakeLock.isHeld()) {
                    wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, StringDecoder.decode("", ""));
                    wakeLock.acquire();
                }
        } else {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    /**
     * Returns at once while AppSettings2.INSTANCE.f() is null. Otherwise it builds the
     * notification and starts the foreground state, passing the media playback type on API 34 and
     * above and -1 below that. Exceptions are printed and ignored.
     */
    public final void showNotification()
    {
        try
        {
            if(AppSettings2.INSTANCE.f() == null)
                return;
            Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""));
            Notification notification = NotificationUtil.buildNotification(this, NotificationUtil.channelId, 2);
            int notificationType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK : -1;
            if (notification != null)
                ForegroundNotifier.startForeground(this, notificationId, notification, notificationType);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final IBinder onBind(Intent intent)
    {
        return binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Touching the mixer here makes sure it exists before any broadcast or binder call.
        soundManager = getSoundManager();

        IntentFilter filter = new IntentFilter();

        // Add sound control actions
        filter.addAction(playAction);
        filter.addAction(pauseAction);
        filter.addAction(stopAction);
        filter.addAction(timerAction);

        // Add broadcast actions
        filter.addAction(StringDecoder.decode("", ""));
        filter.addAction(StringDecoder.decode("", ""));

        // Register the receiver(s)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(receiver, filter);

        // new Handler() binds to the looper of the thread running onCreate, so SleepTimerTask runs
        // on that thread.
        handler = new Handler();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is ignored, and START_STICKY asks the system to recreate the service if it is
        // killed.
        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        // The receiver and the pending tick are removed first, so no broadcast or countdown acts
        // during teardown. Playing sounds are paused because the static mixer survives the
        // service.
        unregisterReceiver(receiver);
        handler.removeCallbacks(tick);
        super.onDestroy();
        setWakeLock(false);
        if(binder!=null && binder.isPlaying())
            binder.pauseSounds();
        Logger.write(StringDecoder.decode("", ""));
    }

    /**
     * Sound Binder class provides accessibility for
     * sound service from activity
     */
    public final class SoundBinder extends Binder
    {
        public SoundService getService()
        {
            return SoundService.this;
        }
        /**
         * Stops every player and copies the mixer's sound list into SoundQueue. It then sets
         * stopped, so later notification refreshes are skipped, and drops the notification and the
         * wake lock.
         */
        public void forceStop()
        {
            getSoundManager().stopAll();
            handler.removeCallbacks(tick);
            SoundQueue.getInstance().setSounds(new ArrayList<>(getSoundManager().sounds));
            stopped = true;
            dismissNotification();
            setWakeLock(false);
        }
        /**
         * A value of 0 is ignored. While playing, the countdown starts at once; otherwise the
         * value is only stored, and the play broadcast starts it later through
         * startFadeTimer(timerSeconds).
         */
        public void setTimer(int timer)
        {
            if (timer != 0)
            {
                if (isPlaying())
                {
                    startFadeTimer(timer);
                } else
                {
                    timerSeconds = timer;
                }
            }
        }
        /**
         * Removes the old tick before posting a new task, which runs immediately, so a restart
         * never leaves two countdowns queued. A value of 0 pauses instead.
         */
        public void startFadeTimer(int timer)
        {
            if(timer == 0)
            {
                pausePlayback();
                return;
            }
            handler.removeCallbacks(tick);
            timerSeconds = timer;
            tick = new SleepTimerTask(SoundService.this);
            handler.post(tick);
        }
        /**
         * With no players this returns early, leaving the notification and wake lock as they are.
         * Otherwise it pauses the players, refreshes the notification, cancels the tick and
         * reports the timer through stopPlayback, then releases the lock.
         */
        public void pauseSounds()
        {
            if (getSoundManager().getPlayerCount() == 0)
                return;
            getSoundManager().pauseAll();
            if(stopped == false)
            {
                MixSoundModel currentMix = getSoundManager().mixModel;
                showNotification();
            }
            stopPlayback(true);
            setWakeLock(false);
            AppSettings2.INSTANCE.setShowHints(false);
        }
        /**
         * When sendData is true, the remaining timer seconds go to analytics. pausePlayback
         * refreshes the notification again, so pauseSounds shows it twice.
         */
        public void stopPlayback(boolean sendData)
        {
            pausePlayback();
            if (sendData)
                AnalyticsManager.current().send(StringDecoder.decode("", ""), timerSeconds);
            Logger.write(StringDecoder.decode("", ""));
        }
        public void playMix(MixSoundModel mix)
        {
            // A null mix or a null list does nothing, and an empty list stops everything instead
            // of building an empty mix.
            if (mix != null && mix.getSoundList() != null)
            {
                if (mix.getSoundList().size() == 0) {
                    stopSounds();
                    return;
                }
                if (audioManager == null)
                    audioManager = (AudioManager) getSystemService(StringDecoder.decode("", ""));
                if (audioManager != null && getSoundManager().playing)
                {
                    if (audioManager.isMusicActive())
                    {
                    }
                }
                SoundMixer soundManager = getSoundManager();
                // Existing players are stopped before both lists are cleared. Each entry then
                // appends one SoundModel copy and one SoundPlayer, so sounds and players stay
                // index-aligned.
                soundManager.stopAll();
                System.currentTimeMillis();
                soundManager.mixModel = mix;

                List<SoundModel> soundList = mix.getSoundList();
                if (soundList != null)
                {
                    soundManager.sounds.clear();
                    soundManager.players.clear();
                    for (int i = 0; i < soundList.size(); i++)
                    {
                        soundManager.sounds.addLast(new SoundModel(soundList.get(i)));
                        SoundPlayer soundPlayer = new SoundPlayer(SoundService.this, soundList.get(i));
                        int gain = soundList.get(i).getVolume();
                        soundPlayer.audio.setVolume(gain);
                        ExoPlayer player = soundPlayer.player;
                        // Stored volumes run from 0 to 100 and ExoPlayer takes 0 to 1, so a stored
                        // 40 becomes 0.4.
                        float volume = gain / 100.0F;
                        player.setVolume(volume);
                        soundManager.players.addLast(soundPlayer);
                    }
                    soundManager.playAll();
                }
                MixSoundModel model = getSoundManager().mixModel;

                // After playAll, the notification is shown, the queue is synced, and the wake lock
                // is taken.
                showNotification();
                SoundQueue.getInstance().setSounds(new ArrayList<>(getSoundManager().sounds));
                AnalyticsManager.Companion.getInstance().send(StringDecoder.decode("", ""));
                setWakeLock(true);
                AppSettings2.INSTANCE.setShowHints(true);
                SoundFlags.soundPlayed = true;
            }
        }

        /**
         * Unlike pauseSounds, this zeroes the timer and sets stopped. An exception in any step
         * skips the steps after it.
         */
        public void stopSounds()
        {
            try {
                getSoundManager().stopAll();
                SoundQueue.getInstance().setSounds(new ArrayList<>(getSoundManager().sounds));
                stopped = true;
                timerSeconds = 0;
                setWakeLock(false);
                dismissNotification();
            } catch (Exception ignored) {}
        }

        /**
         * Reports a running timer when a tick is queued, or when seconds remain with nothing
         * queued, so a value stored by setTimer while paused counts as running. It returns false
         * before onCreate has created the handler.
         */
        public boolean isTimerRunning()
        {
            if(handler != null)
            {
                boolean active = handler.hasCallbacks(tick);
                if(timerSeconds > 0 && !active)
                    active = true;
                return active;
            }
            return false;
        }

        /** The mix that plays, by the tracker's music page's name for it. */
        public MixSoundModel currentModel() {
            return getCurrentMix();
        }

        public void stop() {
            stopSounds();
        }

        public boolean isPlaying()
        {
            return getSoundManager().playing;
        }

        public MixSoundModel getCurrentMix()
        {
            return getSoundManager().mixModel;
        }

        public MixSoundModel currentMix()
        {
            return getCurrentMix();
        }

        /**
         * Sets the start page to -1 and sends an analytics event, and any failure is ignored.
         */
        public void resetAudioState() {
            try {
                AppSettings2.INSTANCE.setStartPage(-1);
                AnalyticsManager.Companion.getInstance().send(StringDecoder.decode("", ""));
            } catch (Exception ignored) { }
        }
    }

    /**
     * Broadcast receiver which handles
     * sound action broadcasts
     */
    private final class SoundActionReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Actions are tested in a fixed order, the first match wins, and unmatched actions do
            // nothing.
            String action = intent.getAction();
            if(StringDecoder.decode("", "").equals(action))
            {
                // Resumes only when the mixer has players. If getPageSize() is 0, the timer is
                // zeroed, and startFadeTimer(0) then calls pausePlayback. That removes the tick
                // and refreshes the notification while the players keep playing.
                if (getSoundManager().getPlayerCount() != 0)
                {
                    getSoundManager().playAll();
                    if (getSoundManager().getPlayerCount() > 0)
                    {
                        AnalyticsManager.Companion.getInstance().send(StringDecoder.decode("", ""));
                        if (AppSettings2.INSTANCE.getPageSize() == 0 && timerSeconds != 0)
                            timerSeconds = 0;
                        binder.startFadeTimer(timerSeconds);
                    }
                    setWakeLock(true);
                    AppSettings2.INSTANCE.setShowHints(true);
                }
            }else
                if(StringDecoder.decode("", "").equals(action))
                {
                    // Pauses but keeps the notification, because stopForeground(false) leaves it
                    // in place.
                    binder.pauseSounds();
                    stopForeground(false);
                }else
                    if(StringDecoder.decode("", "").equals(action))
                    {
                        // Sets stopped before pausing, so pauseSounds and pausePlayback skip the
                        // notification refresh. It then leaves the foreground state and asks the
                        // service to stop.
                        stopped = true;
                        dismissNotification();
                        binder.pauseSounds();
                        stopForeground(true);
                        stopSelf();
                    }else
                        if(StringDecoder.decode("", "").equals(action))
                        {
                            Intent timerIntent = new Intent(SoundService.this, SleepSoundActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
                            // service context.
                            timerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(timerIntent);
                        }else
                            if(StringDecoder.decode("", "").equals(action))
                            {
                                if(intent.hasExtra(StringDecoder.decode("", "")))
                                {
                                    // Pauses only when the extra is present, its value is 0 and
                                    // sounds are playing; a missing extra does nothing.
                                    if(intent.getIntExtra(StringDecoder.decode("", ""), 0) == 0)
                                    {
                                        if(binder.isPlaying())
                                            binder.pauseSounds();
                                    }
                                }
                            }else
                                if(StringDecoder.decode("", "").equals(action))
                                {
                                    int bluetoothState = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET);
                                    // A value of 0 is BluetoothProfile.STATE_DISCONNECTED, so
                                    // sounds pause when the headset profile is not connected.
                                    if(bluetoothState == 0)
                                    {
                                        binder.pauseSounds();
                                    }
                                }
        }
    }

}
