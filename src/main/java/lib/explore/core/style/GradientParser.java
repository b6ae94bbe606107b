package lib.explore.core.style;

import android.graphics.Color;

import org.json.JSONArray;

/**
 * Reads a gradient written as [angle, "#start", "#end"]: answers {angle, startColor, endColor},
 * or null when it cannot be read.
 */
public class GradientParser {
    public static int[] parse(String value) {
        try {
            return parse(new JSONArray(value));
        } catch (Exception e) {
            return null;
        }
    }

    static int[] parse(JSONArray array) {
        try {
            if (array == null || array.length() != 3) {
                return null;
            }
            return new int[]{array.getInt(0), Color.parseColor(array.getString(1)), Color.parseColor(array.getString(2))};
        } catch (Exception e) {
            return null;
        }
    }
}
