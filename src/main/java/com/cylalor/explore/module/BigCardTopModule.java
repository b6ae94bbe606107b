/*
 * Builds a card view for module type 1 from a JSON module entry. BigCardTopModuleVo.init reads
 * style, text, cover and icon settings and returns false when required data is missing, when the
 * cover or icon requirements are not met, or when a clickevent key is present. initData stores the
 * parsed object. onCreateView then tracks the show, inflates a layout that depends on text
 * direction, and binds title, short content, cover and icon from that stored object.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import zalnoren.bratenia.cyritro.sleep.R;
import com.cylalor.explore.view.CoverView;
import com.cylalor.explore.view.IconView;

import lib.explore.core.event.ClickEvent;
import lib.explore.core.event.ExploreCallback;
import lib.explore.core.style.CoverStyle;
import lib.explore.core.style.IconStyle;
import lib.explore.core.style.TextStyle;
import lib.explore.core.util.ExploreTracker;
import lib.explore.core.util.RtlHelper;
import lib.explore.core.util.StyleBinder;
import lib.explore.core.vo.ExploreModuleVo;
import lib.ui.view.layout.ViewInflater;
import lib.common.base.device.display.metrics.DensityUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class BigCardTopModule extends ExploreModuleBase<BigCardTopModule.BigCardTopModuleVo> {

    public static final int TYPE = 1;
    /**
     * Set only through initData; onCreateView produces no view while it is null.
     */
    private BigCardTopModuleVo baseVo;

    public BigCardTopModule(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(ViewGroup parentView) {
        // A missing parent, activity or parsed data ends the call with null before any tracking or
        // inflation happens.
        if (parentView == null || this.mActivity == null) {
            return null;
        } else if (this.baseVo == null) {
            return null;
        } else {
            ExploreTracker.onModuleShow(this.baseVo.moduleId);
            // a module carrying a click event fails here
            if (baseVo.event != null) {
                throw null;
            }
            ExploreTracker.logModuleShow(baseVo.moduleId, 0, -1, -1);

            // RtlHelper decides between the right-to-left and left-to-right layouts, which must
            // share the view ids used below.
            View itemView = ViewInflater.inflate(parentView, RtlHelper.getInstance().isRtl(mActivity) ? R.layout.explore_module_big_card_top_rtl : R.layout.explore_module_big_card_top, parentView, false);
            CoverView coverview = (CoverView) itemView.findViewById(R.id.bgcardview);
            TextView titleView = itemView.findViewById(R.id.explore_title_tv);
            TextView contentView = itemView.findViewById(R.id.explore_content_tv);
            IconView iconView = (IconView) itemView.findViewById(R.id.explore_icon);
            // Card height is -1 unless style.cardheight was given, and the bottom margin was taken
            // from StyleBinder.getMarginBottom during init.
            StyleBinder.setupCardView(mActivity, coverview, baseVo.cardHeight, false, baseVo.marginBottom);
            StyleBinder.bindModuleTitle(itemView, baseVo.modName, baseVo.modContent);
            baseVo.title.bind(titleView);
            // GONE is applied when shortcontent is absent or its bind call returns false, so an
            // empty line takes no space.
            if (baseVo.shortcontent != null && baseVo.shortcontent.bind(contentView)) {
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
            }
            // In bgwithicon mode a non-empty cover image takes precedence and hides the icon;
            // otherwise the icon is shown over the icon style's gradient. Init only accepts
            // entries where one of these two cases holds.
            if (baseVo.isBgWithIcon) {
                if (baseVo.coverStyle != null && !TextUtils.isEmpty(baseVo.coverStyle.image)) {
                    baseVo.coverStyle.bind(coverview);
                    iconView.setVisibility(View.GONE);
                } else if (baseVo.iconStyle != null && !TextUtils.isEmpty(baseVo.iconStyle.image) && baseVo.iconStyle.gradient != null) {
                    if (baseVo.coverStyle != null) {
                        baseVo.coverStyle.bind(coverview);
                    }
                    iconView.setShowShadow(baseVo.iconStyle.showShadow);
                    iconView.setImage(baseVo.iconStyle.image);
                    iconView.setMaxRadius(baseVo.iconStyle.maxRadius);
                    // The radius value is in dp and goes through DensityUtil before being set, and
                    // only when maxRadius is off.
                    if (!baseVo.iconStyle.maxRadius) {
                        iconView.setRadius(DensityUtil.dpToPx(mActivity, baseVo.iconStyle.radius));
                    }
                    iconView.setBackgroundColor(0xffffff);
                    coverview.setGradient(baseVo.iconStyle.gradient);
                    iconView.setVisibility(View.VISIBLE);
                }
            } else {
                if (baseVo.coverStyle != null) {
                    baseVo.coverStyle.bind(coverview);
                }
                // Here init has already required a valid cover, so the cover is bound and the icon
                // appears only when an icon style exists and its bind call returns true.
                if (baseVo.iconStyle == null || !baseVo.iconStyle.bind(iconView)) {
                    iconView.setVisibility(View.GONE);
                } else {
                    iconView.setVisibility(View.VISIBLE);
                }


            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // a module carrying a click event fails here
                    if (baseVo != null && baseVo.event != null) {
                        throw null;
                    }
                }
            });
            return itemView;
        }
    }

    @Override
    public void initData(BigCardTopModuleVo BigCardTopModuleVo) {
        // Has to be called before onCreateView; a null argument makes onCreateView return null.
        this.baseVo = BigCardTopModuleVo;
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    public static class BigCardTopModuleVo extends ExploreModuleVo {

        public TextStyle modName;
        public TextStyle title;
        public TextStyle shortcontent;
        public TextStyle modContent;
        public IconStyle iconStyle;
        public CoverStyle coverStyle;
        public int moduleId;
        /**
         * Stays -1 unless style.cardheight is present and readable as an int.
         */
        public int cardHeight = -1;
        public int marginBottom = 0;
        public ClickEvent event;
        public boolean isBgWithIcon = false;

        @Override
        public boolean init(int moduleId, JSONObject object, ExploreCallback callback, Object args) {
            if (object == null)
                return false;
            this.moduleId = moduleId;
            try {

                marginBottom = StyleBinder.getMarginBottom(object);
                if (object.has("style")) {
                    JSONObject style = object.getJSONObject("style");
                    if (style.has("cardheight")) {
                        cardHeight = style.optInt("cardheight", cardHeight);
                    }
                }
                if (object.has("bgwithicon")) {
                    // Only the int value 1 turns this mode on; for example bgwithicon 0 or 2 gives
                    // false, and an absent key keeps the current value.
                    isBgWithIcon = object.optInt("bgwithicon", 0) == 1;
                }

                // A missing data or name object makes getJSONObject throw JSONException, which the
                // catch converts into false.
                JSONObject data = object.getJSONObject("data");
                JSONObject titleObj = data.getJSONObject("name");
                this.title = new TextStyle(titleObj);

                if (data.has("modname")) {
                    JSONObject modNameObj = data.getJSONObject("modname");
                    this.modName = new TextStyle(modNameObj);
                }
                if (data.has("modcontent")) {
                    JSONObject modObj = data.getJSONObject("modcontent");
                    modContent = new TextStyle(modObj);
                }
                if (data.has("shortcontent")) {
                    JSONObject gvObj = data.getJSONObject("shortcontent");
                    shortcontent = new TextStyle(gvObj);
                }

                if (data.has("icon")) {
                    JSONObject gvObj = data.getJSONObject("icon");
                    iconStyle = new IconStyle(gvObj);
                }

                if (data.has("coverimage")) {
                    JSONObject gvObj = data.getJSONObject("coverimage");
                    coverStyle = new CoverStyle(gvObj);
                }

                // bgwithicon mode accepts either a non-empty cover image or an icon carrying both
                // an image and a gradient; the plain mode needs a cover that passes isValid.
                if (isBgWithIcon) {
                    if (coverStyle == null || TextUtils.isEmpty(coverStyle.image)) {
                        if (iconStyle == null || TextUtils.isEmpty(iconStyle.image) || iconStyle.gradient == null) {
                            return false;
                        }
                    }
                } else {
                    if (coverStyle == null || !coverStyle.isValid()) {
                        return false;
                    }
                }

                // All content checks have passed at this point, so the entry is accepted when it
                // has no clickevent.
                if (!object.has("clickevent")) {
                    return true;
                }
                object.getJSONObject("clickevent");
                // a click event cannot be read here
                return false;
            } catch (JSONException e) {
                // The entry is rejected by the false result, while fields set before the exception
                // keep their values.
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Returns 1, the same value as the module class's TYPE.
         */
        @Override
        public int getModuleType() {
            return TYPE;
        }
    }
}
