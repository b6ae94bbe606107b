/*
 * Collects the app package, app and system languages, SDK level, brand, device name, launcher
 * package and app version code at construction. toString then renders them as the query of a
 * "permission2.php" request.
 */
package android.ab.cf.bean;

import formatting.StringAppender;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import guide.PermissionManager;

import java.io.Serializable;
import java.util.Locale;

public class PermissionParams implements Serializable {
    public String pkg;
    public String os;
    public String osSdk;
    public String brand;
    public String device;
    public String lang_os;
    public String lang;
    public String versionCode;
    public String home;


    public PermissionParams(Context context, String pkg, String lang) {
        this.pkg = pkg;
        this.lang = lang;
        String homePackage = null;
        try {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            // If resolveActivity returns null, reading activityInfo throws and home stays null; a
            // result from the "android" package also leaves home null.
            ResolveInfo info = context.getApplicationContext().getPackageManager().resolveActivity(intent, 0);
            ActivityInfo activityInfo = info.activityInfo;
            if (activityInfo != null && !activityInfo.packageName.equals("android")) {
                homePackage = info.activityInfo.packageName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.home = homePackage;
        this.lang_os = PermissionManager.getOsLanguage();
        this.osSdk = StringAppender.concat(Build.VERSION.SDK_INT, "", new StringBuilder());
        this.brand = PermissionManager.getBrand();
        // Locale.ENGLISH keeps the lower-casing independent of the device locale, and an empty or
        // null Build.DEVICE becomes "".
        this.device = TextUtils.isEmpty(Build.DEVICE) ? "" : Build.DEVICE.toLowerCase(Locale.ENGLISH);

        int ver = 0;
        try {
            // versionCode stays 0 when the package lookup fails.
            ver = context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.versionCode = StringAppender.concat(ver, "", new StringBuilder());
    }


    @Override
    public String toString() {
        // Values are appended without URL encoding, and a null field is written as the text
        // "null", for example "home=null" when no launcher package was found.
        return new StringBuffer("permission2.php?")
                .append("home=" + home)
                .append("&lang=" + lang)
                .append("&lang_os=" + lang_os)
                .append("&pkg=" + pkg)
                .append("&vc=" + versionCode)
                .append("&os_sdk=" + osSdk)
                .append("&brand=" + brand)
                .append("&device=" + device)
                .toString();
    }
}
