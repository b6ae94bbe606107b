/*
 * Reads device facts. It finds the package of the default home app and caches it in a static
 * field. It normalizes the manufacturer name, and it reads system properties as strings or as an
 * integer extracted by a regex. Property reads try the getprop shell command first, then fall back
 * to reflection on android.os.SystemProperties, returning "1.0.0" when reflection fails.
 */
package app.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SystemUtils {
   public static String cachedHomePackage = "";

   public static String getHomePackage(Context context) {
      String packageName;
      try {
         packageName = cachedHomePackage;
         // An empty value means not yet resolved. A failed lookup leaves it empty, so the next
         // call tries again.
         if (packageName == null || packageName.equals("")) {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            // 65536 is PackageManager.MATCH_DEFAULT_ONLY. If nothing resolves, the resulting
            // exception is caught and the cached empty string is returned.
            packageName = context.getPackageManager().resolveActivity(intent, 65536).activityInfo.packageName;
            StringBuilder builder = new StringBuilder();
            builder.append("");
            builder.append(packageName);
            cachedHomePackage = builder.toString();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return cachedHomePackage;
   }

   public static String getManufacturer() {
      String manufacturer = Build.MANUFACTURER;
      String name = manufacturer;
      // When the manufacturer is reported as "unknown", the brand is used instead.
      if ("unknown".equals(manufacturer)) {
         name = Build.BRAND;
      }

      String result;
      if (name == null) {
         result = "";
      } else {
         // Lowercasing with Locale.ENGLISH keeps the comparisons below independent of the device
         // locale.
         result = name.toLowerCase(Locale.ENGLISH);
      }

      // Sub-brands are reported under their parent brand
      if (TextUtils.equals("realme", result)) {
         result = "oppo";
      } else if (TextUtils.equals("blackshark", result)) {
         result = "xiaomi";
      } else if (result.contains("hmd")) {
         result = "nokia";
      } else if (!result.contains("infinix") && !result.contains("tecno")) {
         return result;
      } else {
         result = "infinix";
      }

      return result;
   }

   // Reads a system property with getprop, falling back to android.os.SystemProperties
   public static String getSystemProperty(String name) {
      String value = null;
      BufferedReader reader = null;
      try {
         Process process = Runtime.getRuntime().exec("getprop ".concat(name));
         reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
         // Only the first output line is used. At end of stream readLine gives null, which falls
         // through to reflection.
         String line = reader.readLine();
         reader.close();
         value = line;
      } catch (IOException e) {
         e.printStackTrace();
      } finally {
         if (reader != null) {
            try {
               reader.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
      }

      // An empty line from getprop is not null, so it is returned as-is without trying reflection.
      if (value != null) {
         return value;
      }

      try {
         Class<?> systemProperties = Class.forName("android.os.SystemProperties");
         return (String)systemProperties.getDeclaredMethod("get", String.class).invoke(systemProperties, name);
      } catch (ClassNotFoundException e) {
         e.printStackTrace();
         return "1.0.0";
      } catch (NoSuchMethodException e) {
         e.printStackTrace();
         return "1.0.0";
      } catch (IllegalAccessException e) {
         e.printStackTrace();
         return "1.0.0";
      } catch (InvocationTargetException e) {
         e.printStackTrace();
         return "1.0.0";
      }
   }

   public static int getSystemPropertyInt(String name, Pattern pattern) {
      Matcher matcher = pattern.matcher(getSystemProperty(name));
      // The pattern must define capture group 1. Example: the pattern "(\d+)" on "12.3" finds "12"
      // and returns 12. No match, a null group, or a group that does not parse as an int (such as
      // one too large) gives 0.
      if (matcher.find()) {
         name = matcher.group(1);
         if (name != null) {
            int number;
            label23: {
               try {
                  number = Integer.parseInt(name);
               } catch (Throwable e) {
                  break label23;
               }

               return number;
            }
         }
      }

      return 0;
   }
}
