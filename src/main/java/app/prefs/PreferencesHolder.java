package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.bumptech.glide.e_2;

/** The permission guide's own preferences: the last check time and the last config that the guide server sent. */
public final class PreferencesHolder {
   public static SharedPreferences getPreferences() {
      return e_2.appContext().getSharedPreferences("permission_guide", Context.MODE_PRIVATE);
   }

   public static synchronized void saveResponse(String response) {
      getPreferences().edit().putString("permission_response", response).commit();
   }
}
