package lib.explore.core.style;

import android.text.TextUtils;

import com.cylalor.explore.view.IconView;

import lib.common.base.device.display.metrics.DensityUtil;

import org.json.JSONObject;

/**
 * An icon of a module's JSON: image ("datavalue"), gradient ("bggradientcolor"), "shadow",
 * "maxradius" (round) and "radius" (dp).
 */
public class IconStyle {
    public String image;
    public int[] gradient;
    public boolean showShadow;
    public boolean maxRadius;
    public int radius;

    public IconStyle(JSONObject json) {
        image = json.optString("datavalue", "");
        gradient = GradientParser.parse(json.optJSONArray("bggradientcolor"));
        showShadow = json.optBoolean("shadow", false);
        maxRadius = json.optBoolean("maxradius", false);
        radius = json.optInt("radius", 0);
    }

    /** Shows the icon; false when it has neither image nor gradient. */
    public boolean bind(IconView view) {
        if (view == null || (TextUtils.isEmpty(image) && gradient == null)) {
            return false;
        }
        view.setShowShadow(showShadow);
        view.setMaxRadius(maxRadius);
        if (!maxRadius) {
            view.setRadius(DensityUtil.dpToPx(view.getContext(), radius));
        }
        if (gradient != null) {
            view.setBackground(lib.explore.core.util.StyleBinder.createGradient(gradient));
        }
        if (!TextUtils.isEmpty(image)) {
            view.setImage(image);
        }
        return true;
    }

    public boolean apply(IconView view) {
        return bind(view);
    }

    /** Shows the icon at the given size in px. */
    public void loadInto(IconView view, int width, int height) {
        view.setMinimumWidth(width);
        view.setMinimumHeight(height);
        bind(view);
    }
}
