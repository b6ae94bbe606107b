/*
 * Keeps a bound connection to SleepMontorService and decides, when that connection drops, whether
 * to restart and rebind it or to stop itself. onCreate registers a local receiver whose actions
 * arrive in onAliveEvent, registers a system receiver and sets running. Each onStartCommand binds,
 * and onDestroy unregisters both receivers and unbinds. The connection callback, onAliveEvent and
 * stopKeepAlive share the running, bound and remoteService fields, so stopping through
 * stopKeepAlive turns off later restarts and rescheduling.
 */
package zalnoren.bratenia.cyritro.sleep.keeplive.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.PowerManager;
import android.os.Process;
import android.util.Log;

import strings.StringDecoder;

import app.alarm.ErrorLogger;

import keepalive.LogHelper;
import keepalive.KeepAliveScheduler;
import keepalive.ServiceChecker;

import receivers.LocalReceiverRegistry;

import binder.ServiceHolder;

import app.settings.AppSettings;
import app.settings.AppSettings2;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import zalnoren.bratenia.cyritro.sleep.keeplive.IMyAidlInterface;
import zalnoren.bratenia.cyritro.sleep.keeplive.receiver.ShouldAliveReceiver;
import zalnoren.bratenia.cyritro.sleep.service.SleepMontorService;

/**
 * Implementing the registry callback lets the local receiver created in onCreate pass each
 * received action straight to onAliveEvent.
 */
public class ShouldAliveService extends Service implements LocalReceiverRegistry.Callback {
    public static final String logTag = StringDecoder.decode("", "");

    /**
     * Assigned only in onServiceConnected and never cleared, so after a disconnect it still holds
     * the last interface, which the disconnect handler then queries; those calls may throw and are
     * caught.
     */
    public IMyAidlInterface remoteService;
    /**
     * Holds the result of the most recent bindService call; onDestroy unbinds only when it is
     * true.
     */
    public boolean bound;

    public ServiceHolder<ShouldAliveService> binder;
    /**
     * True from the end of onCreate until stopKeepAlive; it gates both the restart on disconnect
     * and the alarm rescheduling in onAliveEvent.
     */
    public boolean running;

    public LocalReceiverRegistry<ShouldAliveService> localReceiver = null;
    public ShouldAliveReceiver receiver = null;

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName className, IBinder service) {
            IMyAidlInterface remote;
            if (service == null) {
                remote = null;
            } else {
                // Use the local interface when in-process, otherwise talk through the proxy
                IInterface local = service.queryLocalInterface(IMyAidlInterface.Stub.DESCRIPTOR);
                remote = local instanceof IMyAidlInterface ? (IMyAidlInterface) local
                        : new IMyAidlInterface.Stub.Proxy(service);
            }
            remoteService = remote;
            LogHelper.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + className + StringDecoder.decode("", "") + hashCode());
        }

        @Override
        public final void onServiceDisconnected(ComponentName className) {
            LogHelper.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + AppSettings.INSTANCE.getTutorialDone() + StringDecoder.decode("", "") + running + StringDecoder.decode("", "") + AppSettings2.INSTANCE.getKeepAlive());
            // All of the alive and running checks and any restart happen only when ServiceChecker
            // allows keep-alive; the broadcast below is sent either way.
            if (ServiceChecker.shouldKeepAlive(ShouldAliveService.this)) {
                boolean monitorRunning = false;
                boolean isAlive = false;
                boolean reachable = false;
                try {
                    IMyAidlInterface remote = remoteService;
                    if (remote != null) {
                        isAlive = remote.isAlive();
                        // Set only after isAlive() returned without throwing, so a null or failing
                        // remote leaves isAlive and reachable both false.
                        reachable = true;
                    }
                } catch (Exception ignored) {
                }
                // The running state is only asked for when the alive query succeeded
                if (reachable) {
                    try {
                        monitorRunning = remoteService.isRunning();
                    } catch (Exception ignored) {
                    }
                }
                LogHelper.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + isAlive + StringDecoder.decode("", "") + monitorRunning);
                // Restart happens only for running=true, isAlive=true and monitorRunning=false.
                // With isAlive=false, the alarm with id 11 is cancelled and this service stops
                // itself; with running=false or monitorRunning=true while alive, only a log line
                // is written.
                if (!running || !isAlive || monitorRunning) {
                    LogHelper.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    if (!isAlive) {
                        KeepAliveScheduler.cancelAlarm(11, ShouldAliveService.this);
                        stopKeepAlive();
                        LogHelper.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    }
                } else {
                    LogHelper.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    try {
                        // The service is started before binding, so it stays running as a started
                        // service even after this binding is dropped; a failure in either call is
                        // printed and the error report below is still sent.
                        ShouldAliveService.this.startService(new Intent(ShouldAliveService.this, SleepMontorService.class));
                        bindSleepService();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ErrorLogger.report(ShouldAliveService.this, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
            }
            // Runs for every disconnect, and which of two actions is broadcast depends only on
            // whether the screen is on.
            PowerManager pm = (PowerManager) ShouldAliveService.this.getSystemService(StringDecoder.decode("", ""));
            boolean screenOn = pm.isScreenOn();
            if (screenOn) {
                Intent in = new Intent(StringDecoder.decode("", ""));
                sendBroadcast(in);
                return;
            }
            Intent in = new Intent(StringDecoder.decode("", ""));
            sendBroadcast(in);
        }
    };

    public final void bindSleepService() {
        try {
            // BIND_ABOVE_CLIENT asks the system to treat the bound service as more important than
            // this client when reclaiming memory. If bindService throws, bound keeps its previous
            // value.
            bound = bindService(new Intent(this, SleepMontorService.class), connection, Context.BIND_ABOVE_CLIENT);
            LogHelper.log(ShouldAliveService.logTag, StringDecoder.decode("", "") + bound);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onAliveEvent(Context context, String action) {
        // The two action checks are independent, so each is tested for every event. For the first,
        // the alarm with id 11 is cancelled and scheduled again with 1000L, but only while
        // running.
        if (StringDecoder.decode("", "").equals(action)) {
            Log.e(ShouldAliveService.logTag, StringDecoder.decode("", ""));
            if (running) {
                KeepAliveScheduler.cancelAlarm(11, ShouldAliveService.this);
                KeepAliveScheduler.scheduleWakeup(ShouldAliveService.this, 11, 1000L);
            }
        }
        if (StringDecoder.decode("", "").equals(action)) {
            stopKeepAlive();
            Log.e(ShouldAliveService.logTag, StringDecoder.decode("", ""));
        }
    }

    public final void stopKeepAlive() {
        // Clearing running before stopSelf means a disconnect or alive event that arrives before
        // destruction no longer restarts or reschedules.
        running = false;
        stopSelf();
        LogHelper.log(ShouldAliveService.logTag, StringDecoder.decode("", "") + AppSettings2.INSTANCE.getKeepAlive());
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        LogHelper.log(logTag, StringDecoder.decode("", "") + Process.myPid() + StringDecoder.decode("", "") + Process.myTid() + StringDecoder.decode("", "") + Process.myUid());
        // Keeps an existing holder instead of replacing it.
        if (binder == null) binder = new ServiceHolder<>();

        NotificationManager nm = (NotificationManager) getSystemService(StringDecoder.decode("", ""));

        localReceiver = new LocalReceiverRegistry<>(this);
        IntentFilter filter = new IntentFilter(StringDecoder.decode("", ""));
        filter.addAction(StringDecoder.decode("", ""));
        // Passing this to the registry routes its broadcasts to onAliveEvent, and registering with
        // LocalBroadcastManager limits them to broadcasts sent inside this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, filter);

        receiver = new ShouldAliveReceiver();
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(StringDecoder.decode("", ""));
        filter1.addAction(StringDecoder.decode("", ""));
        filter1.addAction(StringDecoder.decode("", ""));
        filter1.addAction(StringDecoder.decode("", ""));
        // A context receiver with four actions; it is registered here and unregistered in
        // onDestroy.
        this.registerReceiver(receiver, filter1);

        // Set only after both receivers are registered.
        running = true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (localReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
            // Fields are nulled after unregistering, so the null checks skip an unregister for a
            // receiver that is not set.
            localReceiver = null;
        }
        if (receiver != null) {
            this.unregisterReceiver(receiver);
            receiver = null;
        }
        if (connection != null) {
            try {
                if (bound) {
                    // Failures during unbinding are swallowed so the rest of the teardown is not
                    // interrupted.
                    unbindService(connection);
                    LogHelper.log(logTag, StringDecoder.decode("", ""));
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Returns the default start result of the base class. Each start command calls bindService
        // again with the same connection object.
        int res = super.onStartCommand(intent, flags, startId);
        bindSleepService();
        return res;
    }
}
