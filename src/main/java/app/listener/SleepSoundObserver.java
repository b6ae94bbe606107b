/*
 * Lifecycle Observer of Object that passes every changed value and the target function to
 * DownloadUiUtils.invokeOnMain, along with a pair of string arguments picked by kind.
 */
package app.listener;

import androidx.lifecycle.Observer;

import app.download.DownloadUiUtils;
import app.journal.JournalFragment;
import kotlin.jvm.functions.Function1;
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.SleepSoundActivity;

public final class SleepSoundObserver implements Observer<Object> {
    public final int kind;
    public final Function1<Object, Object> target;

    public SleepSoundObserver(Function1<Object, Object> target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        // Kind 0 uses one pair of strings. Any other kind falls to the default, whose first string
        // is the same as the first string of the default in SleepActivityObserver.
        switch (kind) {
            case 0:
                {
                    String tag = SleepSoundActivity.TAG;
                    DownloadUiUtils.invokeOnMain("FHQUcDA=", "KExUPaXt", target, obj);
                    return;
                }
            default:
                {
                    JournalFragment.Companion companion = JournalFragment.Companion;
                    DownloadUiUtils.invokeOnMain("aXQ1cDA=", "tmu2MnTk", target, obj);
                    return;
                }
        }
    }
}
