/*
 * Builds a large card with a background cover, an optional icon, a title, short text and an
 * optional button. The nested value object's init parses the card height and bottom margin from
 * "style", the "bgwithicon" flag, and the text, icon, button and cover styles under "data". It
 * accepts the config only when the image rules for the chosen layout hold. initData stores that
 * object, and onCreateView inflates a left-to-right or right-to-left layout. It then binds each
 * style and hides views whose style is absent or fails to bind.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import lib.common.base.device.display.metrics.DensityUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class BigCardBottomModule extends ExploreModuleBase<BigCardBottomModule.BigCardBottomModuleVo>{
    public static final int TYPE = 10;

    public static class BigCardBottomModuleVo extends ExploreModuleVo{
        public int moduleId = 0;
        /**
         * When no cardheight is given, cardHeight stays -1 and that value is passed unchanged to
         * StyleBinder.setCardSize.
         */
        public int cardHeight = -1;
        public TextStyle modName;
        public TextStyle modContent;
        public TextStyle shortcontent;
        public TextStyle title;
        public IconStyle buttonBg;
        public TextStyle buttonText;
        public CoverStyle coverStyle;
        public IconStyle iconStyle;
        public int marginBottom = 0;
        public ClickEvent event;

        /**
         * This flag becomes true only when bgwithicon equals 1. Any other value, or no key at all,
         * selects the cover-led layout.
         */
        public boolean isBgWithIcon = false;

        @Override
        public boolean init(int moduleId, JSONObject jsonObject, ExploreCallback exploreCallback, Object o) {
            if(jsonObject==null){
                return false;
            }
            this.moduleId = moduleId;
            try {
                //自定义高度

                marginBottom = StyleBinder.getMarginBottom(jsonObject);

                if (jsonObject.has("style")){
                    JSONObject jsonObjStyle = jsonObject.getJSONObject("style");
                    if(jsonObjStyle.has("cardheight")){
                        // optInt falls back to the current value, so a non-numeric cardheight
                        // leaves -1.
                        cardHeight =jsonObjStyle.optInt("cardheight", cardHeight);
                    }
                }
                if(jsonObject.has("bgwithicon")){
                    isBgWithIcon =jsonObject.optInt("bgwithicon",0) == 1;
                }
                // Both "data" and its "name" object are required. getJSONObject throws when either
                // is missing, and the catch below turns that into a rejection.
                JSONObject contentObject = jsonObject.getJSONObject("data");

                JSONObject nameObj = contentObject.getJSONObject("name");
                title = new TextStyle(nameObj);
                if (contentObject.has("modname")) {
                    JSONObject jsonObj = contentObject.getJSONObject("modname");
                    modName = new TextStyle(jsonObj);
                }
                if (contentObject.has("modcontent")) {
                    JSONObject jsonObj = contentObject.getJSONObject("modcontent");
                    modContent = new TextStyle(jsonObj);
                }
                if (contentObject.has("shortcontent")) {
                    JSONObject jsonObj = contentObject.getJSONObject("shortcontent");
                    shortcontent = new TextStyle(jsonObj);
                }

                if (contentObject.has("icon")) {
                    JSONObject jsonObjectcover = contentObject.getJSONObject("icon");
                    iconStyle = new IconStyle(jsonObjectcover);
                }

                if (contentObject.has("buttonbg")) {
                    JSONObject jsonObj = contentObject.getJSONObject("buttonbg");
                    buttonBg = new IconStyle(jsonObj);
                    // buttontext is parsed only when the button background has an image or a
                    // gradient; otherwise buttonText stays null.
                    if (!(TextUtils.isEmpty(buttonBg.image) && buttonBg.gradient == null)) {
                        if (contentObject.has("buttontext")) {
                            JSONObject jsonObjbuttontext = contentObject.getJSONObject("buttontext");
                            buttonText = new TextStyle(jsonObjbuttontext);
                        }
                    }
                }
                if (contentObject.has("coverimage")) {
                    JSONObject jsonObjectcover = contentObject.getJSONObject("coverimage");
                    coverStyle = new CoverStyle(jsonObjectcover);
                }
                // With bgwithicon set, a cover image is enough; failing that, the icon needs both
                // an image and a gradient. Without the flag, the cover must exist and report
                // isValid. For example, bgwithicon=1 with no cover and an icon that has an image
                // but no gradient is rejected.
                boolean isAcceptJson = false;
                if (isBgWithIcon) {
                    if (coverStyle != null && !TextUtils.isEmpty(coverStyle.image)) {
                        isAcceptJson = true;
                    } else if (iconStyle != null && !TextUtils.isEmpty(iconStyle.image) && iconStyle.gradient != null) {
                        isAcceptJson = true;
                    }
                } else {
                    if (coverStyle != null) {
                        isAcceptJson = coverStyle.isValid();
                    }
                }
                if(isAcceptJson == false){
                    return false;
                }
                if (jsonObject.has("clickevent")) {
                    jsonObject.getJSONObject("clickevent");
                    return false;
                }

            } catch (JSONException e) {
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

    private BigCardBottomModuleVo baseVo;

    public BigCardBottomModule(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(ViewGroup viewGroup) {
        // Returns null when any of these is missing, including when initData has not yet supplied
        // the value object.
        if(viewGroup==null||mActivity==null||baseVo==null){
            return null;
        }
        int moduleId = baseVo.moduleId;
        ExploreTracker.onModuleCreate(moduleId);
        //埋点
        int window = -1;
        int sub_module_index = -1;
        if(baseVo.event!=null){
            throw null;
        }

        ExploreTracker.track(baseVo.moduleId,0,window,sub_module_index);

        // Right-to-left locales get the mirrored layout. Both layouts must contain the view ids
        // looked up below.
        int bigCardBottom = R.layout.explore_module_big_card_buttom;
        if(RtlHelper.getInstance().isRtl(mActivity)){
            bigCardBottom = R.layout.explore_module_big_card_buttom_rl;
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(bigCardBottom, viewGroup, false);
        final CoverView bg_card_view = (CoverView) view.findViewById(R.id.bgcardview);
        TextView explore_title_tv = (TextView) view.findViewById(R.id.explore_title_tv);
        TextView explore_content_tv = (TextView) view.findViewById(R.id.explore_content_tv);
        TextView explore_buttontv = (TextView) view.findViewById(R.id.explore_buttontv);
        IconView explore_icon = (IconView) view.findViewById(R.id.explore_icon);
        IconView explore_button = (IconView) view.findViewById(R.id.explore_button);

        // Card height and bottom margin are applied to the background card view.
        StyleBinder.setCardSize(mActivity, bg_card_view, baseVo.cardHeight,false, baseVo.marginBottom);

        StyleBinder.bindModText(view,baseVo.modName,baseVo.modContent);

        {
            //设置内容信息
            baseVo.title.bind(explore_title_tv);
            // init requires the title, so it is bound without a null check above. The short
            // content is shown only when it is present and its bind returns true.
            if (baseVo.shortcontent!=null && baseVo.shortcontent.bind(explore_content_tv)) {
                explore_content_tv.setVisibility(View.VISIBLE);
            } else {
                explore_content_tv.setVisibility(View.GONE);
            }
            //设置图片
            if (baseVo.isBgWithIcon) {
                // This follows init's order of preference: a cover image wins, and the icon is
                // hidden.
                if (baseVo.coverStyle != null && !TextUtils.isEmpty(baseVo.coverStyle.image)) {
                    baseVo.coverStyle.bind(bg_card_view);
                    explore_icon.setVisibility(View.GONE);
                } else if (baseVo.iconStyle != null && !TextUtils.isEmpty(baseVo.iconStyle.image)) {
                    // When the icon has no gradient, nothing here runs and explore_icon keeps the
                    // visibility set in its layout.
                    if (baseVo.iconStyle.gradient != null) {
                        if (baseVo.coverStyle != null) {
                            baseVo.coverStyle.bind(bg_card_view);
                        }
                        explore_icon.setShowShadow(baseVo.iconStyle.showShadow);
                        explore_icon.setImage(baseVo.iconStyle.image);
                        explore_icon.setMaxRadius(baseVo.iconStyle.maxRadius);
                        // A fixed radius in dp is converted to pixels and applied only when
                        // maxRadius is off.
                        if (!baseVo.iconStyle.maxRadius) {
                            explore_icon.setRadius(DensityUtil.dp2px(mActivity, baseVo.iconStyle.radius));
                        }

                        // An alpha of 0 makes the icon's own background transparent, so the
                        // gradient set on the card behind it shows through.
                        explore_icon.setBackgroundColor(0x00FFFFFF);
                        bg_card_view.setGradient(baseVo.iconStyle.gradient);

                        explore_icon.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Without bgwithicon, the cover is bound when present, and the icon is shown only
                // if its bind succeeds.
                if(baseVo.coverStyle != null ) {
                    baseVo.coverStyle.bind(bg_card_view);
                }
                if(baseVo.iconStyle != null && baseVo.iconStyle.bind(explore_icon)){
                    explore_icon.setVisibility(View.VISIBLE);
                }else {
                    explore_icon.setVisibility(View.GONE);
                }

            }
        }

        // A missing button is set to INVISIBLE rather than GONE, so it keeps its space in the
        // layout. Its text is considered only when the button itself is shown.
        if(baseVo.buttonBg != null && baseVo.buttonBg.bind(explore_button)){
            explore_button.setVisibility(View.VISIBLE);
            if(baseVo.buttonText != null && baseVo.buttonText.bind(explore_buttontv)){
                explore_buttontv.setVisibility(View.VISIBLE);
            }else{
                explore_buttontv.setVisibility(View.GONE);
            }
        }else {
            explore_button.setVisibility(View.INVISIBLE);
        }


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(baseVo!=null&&baseVo.event!=null){
                    throw null;
                }
            }
        });
        return view;
    }

    @Override
    public void initData(BigCardBottomModuleVo baseVO) {
        // Only the reference is kept; onCreateView reads it later, so this call must come first.
        this.baseVo = baseVO;
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }
}
