package lib.explore.core.util;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalor.explore.view.CoverView;

import lib.common.base.device.display.metrics.DensityUtil;
import lib.explore.core.style.TextStyle;
import zalnoren.bratenia.cyritro.sleep.R;

import org.json.JSONObject;

/** Reads and applies the style parts that the explore modules share. */
public class StyleBinder {
    private static final GradientDrawable.Orientation[] ORIENTATIONS = {
            GradientDrawable.Orientation.LEFT_RIGHT, GradientDrawable.Orientation.BL_TR,
            GradientDrawable.Orientation.BOTTOM_TOP, GradientDrawable.Orientation.BR_TL,
            GradientDrawable.Orientation.RIGHT_LEFT, GradientDrawable.Orientation.TR_BL,
            GradientDrawable.Orientation.TOP_BOTTOM, GradientDrawable.Orientation.TL_BR};

    /** The module's bottom margin in dp: "marginbottom" of its "style", else 0. */
    public static int getMarginBottom(JSONObject module) {
        JSONObject style = module == null ? null : module.optJSONObject("style");
        return style == null ? 0 : style.optInt("marginbottom", 0);
    }

    public static int parseMarginBottom(JSONObject module) {
        return getMarginBottom(module);
    }

    public static int readMargin(JSONObject module) {
        return getMarginBottom(module);
    }

    /**
     * Sizes a module's card: its height in dp when above 0 (-1: the layout's), and its bottom
     * margin in dp unless noMargin.
     */
    public static void setCardSize(Activity activity, CoverView card, int cardHeight, boolean noMargin, int marginBottom) {
        if (activity == null || card == null) {
            return;
        }
        ViewGroup.LayoutParams params = card.getLayoutParams();
        if (params == null) {
            return;
        }
        if (cardHeight > 0) {
            params.height = DensityUtil.dpToPx(activity, cardHeight);
        }
        if (!noMargin && params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = DensityUtil.dpToPx(activity, marginBottom);
        }
        card.setLayoutParams(params);
    }

    public static void setupCardView(Activity activity, CoverView card, int cardHeight, boolean noMargin, int marginBottom) {
        setCardSize(activity, card, cardHeight, noMargin, marginBottom);
    }

    public static void bindCard(Activity activity, CoverView card, int cardHeight, boolean noMargin, int marginBottom) {
        setCardSize(activity, card, cardHeight, noMargin, marginBottom);
    }

    /** Shows the module's name and description in its header; each is hidden when it has no text. */
    public static void bind(View moduleView, TextStyle name, TextStyle content) {
        if (moduleView == null) {
            return;
        }
        bindOne(moduleView.findViewById(R.id.explore_modname_tv), name);
        bindOne(moduleView.findViewById(R.id.explore_modcontent_tv), content);
    }

    private static void bindOne(TextView view, TextStyle style) {
        if (view != null) {
            view.setVisibility(style != null && style.bind(view) ? View.VISIBLE : View.GONE);
        }
    }

    public static void bindModText(View moduleView, TextStyle name, TextStyle content) {
        bind(moduleView, name, content);
    }

    public static void bindModuleTitle(View moduleView, TextStyle name, TextStyle content) {
        bind(moduleView, name, content);
    }

    public static void bindNameAndContent(View moduleView, TextStyle name, TextStyle content) {
        bind(moduleView, name, content);
    }

    /** A gradient {angle, startColor, endColor} as a drawable; null when it is not one. */
    public static GradientDrawable createGradient(int[] gradient) {
        if (gradient == null || gradient.length != 3) {
            return null;
        }
        int step = ((gradient[0] % 360 + 360) % 360) / 45;
        return new GradientDrawable(ORIENTATIONS[step], new int[]{gradient[1], gradient[2]});
    }

    /** A colour as the "#AARRGGBB" text that a gradient in the JSON holds. */
    public static String format(int color) {
        return String.format("#%08X", color);
    }
}
