/*
 * Renders a single card with a background cover, an optional title and an optional icon, built
 * from a JSON module description. The nested value record parses style and data fields in init and
 * rejects a card without a valid cover image. initData stores the record, and onCreateView, which
 * needs it first, inflates the card layout, sizes the cover through StyleBinder.bindCard, binds
 * the texts and sets the icon size once the icon view has run its posted task. A title or icon
 * whose style fails to apply is hidden instead of left blank.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import zalnoren.bratenia.cyritro.sleep.R;
import com.cylalor.explore.view.CoverView;
import com.cylalor.explore.view.IconView;

import java.util.List;

import lib.explore.core.event.ClickEvent;
import lib.explore.core.event.ExploreCallback;
import lib.explore.core.style.CoverStyle;
import lib.explore.core.style.IconStyle;
import lib.explore.core.style.TextStyle;
import lib.explore.core.util.ExploreTracker;
import lib.explore.core.util.RtlHelper;
import lib.explore.core.util.StyleBinder;
import lib.explore.core.vo.ExploreModuleVo;
import lib.common.base.device.display.metrics.DensityUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class SimpleCardModule extends ExploreModuleBase<SimpleCardModule.SimpleCardModuleVo> {

    /**
     * Module type code, returned by both the module and its value class.
     */
    public static final int TYPE = 14;
    /**
     * Set only by initData; onCreateView returns null until then.
     */
    private SimpleCardModuleVo baseVo;


    public SimpleCardModule(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // A missing parent, activity or record means no view.
        if(parent == null || mActivity == null || baseVo == null) {
            return null;
        }

        // Module and item tracking run on every view creation; the card is reported as item
        // position 0 because the module holds only one.
        ExploreTracker.trackModule(baseVo.moduleId);
        int moduleId = baseVo.moduleId;
        ClickEvent event = baseVo.event;
        // cards with a click event are not supported and fail here
        if(event != null) {
            throw null;
        }
        ExploreTracker.trackItem(moduleId, 0, -1, -1);


        // The right-to-left layout is used when the activity is right-to-left.
        int layoutId = R.layout.explore_module_simple_card;
        if(RtlHelper.getInstance().isRtl(mActivity)) {
            layoutId = R.layout.explore_module_simple_card_rtl;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        CoverView cover = (CoverView) view.findViewById(R.id.bgcardview);

        TextView explore_title_tv = (TextView) view.findViewById(R.id.explore_title_tv);
        final IconView icon_iv = view.findViewById(R.id.explore_icon);

        // The cover gets the card height in dp, 88 unless the style gave "cardheight", together
        // with the parsed bottom margin.
        StyleBinder.bindCard(mActivity, cover, baseVo.cardHeight, false, baseVo.marginBottom);

        StyleBinder.bindNameAndContent(view, baseVo.modName, baseVo.modContent);

        // The title is hidden with GONE when it is absent or apply returns false, so it takes no
        // space.
        if(baseVo.name == null || !baseVo.name.apply(explore_title_tv)) {
            explore_title_tv.setVisibility(View.GONE);
        } else {
            explore_title_tv.setVisibility(View.VISIBLE);
        }

        if(baseVo.iconStyle == null || !baseVo.iconStyle.apply(icon_iv)) {
            icon_iv.setVisibility(View.GONE);
        } else {
            icon_iv.setVisibility(View.VISIBLE);
            // A color of 0 is fully transparent, which clears any background behind the icon
            // image.
            icon_iv.setBackgroundColor(0);
            // post queues the sizing on the view's message queue, so it runs after the current
            // pass and the icon already has layout params to change.
            icon_iv.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(icon_iv == null || baseVo == null) {
                            return;
                        }
                        ViewGroup.LayoutParams params = icon_iv.getLayoutParams();
                        if(params == null) {
                            return;
                        }
                        // Width and height both become the icon size in dp, 24 unless the icon
                        // JSON gave "size".
                        params.width = params.height = DensityUtil.dpToPx(mActivity, baseVo.iconSize);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // The cover style is applied after bindCard has sized the same view.
        if(baseVo.coverStyle != null) {
            baseVo.coverStyle.apply(cover);
        }


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps on a card without an event do nothing.
                if(baseVo == null || baseVo.event == null) {
                    return;
                }

                List<String> trackParams = ExploreTracker.trackParams;
                // click events are not supported and fail here
                throw null;
            }
        });

        return view;
    }

    @Override
    public void initData(SimpleCardModuleVo baseVo) {
        this.baseVo = baseVo;
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }


    /**
     * Value record filled from the attribute JSON; the fields with defaults keep them when the
     * JSON omits the matching key.
     */
    public static class SimpleCardModuleVo extends ExploreModuleVo<Object> {


        public TextStyle modName;
        public TextStyle modContent;

        public IconStyle iconStyle;
        public TextStyle name;

        public CoverStyle coverStyle;

        public ClickEvent event;

        public int moduleId;
        /**
         * Default card height in dp, replaced by "style.cardheight" when present.
         */
        public int cardHeight = 88;
        /**
         * Default icon size in dp, replaced by the icon's "size" when present.
         */
        public int iconSize = 24;
        public int marginBottom = 0;

        @Override
        public boolean init(int moduleId,
                            JSONObject attrJson,
                            ExploreCallback exploreCallback,
                            Object data) {
            // Only the attribute JSON is required; the callback and data arguments are not read.
            if(attrJson == null) {
                return false;
            }

            this.moduleId = moduleId;

            try {
                marginBottom = StyleBinder.parseMarginBottom(attrJson);

                // optInt falls back to the current value, so a "cardheight" that is not a number
                // keeps 88.
                if(attrJson.has("style")) {
                    JSONObject style = attrJson.getJSONObject("style");
                    if(style.has("cardheight")) {
                        cardHeight = style.optInt("cardheight", cardHeight);
                    }
                }


                // "data" is required; getJSONObject throws when it is missing and the catch
                // returns false.
                JSONObject data2 = attrJson.getJSONObject("data");

                if(data2.has("modname")) {
                    JSONObject modname = data2.getJSONObject("modname");
                    modName = new TextStyle(modname);
                }

                if(data2.has("modcontent")) {
                    JSONObject modcontent = data2.getJSONObject("modcontent");
                    modContent = new TextStyle(modcontent);
                }

                if(data2.has("name")) {
                    JSONObject name = data2.getJSONObject("name");
                    this.name = new TextStyle(name);
                }

                // The icon style and the icon size come from the same JSON object.
                if(data2.has("icon")) {
                    JSONObject icon = data2.getJSONObject("icon");
                    iconStyle = new IconStyle(icon);
                    iconSize = icon.optInt("size", iconSize);
                }


                if(data2.has("coverimage")) {
                    JSONObject coverimage = data2.getJSONObject("coverimage");
                    this.coverStyle = new CoverStyle(coverimage);
                }

                // A missing or invalid cover rejects the card even after the other fields were
                // parsed, so every accepted card has a usable background.
                if(this.coverStyle == null || !this.coverStyle.isValid()) {
                    return false;
                }

                if(attrJson.has("clickevent")) {
                    attrJson.getJSONObject("clickevent");
                    // cards with a click event are not supported and fail here
                    return false;
                }


            } catch (JSONException e) {
                // Any JSON error, such as a field of the wrong type, rejects the module.
                e.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        public int getModuleType() {
            return TYPE;
        }
    }



}
