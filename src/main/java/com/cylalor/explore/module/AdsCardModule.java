/*
 * Builds a feed card that hosts a native-ad container. The nested value object reads a bottom
 * margin and a background gradient from the module JSON and keeps the ad. initData copies those
 * values into the module, so it must run before onCreateView for the margin and gradient to apply.
 * onCreateView inflates the layout, styles the container and calls checkShowAds. That method hides
 * the container while it has no children and re-checks every second through a Handler; onStart and
 * onUpdateView restart this polling, and onStop, onRecycledView and onDistory stop it.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import zalnoren.bratenia.cyritro.sleep.R;

import lib.explore.core.ads.NativeAd;
import lib.explore.core.event.ExploreCallback;
import lib.explore.core.style.GradientParser;
import lib.explore.core.util.ExploreTracker;
import lib.explore.core.util.StyleBinder;
import lib.explore.core.vo.ExploreModuleVo;
import lib.common.base.device.display.metrics.DensityUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdsCardModule extends ExploreModuleBase<AdsCardModule.AdsCardModuleVo> {
    public static final int TYPE = 4;
    public static class AdsCardModuleVo extends ExploreModuleVo<NativeAd> {
        private int marginBottom = 0;
        private NativeAd adsCardNative;
        private int moduleId = 0;
        private int[] elementGradientValue;

        @Override
        public boolean init(int moduleId, JSONObject jsonObject, ExploreCallback exploreCallback, NativeAd nativeAd) {
            // Without an ad the module is rejected at once, and the JSON is never read.
            if (nativeAd == null) {
                return false;
            }
            this.moduleId = moduleId;
            this.marginBottom = StyleBinder.getMarginBottom(jsonObject);
            if (jsonObject.has("style")) {
                JSONObject jsonstyle = null;
                // A JSONException in the style block is only logged: elementGradientValue stays
                // null and init still returns true, so the card is drawn without a gradient.
                try {
                    jsonstyle = jsonObject.getJSONObject("style");
                    if (jsonstyle.has("bggradientcolor")) {
                        elementGradientValue = GradientParser.parse(jsonstyle.getString("bggradientcolor"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            this.adsCardNative = nativeAd;

            return true;
        }

        @Override
        public int getModuleType() {
            return TYPE;
        }
    }

    public AdsCardModule(Activity activity) {
        super(activity);
    }

    private NativeAd adsCardNative;
    private LinearLayout explore_ads_ll;
    private int[] elementGradientValue;
    private int marginBottom = 0;
    private int moduleId = 0;
    private static final int HANDLER_UPDATEADS = 1;
    /**
     * The no-argument Handler posts to the Looper of the thread that constructs the module. Its
     * only message code is HANDLER_UPDATEADS.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_UPDATEADS:
                    checkShowAds();
                    break;
            }
        }
    };

    /**
     * Pending checks are removed first, so at most one delayed check is ever queued. For example,
     * an empty container is set to GONE and checked again 1000 ms later. Once a child has been
     * added, the next check sets it to VISIBLE and stops queuing.
     */
    private void checkShowAds() {
        if (this.mHandler != null) {
            this.mHandler.removeMessages(HANDLER_UPDATEADS);
        }
        // Before onCreateView has stored the container, the field is null and the method does
        // nothing.
        if (this.explore_ads_ll != null) {
            if (this.explore_ads_ll.getChildCount() > 0) {
                this.explore_ads_ll.setVisibility(View.VISIBLE);
            } else {
                this.explore_ads_ll.setVisibility(View.GONE);
                if (this.mHandler != null) {
                    this.mHandler.sendEmptyMessageDelayed(HANDLER_UPDATEADS, 1000);
                }
            }
        }
    }

    @Override
    public View onCreateView(ViewGroup viewGroup) {
        // With no activity, no view is built and no tracking event is sent.
        if(mActivity==null){
            return null;
        }
        //埋点
        ExploreTracker.track(moduleId,0,-1,-1);

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.explore_module_ads, viewGroup, false);

        LinearLayout explore_ads_ll = view.findViewById(R.id.explore_ads_ll);

        this.explore_ads_ll=explore_ads_ll;
        ((LinearLayout.LayoutParams) explore_ads_ll.getLayoutParams()).bottomMargin = DensityUtil.dp2px(mActivity, marginBottom);

        //渐变色
        if(elementGradientValue!=null){
            // A fresh drawable is built for each view in this array, which currently holds only
            // the ad container.
            View[] view_gradient = new View[]{
                    explore_ads_ll,
            };
            for (int i = 0; i < view_gradient.length; i++) {
                GradientDrawable drawable = StyleBinder.createGradient(elementGradientValue);
                if (drawable != null) {
                    // Setting all eight corner radii to zero gives the gradient square corners.
                    drawable.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
                    view_gradient[i].setBackground(drawable);
                }
            }
        }
        // This first check hides an empty container and starts the one-second polling.
        checkShowAds();
        return view;
    }

    @Override
    public void onDistory() {
        super.onDistory();
        if (mHandler != null) {
            // Passing null clears every queued message and callback on this handler, so no check
            // can run after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRecycledView() {
        super.onRecycledView();
        if (mHandler != null) {
            // A recycled view stops polling here; onStart or onUpdateView start it again.
            mHandler.removeMessages(HANDLER_UPDATEADS);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        checkShowAds();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_UPDATEADS);
        }
    }

    @Override
    public void onUpdateView() {
        super.onUpdateView();
        checkShowAds();
    }

    @Override
    public void initData(AdsCardModuleVo baseVO) {
        // A null value object leaves the values from earlier calls in place.
        if(baseVO!=null){
            this.marginBottom=baseVO.marginBottom;
            this.adsCardNative=baseVO.adsCardNative;
            this.moduleId=baseVO.moduleId;
            this.elementGradientValue=baseVO.elementGradientValue;
        }
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }
}
