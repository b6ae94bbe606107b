/*
 * Reports whether any network known to the ConnectivityManager is currently connected. It returns
 * false when the service is missing, no network is connected, or any lookup throws.
 */
package app.telemetry;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import strings.StringDecoder;

public final class NetworkUtil {
    public static boolean isNetworkAvailable(Context context) {
        boolean isConnected = false;
        try {
            // The service name comes from config text. A null service leaves the answer false.
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(StringDecoder.decode("", ""));
            if (connectivity != null) {
                Network[] allNetworks = connectivity.getAllNetworks();
                if (allNetworks != null) {
                    int i = 0;
                    // The loop stops at the first connected network. Networks with no info are
                    // skipped, and an empty array gives false.
                    while (true) {
                        if (i >= allNetworks.length) {
                            break;
                        }
                        NetworkInfo info = connectivity.getNetworkInfo(allNetworks[i]);
                        if (info == null || !info.isConnected()) {
                            i++;
                        } else {
                            isConnected = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isConnected;
    }
}
