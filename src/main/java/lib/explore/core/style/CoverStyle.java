/*
 * Parses a module cover from JSON and applies it to a CoverView; isValid guards bind, and apply
 * only delegates to bind.
 */
package lib.explore.core.style;

import android.text.TextUtils;

import com.cylalor.explore.view.CoverView;

import org.json.JSONObject;

/** A cover of a module's JSON: an image ("datavalue") and/or a gradient ("bggradientcolor"). */
public class CoverStyle {
    public String image;
    public int[] gradient;

    public CoverStyle(JSONObject json) {
        image = json.optString("datavalue", "");
        // GradientParser answers null for a missing or malformed array, so the cover falls back to
        // its image alone.
        gradient = GradientParser.parse(json.optJSONArray("bggradientcolor"));
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(image) || gradient != null;
    }

    public boolean bind(CoverView view) {
        // False means nothing was set on the view.
        if (view == null || !isValid()) {
            return false;
        }
        if (gradient != null) {
            view.setGradient(gradient);
        }
        if (!TextUtils.isEmpty(image)) {
            view.setImage(image);
        }
        return true;
    }

    public boolean apply(CoverView view) {
        return bind(view);
    }
}
