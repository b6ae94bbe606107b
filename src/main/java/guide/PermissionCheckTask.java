/*
 * Loads the permission guide config into a PermissionManager and, when the phone is online,
 * decides whether to fetch it again. The response saved in preferences is applied first. If none
 * is stored, the bundled permission asset is searched for the entry keyed by this phone's maker,
 * and the result is applied even if nothing matched. Only then is connectivity checked.
 * fetchConfig runs when j_2.g gives different strings for the current time and for the manager's
 * last check time.
 */
package guide;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.gson.internal.j_2;
import android.ab.cf.bean.PermissionResponse;
import com.google.pguide.utils.DataUtils;

import java.util.Iterator;

import org.json.JSONObject;

import app.permission.SystemUtils;

import app.prefs.PreferencesHolder;

public final class PermissionCheckTask implements Runnable {
    public final Context context;
    public final boolean forceCheck;
    public final PermissionManager manager;

    public PermissionCheckTask(PermissionManager manager, Context context) {
        this.manager = manager;
        this.context = context;
        // Always false here, so the fetch below depends only on the time comparison.
        forceCheck = false;
    }

    @Override
    public final void run() {
        String savedResponse;
        // Locks the same class that PermissionManager locks around its own preference reads and
        // writes.
        synchronized (PreferencesHolder.class) {
            savedResponse = PreferencesHolder.getPreferences().getString("permission_response", "");
        }
        if (!TextUtils.isEmpty(savedResponse)) {
            manager.applyResponse(j_2.j(context, savedResponse));
        } else {
            // No stored response: use the bundled config entry for this manufacturer
            PermissionResponse response = new PermissionResponse();
            try {
                AssetManager assets = context.getAssets();
                String data;
                try {
                    data = DataUtils.getData(assets, "permission/permission");
                } catch (Exception e) {
                    e.printStackTrace();
                    data = null;
                }
                JSONObject object = new JSONObject(data);
                Iterator<String> keys = object.keys();
                // Key and maker are both lowercased, so a key of "Xiaomi" matches the maker
                // "xiaomi"; only the first match is used.
                String manufacturer = SystemUtils.getManufacturer().toLowerCase();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (TextUtils.equals(key.toLowerCase(), manufacturer)) {
                        j_2.l(context, response, object.getJSONObject(key));
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            manager.applyResponse(response);
        }
        boolean connected = false;
        try {
            // One connected network among all known ones is enough; any failure here leaves
            // connected false, which skips the fetch.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                Network[] networks = connectivityManager.getAllNetworks();
                for (Network network : networks) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.isConnected()) {
                        connected = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (connected) {
            long lastCheckTime = manager.getLastCheckTime();
            j_2.g(lastCheckTime);
            boolean overdue = forceCheck? true : !TextUtils.equals(j_2.g(System.currentTimeMillis()), j_2.g(lastCheckTime));
            if(overdue) {
                manager.fetchConfig(context);
            }
        }
    }

}
