package mediation;

import android.content.Context;

import app.platform.PlatformBase;
import model.AdError;
import model.AdLoadedInfo;

/** Hears whether an ad network's ad loaded. */
public interface AdLoadCallback extends PlatformBase.Listener {
    void onSuccess(Context context, AdLoadedInfo info);

    void onFailure(Context context, AdError error);
}
