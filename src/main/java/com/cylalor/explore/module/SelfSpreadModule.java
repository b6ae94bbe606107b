/*
 * Shows a titled container for self-promotion views, checking once a second until the container
 * has children. onCreateView inflates the layout, applies start-side and bottom margins, puts in
 * the "more" string as a default title, hands the container to the config listener from the value
 * record and then runs checkShowSelfSpread. That check shows the title and container when children
 * exist; otherwise it hides both and posts a delayed message whose handler runs the check again.
 * onStart and onUpdateView run the check again, while onStop, onRecycledView and onDistory remove
 * pending messages. The nested value record reads module id, bottom margin and title from JSON.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zalnoren.bratenia.cyritro.sleep.R;

import lib.explore.core.event.ExploreCallback;
import lib.explore.core.spread.SelfSpreadConfig;
import lib.explore.core.style.ExploreSpacing;
import lib.explore.core.style.TextStyle;
import lib.explore.core.util.ExploreTracker;
import lib.explore.core.util.RtlHelper;
import lib.explore.core.util.StyleBinder;
import lib.explore.core.vo.ExploreModuleVo;
import lib.common.base.device.display.metrics.DensityUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class SelfSpreadModule extends ExploreModuleBase<SelfSpreadModule.SelfSpreadModuleVo> {

    /**
     * Module type code, returned by both the module and its value class.
     */
    public static final int TYPE = 5;
    /**
     * The only message code the handler reacts to; it schedules the next visibility check.
     */
    private static final int HANDLER_UPDATEADS = 1;

    private SelfSpreadModuleVo baseVo;



    private RelativeLayout explore_selfspread_rl;
    private TextView head;

    public SelfSpreadModule(Activity activity) {
        super(activity);
    }

    /**
     * A Handler built with no Looper argument is tied to the Looper of the thread that creates the
     * module, so checks run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_UPDATEADS) {
                checkShowSelfSpread();
            }
        }
    };

    @Override
    public View onCreateView(ViewGroup parent) {
        // Without data or an activity no view is created, and the check below never runs.
        if (baseVo == null || mActivity == null) {
            return null;
        }

        ExploreTracker.trackModule(baseVo.moduleId);

        int layoutId = R.layout.explore_module_selfspread;
        if (RtlHelper.getInstance().isRtl(mActivity)) {
            layoutId = R.layout.explore_module_selfspread_rtl;
        }
        // The layout root is cast to LinearLayout, so both layout variants must have one at the
        // root.
        LinearLayout selfspread_layout = (LinearLayout)
                LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        head = (TextView) selfspread_layout.findViewById(R.id.explore_selfspread_tv);
        explore_selfspread_rl = (RelativeLayout) selfspread_layout.findViewById(R.id.explore_selfspread_rl);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = ExploreSpacing.getInstance().margin;
        if (RtlHelper.getInstance().isRtl(mActivity)) {
            layoutParams.rightMargin = DensityUtil.dpToPx(mActivity, margin);
        } else {
            layoutParams.leftMargin = DensityUtil.dpToPx(mActivity, margin);
        }
        layoutParams.bottomMargin = DensityUtil.dpToPx(mActivity, baseVo.marginBottom);
        explore_selfspread_rl.setLayoutParams(layoutParams);

        // Both a missing title and one with empty text fall back to the "more" string, for example
        // when "modname" was absent and init left moduleName null.
        if (baseVo.moduleName == null) {
            baseVo.moduleName = new TextStyle(mActivity.getString(R.string.explore_more));
        }

        if (TextUtils.isEmpty(baseVo.moduleName.text)) {
            baseVo.moduleName.text = mActivity.getString(R.string.explore_more);
        }


        // The listener receives the empty container to fill; the check afterwards decides whether
        // anything is shown.
        if (baseVo.selfSpreadNativeConfigListener != null) {
            baseVo.selfSpreadNativeConfigListener.onConfig(explore_selfspread_rl);
        }

        // If the listener added children right away the section appears now; otherwise it starts
        // hidden and is checked again after one second.
        checkShowSelfSpread();

        return selfspread_layout;
    }



    @Override
    public void onDistory() {
        super.onDistory();

        if (mHandler != null) {
            // Passing null removes every pending message and callback, so no check runs after the
            // module is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRecycledView() {
        super.onRecycledView();
        if (mHandler != null) {
            // Only pending checks are dropped; onStart or onUpdateView starts them again.
            mHandler.removeMessages(HANDLER_UPDATEADS);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        checkShowSelfSpread();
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
        checkShowSelfSpread();
    }

    /**
     * Pending checks are removed first, so at most one delayed check is queued at any time.
     */
    private void checkShowSelfSpread() {
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_UPDATEADS);
        }
        // Before onCreateView both views are null, so nothing is changed and no retry is
        // scheduled.
        if (head != null && explore_selfspread_rl != null) {
            int childCount = explore_selfspread_rl.getChildCount();
            if (childCount > 0) {
                head.setVisibility(View.VISIBLE);
                explore_selfspread_rl.setVisibility(View.VISIBLE);
            } else {
                head.setVisibility(View.GONE);
                explore_selfspread_rl.setVisibility(View.GONE);
                if (mHandler != null) {
                    // Example: an empty container at time 0 is checked again at about 1000 ms, and
                    // again every second until children appear or messages are removed.
                    mHandler.sendEmptyMessageDelayed(HANDLER_UPDATEADS, 1000);
                }
            }
        }
    }

    @Override
    public void initData(SelfSpreadModuleVo baseVo) {
        this.baseVo = baseVo;
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    /**
     * Value record built from the spread configuration and the attribute JSON.
     */
    public static class SelfSpreadModuleVo
            extends ExploreModuleVo<SelfSpreadConfig> {


        /**
         * Passed to tracking when the view is created.
         */
        public int moduleId;
        private TextStyle moduleName;
        private SelfSpreadConfig.NativeConfigListener selfSpreadNativeConfigListener;

        private int marginBottom = 0;

        @Override
        public boolean init(int moduleId,
                            JSONObject attrJson,
                            ExploreCallback exploreCallback,
                            SelfSpreadConfig data) {

            // Without a spread configuration the module is rejected.
            if (data == null) {
                return false;
            }

            this.moduleId = moduleId;
            // The bottom margin is read before the title; onCreateView converts it from dp.
            marginBottom = StyleBinder.parseMarginBottom(attrJson);

            selfSpreadNativeConfigListener = null;

            if (selfSpreadNativeConfigListener == null) {
                return false;
            }

            // A missing or malformed "modname" does not reject the module; moduleName stays null
            // and onCreateView puts in the default title.
            try {

                JSONObject modName = attrJson.getJSONObject("data").getJSONObject("modname");
                moduleName = new TextStyle(modName);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return true;
        }

        @Override
        public int getModuleType() {
            return TYPE;
        }

    }



}
