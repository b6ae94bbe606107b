/*
 * Lifecycle Observer that hands each changed value, together with target, to
 * DownloadUiUtils.invokeOnMain. kind only chooses which pair of string arguments goes with the
 * call.
 */
package app.listener;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import app.download.DownloadUiUtils;
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepActivity;

public final class SleepActivityObserver implements Observer {
    public final int kind;
    public final Function1 target;

    public SleepActivityObserver(Function1 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        // Kind 0 has its own pair of strings, and every other kind shares the default pair. target
        // and the value are passed unchanged in both cases.
        switch (kind) {
            case 0:
                {
                    SleepActivity.Companion companion = SleepActivity.Companion;
                    DownloadUiUtils.invokeOnMain("T3QHcDA=","cEkj1G7F", target, obj);
                    return;
                }
            default:
                DownloadUiUtils.invokeOnMain("aXQ1cDA=", "lCJrvj62", target, obj);
                return;
        }
    }
}
