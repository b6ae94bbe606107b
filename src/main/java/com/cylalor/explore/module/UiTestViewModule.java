/*
 * Shows a test panel in the explore list. onCreateView inflates the panel and posts a message to a
 * Handler, which fills in the status line and clears the message line. onPause and onDistory drop
 * any message still queued, so the text update does not run after the module stops. onResume and
 * the handler only check that the UiTestInfo singleton is non-null, and they throw
 * NullPointerException if it is null. The data object accepts any input because its init always
 * returns true.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import zalnoren.bratenia.cyritro.sleep.R;

import java.util.Objects;

import lib.explore.core.event.ExploreCallback;
import lib.explore.core.util.UiTestInfo;
import lib.explore.core.vo.ExploreModuleVo;

import org.json.JSONObject;

public final class UiTestViewModule extends ExploreModuleBase<UiTestViewModule.UiTestViewVo> {

    public static final int TYPE = 99999;

    public UiTestViewModule(Activity activity) {
        super(activity);
    }

    @Override
    public void initData(UiTestViewVo vo) {
    }

    private Handler mHanlder;

    @Override
    public View onCreateView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.explore_module_uitest, parent, false);
        final TextView explore_statue_tv = (TextView) view.findViewById(R.id.explore_statue_tv);
        final TextView explore_message_tv = (TextView) view.findViewById(R.id.explore_message_tv);


        // Built with the no-argument constructor, so it runs on the Looper of the thread that
        // creates the view, normally the UI thread. Each onCreateView call replaces it, and only
        // the latest one is cleared on pause or destroy.
        mHanlder = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == HANLDER_UPDATE) {
                    Objects.requireNonNull(UiTestInfo.getInstance());
                    explore_statue_tv.setText("正在加载");
                    Objects.requireNonNull(UiTestInfo.getInstance());
                    explore_message_tv.setText(null);
                }
            }
        };

        // Sent rather than run directly, so the text is set on a later pass of the message loop,
        // after this method has returned the view.
        mHanlder.sendEmptyMessage(HANLDER_UPDATE);

        return view;
    }

    private static final int HANLDER_UPDATE = 1;

    @Override
    public void onDistory() {
        if (mHanlder != null) {
            // Passing null removes every pending message and callback for this handler.
            mHanlder.removeCallbacksAndMessages(null);
        }
        super.onDistory();

    }

    @Override
    public void onPause() {
        if (mHanlder != null) {
            mHanlder.removeCallbacksAndMessages(null);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        Objects.requireNonNull(UiTestInfo.getInstance());
        super.onResume();
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    public static class UiTestViewVo extends ExploreModuleVo {

        @Override
        public int getModuleType() {
            return TYPE;
        }

        @Override
        public boolean init(int moduleId, JSONObject jsonObject, ExploreCallback exploreOnClickListener, Object exploreListener) {
            return true;
        }
    }
}
