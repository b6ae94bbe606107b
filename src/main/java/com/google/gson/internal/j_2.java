package com.google.gson.internal;

import android.ab.cf.bean.PermissionResponse;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/** Reads the permission guide's config (from the guide server or the bundled file): a JSON object named by PermissionResponse's fields, each intent as an intent URI. */
public final class j_2 {
   public static PermissionResponse j(Context context, String content) {
      PermissionResponse response = new PermissionResponse();
      try {
         l(context, response, new JSONObject(content));
      } catch (Exception e) {
         e.printStackTrace();
      }
      return response;
   }

   public static void l(Context context, PermissionResponse response, JSONObject object) throws Exception {
      response.code = object.optInt("code");
      response.message = object.optString("message");
      response.commonProtectUrl = object.optString("commonProtectUrl");
      response.autoMap = intents(object.optJSONObject("autoMap"));
      response.protectMap = intents(object.optJSONObject("protectMap"));
      response.overlayMap = intents(object.optJSONObject("overlayMap"));
      response.usageMap = intents(object.optJSONObject("usageMap"));
   }

   /** The day of the given time: the guide config is fetched again once a day. */
   public static String g(long time) {
      return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(time));
   }

   private static Map<Integer, Intent> intents(JSONObject object) throws Exception {
      if (object == null) {
         return null;
      }
      Map<Integer, Intent> map = new HashMap<>();
      for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
         String key = keys.next();
         map.put(Integer.valueOf(key), Intent.parseUri(object.getString(key), 0));
      }
      return map;
   }
}
