package lib.explore.core.style;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import org.json.JSONObject;

/** A text of a module's JSON ({"datavalue": text, "color": "#rrggbb"}) and how it is shown. */
public class TextStyle {
    public String text;
    public Integer color;

    public TextStyle(JSONObject json) {
        text = json.optString("datavalue", "");
        try {
            if (json.has("color")) {
                color = Color.parseColor(json.getString("color"));
            }
        } catch (Exception e) {
            color = null;
        }
    }

    public TextStyle(String text) {
        this.text = text;
    }

    /** Shows the text in the view; false (nothing set) when there is no view or no text. */
    public boolean bind(TextView view) {
        if (view == null || TextUtils.isEmpty(text)) {
            return false;
        }
        view.setText(text);
        if (color != null) {
            view.setTextColor(color);
        }
        return true;
    }

    public boolean apply(TextView view) {
        return bind(view);
    }

    public boolean applyTo(TextView view) {
        return bind(view);
    }
}
