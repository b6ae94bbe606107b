/*
 * Posts a payload describing the device and app over HTTPS to the URL saved in ConfigPrefs and
 * returns the response body. fetch opens the connection and gathers screen size and version code.
 * It then has buildPayload assemble a JSON object under the keys in paramKeys, placed after a
 * level value read from preferences. Any failure yields an empty string, and the finally block
 * closes the streams and the connection whatever the outcome.
 */
package app.telemetry;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import app.config.ConfigPrefs;
import app.consent.PrivacyConsentManager;
import strings.StringDecoder;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteFetcher {
    public final Context context;

    public RemoteFetcher(Context context) {
        this.context = context;
        // Field initialisers run before this body, so this replaces packageName's default with the
        // real package name.
        this.packageName = context.getPackageName();
    }

    // Posts the device payload to the configured URL and returns the response body, or "" on failure.
    public final String fetch() {
        String decodedString = "";
        InputStreamReader input = null;
        OutputStream os = null;
        HttpsURLConnection connection = null;
        try {
            // A malformed or missing saved URL throws here and fetch returns the empty string. A
            // non-HTTPS URL fails the cast and ends the same way.
            URL url = new URL(ConfigPrefs.readSavedConfig(this.context));
            connection = (HttpsURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // Both the connect and read limits are 10 seconds, so a stalled server holds the
            // caller only about that long per phase.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(StringDecoder.decode("", ""));
            connection.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            connection.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
            // Width comes first, then a separator from config text, then height.
            String display = metrics.widthPixels + StringDecoder.decode("", "") + metrics.heightPixels;
            // getPackageInfo throws if the package is not found, which lands in the catch below.
            int appCode = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
            String payload = this.buildPayload(appCode, display);
            if (payload != null) {
                os = connection.getOutputStream();
                // The body is written with the platform default charset, and getResponseCode below
                // completes the request.
                os.write(payload.getBytes());
                // Only status 200 reads a body; any other status leaves the result empty.
                if (200 == connection.getResponseCode()) {
                    input = new InputStreamReader(connection.getInputStream());
                    // Reads in chunks of 8192 chars until read returns -1, appending only the n
                    // chars actually filled.
                    char[] buf = new char[8192];
                    StringBuffer result = new StringBuffer();
                    while (true) {
                        int n = input.read(buf);
                        if (n == -1) {
                            break;
                        }
                        result.append(buf, 0, n);
                    }
                    decodedString = result.toString();
                    // The body is logged only once privacy consent has been accepted.
                    if (PrivacyConsentManager.consentAccepted) {
                        Log.e(StringDecoder.decode("", ""), decodedString);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } finally {
            // Output is flushed and closed before the input. An IOException in any close skips the
            // closes after it.
            try {
                if (os != null) {
                    os.flush();
                    os.close();
                }
                if (input != null) {
                    input.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return decodedString;
    }

    /**
     * Eleven keys, indexed 0 to 10 in buildPayload; their order must match the put calls there.
     */
    public final String[] paramKeys = {StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    public String packageName = StringDecoder.decode("", "");

    public final String buildPayload(int appCode, String screenResolution) {
        String country;
        String[] keys = this.paramKeys;
        JSONObject payload = new JSONObject();
        // Defaults to 2 when no value is saved. It decides which fields are added and is also
        // written into the output ahead of the JSON.
        int backwardCompatibility = ConfigPrefs.getPreferences(this.context).getInt(StringDecoder.decode("", ""), 2);
        try {
            // keys[0] gets the default locale's country code and keys[2] its language code.
            String language = Locale.getDefault().getCountry();
            payload.put(keys[0], language);
            // The current time is formatted in English with a pattern from config. Then at most
            // one of two prefixes is rewritten before the text is stored under keys[1], and the
            // first matching prefix wins.
            String time = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.ENGLISH).format(Long.valueOf(System.currentTimeMillis()));
            if (time.startsWith(StringDecoder.decode("", ""))) {
                country = time.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } else {
                country = time.startsWith(StringDecoder.decode("", "")) ? time.replace(StringDecoder.decode("", ""), StringDecoder.decode("", "")) : time;
            }
            payload.put(keys[1], country);
            payload.put(keys[2], Locale.getDefault().getLanguage());
            payload.put(keys[3], 0);
            payload.put(keys[4], screenResolution);
            payload.put(keys[5], appCode);
            payload.put(keys[6], Build.VERSION.SDK_INT);
            payload.put(keys[7], this.packageName);
            payload.put(keys[8], this.context.getResources().getDisplayMetrics().density);
            // Only at level 3 are the lower-cased manufacturer and a saved preference string
            // added. Joining with "" turns a null MANUFACTURER into the text null.
            if (backwardCompatibility == 3) {
                payload.put(keys[9], ("" + Build.MANUFACTURER).toLowerCase());
                payload.put(keys[10], ConfigPrefs.getPreferences(this.context).getString(StringDecoder.decode("", ""), ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = payload.toString();
        StringBuffer stringBuffer = new StringBuffer();
        // The output is a config prefix followed directly by the level number, then a separator,
        // then the JSON text; with the default level this gives the prefix, 2, the separator and
        // the JSON.
        return stringBuffer.append(StringDecoder.decode("", "") + backwardCompatibility).append(StringDecoder.decode("", "")).append(jsonString).toString();
    }
}
