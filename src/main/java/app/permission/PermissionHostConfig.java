/*
 * Resolves a host string for the current PermissionManager mode from the "permission/host" asset
 * and caches it on the singleton. The key is "permission_host_" followed by the mode. A missing
 * key, an unreadable asset or invalid JSON all give an empty string.
 */
package app.permission;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.pguide.utils.DataUtils;

import guide.PermissionManager;

import org.json.JSONObject;

public final class PermissionHostConfig {
   public static PermissionHostConfig instance;
   public String cachedHost;

   /**
    * Synchronized, so concurrent first calls cannot create two instances.
    */
   public static synchronized PermissionHostConfig getInstance() {
      if (instance == null) {
         instance = new PermissionHostConfig();
      }

      return instance;
   }

   public final String getHost(Context context) {
      // The value is filled only once, so a mode change after the first call does not change the
      // result.
      if (this.cachedHost == null) {
         StringBuilder builder = new StringBuilder();
         builder.append("permission_host_");
         builder.append(PermissionManager.getInstance().mode);
         String key = builder.toString();

         String host;
         try {
            AssetManager assets = context.getApplicationContext().getAssets();
            String data;
            try {
               data = DataUtils.getData(assets, "permission/host");
            } catch (Exception e) {
               e.printStackTrace();
               data = null;
            }

            // If reading failed, data is null, and parsing it throws into the outer catch, which
            // gives an empty host.
            JSONObject object = new JSONObject(data);
            if (object.has(key)) {
               host = object.optString(key);
            } else {
               host = "";
            }
         } catch (Exception e) {
            e.printStackTrace();
            host = "";
         }

         this.cachedHost = host;
      }

      return this.cachedHost;
   }
}
