/*
 * Reads storage and limit values: a size entry from a key-value system file converted to bytes,
 * two integer limits from ConfigPrefs, and free space at a path through StatFs. The size and both
 * limits are cached in static fields after the first read, with -1 meaning not read yet.
 * readProperty finds the size entry, and parseScaled turns its number into bytes according to its
 * unit suffix.
 */
package app.telemetry;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import app.alarm.DebugLogger;
import app.config.ConfigPrefs;
import strings.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Pattern;

public final class StorageInfo {
    /**
     * Every result is cached, including 0 from a missing entry, so later calls skip the file.
     */
    public static long cachedStorageBytes = -1;
    public static StorageInfo instance = null;
    public static int cachedFirstLimit = -1;
    public static int cachedSecondLimit = -1;

    // Reads a size entry from a system file and converts its unit suffix to bytes; cached after the first call.
    public final synchronized long getStorageBytes() {
        long num;
        if (cachedStorageBytes == -1) {
            String value = readProperty(new File(StringDecoder.decode("", "")), StringDecoder.decode("", ""));
            // A missing file or key gives null, which TextUtils.isEmpty treats as empty, so 0 is
            // cached.
            if (TextUtils.isEmpty(value)) {
                num = 0;
            } else {
                String v = value.toUpperCase(Locale.US);
                long num2 = 0;
                try {
                    // Suffixes are tested in order, and a value that matches none stays 0.
                    // Upper-casing first lets lower-case units match.
                    if (v.endsWith(StringDecoder.decode("", ""))) {
                        num2 = parseScaled(1024, v, StringDecoder.decode("", ""));
                    } else if (v.endsWith(StringDecoder.decode("", ""))) {
                        num2 = parseScaled(1048576, v, StringDecoder.decode("", ""));
                    } else if (v.endsWith(StringDecoder.decode("", ""))) {
                        // 1048576 * 1024 is 1073741824, which is still within int range.
                        // parseScaled multiplies it by a long, so the product is computed in long.
                        num2 = parseScaled(1048576 * 1024, v, StringDecoder.decode("", ""));
                    }
                    num = num2;
                } catch (NumberFormatException e) {
                    DebugLogger.getInstance().logError(e);
                    num = num2;
                }
            }
            cachedStorageBytes = num;
        }
        return cachedStorageBytes;
    }

    public static long parseScaled(int scale, String value, String suffix) {
        // The suffix acts as a regular expression, and the text before its first match is trimmed
        // and parsed. Example: scale 1024 and a number of 2048 give 2097152.
        return scale * Long.parseLong(value.split(suffix)[0].trim());
    }

    public static int getFirstLimit(Context context) {
        // Read once from ConfigPrefs and logged. A value of -1 from ConfigPrefs would be read
        // again on every call.
        if (cachedFirstLimit == -1) {
            cachedFirstLimit = ConfigPrefs.getInt(5, context, null, StringDecoder.decode("", ""));
            DebugLogger.getInstance().logInfo(StringDecoder.decode("", "") + cachedFirstLimit);
        }
        return cachedFirstLimit;
    }

    public static int getSecondLimit(Context context) {
        // Caches the same way as getFirstLimit, passing 100 where that passes 5.
        if (cachedSecondLimit == -1) {
            cachedSecondLimit = ConfigPrefs.getInt(100, context, null, StringDecoder.decode("", ""));
            DebugLogger.getInstance().logInfo(StringDecoder.decode("", "") + cachedSecondLimit);
        }
        return cachedSecondLimit;
    }

    // Free space in MB at the given path, or 100 when it can't be read or is zero.
    public static float getFreeSpaceMb(String path) {
        try {
            StatFs stat = new StatFs(path);
            long blockSize = stat.getBlockSize();
            // The multiplication is done in long because blockSize is long, which keeps large
            // volumes from overflowing.
            long blockMb = stat.getFreeBlocks() * blockSize;
            long blockMb2 = blockMb / 1024;
            // Example: 1000 free blocks of 4096 bytes are 4096000 bytes, 4000 KB after integer
            // division, then 3.90625 MB.
            float freeMb = blockMb2 / 1024.0f;
            return freeMb > 0.0f ? freeMb : 100.0f;
        } catch (Exception e) {
            e.printStackTrace();
            return 100.0f;
        } catch (Error e2) {
            e2.printStackTrace();
            return 100.0f;
        }
    }

    // Returns the value of the first "key<separator>value" line whose key matches, or null.
    public static String readProperty(File configFile, String key) {
        String result = null;
        // A missing file skips reading and returns null.
        if (configFile.exists()) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(configFile), 1024);
                while (true) {
                    String line = br.readLine();
                    if (line == null) {
                        break;
                    }
                    // The separator pattern comes from config text. A limit of 2 splits only at
                    // the first match, so a value may contain the separator, and lines without it
                    // give one part and are skipped.
                    String[] split = Pattern.compile(StringDecoder.decode("", "")).split(line, 2);
                    // Keys must match exactly, including case.
                    if (split.length > 1 && split[0].equals(key)) {
                        result = split[1];
                        break;
                    }
                }
            } catch (Exception e) {
                DebugLogger.getInstance().logError(e);
            } finally {
                // The reader is closed even when reading fails. A close error is logged, and any
                // value already found is still returned.
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e2) {
                        DebugLogger.getInstance().logError(e2);
                    }
                }
            }
        }
        return result;
    }
}
