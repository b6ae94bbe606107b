/*
 * Parses one JSON module entry into a ModuleVo and builds a card view from it for module type 11.
 * ModuleVo.init returns false when data or its name object is missing, when the required cover or
 * icon image is absent, or when a clickevent key is present. initData stores the parsed object,
 * and onCreateView reads only that stored object. It reports the show to ExploreTracker, inflates
 * a left-to-right or right-to-left layout, and binds the title, optional short content, cover and
 * icon.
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

public final class BigCardCenterModule extends ExploreModuleBase<BigCardCenterModule.ModuleVo> {
    /**
     * Stays null until initData runs, and onCreateView returns null while it is.
     */
    private ModuleVo baseVo;
    public static final int TYPE = 11;

    public BigCardCenterModule(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(ViewGroup parentView) {
        // Without a parent, an activity or parsed data there is nothing to inflate or bind, so no
        // view is produced and no tracking call is made.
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
            // The right-to-left layout is picked when RtlHelper reports the activity as
            // right-to-left; both layouts must define the ids looked up below.
            View itemView = ViewInflater.inflate(parentView, RtlHelper.getInstance().isRtl(mActivity) ? R.layout.explore_module_big_card_center_rtl : R.layout.explore_module_big_card_center, parentView, false);
            CoverView coverview = (CoverView) itemView.findViewById(R.id.bgcardview);
            TextView titleView = itemView.findViewById(R.id.explore_title_tv);
            TextView contentView = itemView.findViewById(R.id.explore_content_tv);

            IconView iconView = (IconView) itemView.findViewById(R.id.explore_icon);
            // cardHeight is -1 unless the style object supplied cardheight, and marginBottom was
            // read through StyleBinder.getMarginBottom during init.
            StyleBinder.setupCardView(mActivity, coverview, baseVo.cardHeight, false, baseVo.marginBottom);
            StyleBinder.bindModuleTitle(itemView, baseVo.modName, baseVo.modContent);
            baseVo.title.bind(titleView);
            // The short content line shows only when the entry had shortcontent and its bind call
            // returns true; otherwise GONE removes it from the layout.
            if (baseVo.shortcontent != null && baseVo.shortcontent.bind(contentView)) {
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
            }
            // With bgwithicon a cover image wins, and the icon is drawn over the icon style's
            // gradient only when there is none. Init rejects entries that fit neither branch, so
            // for parsed data one of the two always runs.
            if (baseVo.isBgWithIcon) {
                if (baseVo.coverStyle != null &&  !TextUtils.isEmpty(baseVo.coverStyle.image)) {
                    baseVo.coverStyle.bind(coverview);
                    iconView.setVisibility(View.GONE);
                } else if (baseVo.iconStyle != null && !TextUtils.isEmpty(baseVo.iconStyle.image) && baseVo.iconStyle.gradient != null) {
                    if (baseVo.coverStyle != null) {
                        baseVo.coverStyle.bind(coverview);
                    }
                    iconView.setShowShadow(baseVo.iconStyle.showShadow);
                    iconView.setImage(baseVo.iconStyle.image);
                    iconView.setMaxRadius(baseVo.iconStyle.maxRadius);
                    // A fixed radius, given in dp and converted with DensityUtil, is set only when
                    // maxRadius is false.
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
                // Init has already required a valid cover in this mode, so only the icon is
                // optional; it shows only when an icon style exists and its bind call returns
                // true.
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
    public void initData(ModuleVo ModuleVo) {
        // Must run before onCreateView; passing null returns the module to the state where no view
        // is built.
        this.baseVo = ModuleVo;
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    public static class ModuleVo extends ExploreModuleVo {

        public TextStyle modName;
        public TextStyle title;
        public TextStyle shortcontent;
        public TextStyle modContent;
        public IconStyle iconStyle;
        public CoverStyle coverStyle;
        public int moduleId;
        /**
         * Kept at -1 when the style object or its cardheight key is absent, or when cardheight
         * cannot be read as an int.
         */
        public int cardHeight = -1;
        public int marginBottom = 0;
        public ClickEvent event;
        /**
         * True only when bgwithicon reads as the int 1; for example 1 gives true, while 0 or 2
         * give false and a missing key leaves the field unchanged.
         */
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
                    isBgWithIcon = object.optInt("bgwithicon", 0) == 1;
                }

                // data and its name object are required: getJSONObject throws JSONException when
                // either is missing, and the catch below turns that into false.
                JSONObject data = object.getJSONObject("data");
                JSONObject titleObj = data.getJSONObject("name");
                title = new TextStyle(titleObj);

                if (data.has("modname")) {
                    JSONObject modNameObj = data.getJSONObject("modname");
                    modName = new TextStyle(modNameObj);
                }
                if (data.has("modcontent")) {
                    JSONObject modObj = data.getJSONObject("modcontent");
                    modContent = new TextStyle(modObj);
                }
                if (data.has("shortcontent")) {
                    JSONObject gvObj = data.getJSONObject("shortcontent");
                    shortcontent = new TextStyle(gvObj);
                }

                if (data.has("coverimage")) {
                    JSONObject gvObj = data.getJSONObject("coverimage");
                    coverStyle = new CoverStyle(gvObj);
                }
                if (data.has("icon")) {
                    JSONObject gvObj = data.getJSONObject("icon");
                    iconStyle = new IconStyle(gvObj);
                }

                // With bgwithicon, either a non-empty cover image or an icon with both an image
                // and a gradient is enough; without it, the cover must exist and pass isValid.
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

                // Reaching this point means every content check passed, so an entry without
                // clickevent is accepted.
                if (!object.has("clickevent")) {
                    return true;
                }
                object.getJSONObject("clickevent");
                // a click event cannot be read here
                return false;
            } catch (JSONException e) {
                // Fields assigned before the exception keep their values, but the false result
                // rejects the entry.
                e.printStackTrace();
                return false;
            }
        }


        @Override
        public int getModuleType() {
            return TYPE;
        }
    }
}
