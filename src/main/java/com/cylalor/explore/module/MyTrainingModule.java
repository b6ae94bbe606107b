/*
 * Builds a horizontally scrolling strip of training cards whose items come from a training
 * listener, followed by one extra card for adding a training. The value object's init takes that
 * listener from the callback and reads the module id, the bottom margin and optional title and
 * content styles from JSON. initData stores the value object, and onCreateView needs it to have
 * run first. onCreateView returns null when the value object, its listener or the listener's list
 * is null. onResume fetches the list again and pushes it into the adapter, which onCreateView
 * created.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zalnoren.bratenia.cyritro.sleep.R;

import java.util.List;

import lib.common.base.device.display.metrics.DensityUtil;
import lib.explore.core.event.ExploreCallback;
import lib.explore.core.style.ExploreSpacing;
import lib.explore.core.style.TextStyle;
import lib.explore.core.training.TrainingModuleCallback;
import lib.explore.core.util.ExploreScrollListener;
import lib.explore.core.util.ExploreTracker;
import lib.explore.core.util.RtlHelper;
import lib.explore.core.util.StyleBinder;
import lib.explore.core.vo.ExploreModuleVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的训练
 */
public final class MyTrainingModule extends ExploreModuleBase<MyTrainingModule.MyTrainingModuleVo> {

    /**
     * Set only by initData; onCreateView, onResume and the adapter's bind and click code all read
     * the listener and module id through it, so it must be assigned before the view is built.
     */
    private MyTrainingModuleVo baseVo;
    /**
     * Stays null until onCreateView succeeds, so onResume calls made before then refresh nothing.
     */
    private MyTrainingListAdapter myTrainingListAdapter;

    public MyTrainingModule(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // The RTL or LTR layout is inflated before the guards below, so a null return simply
        // discards it.
        View mytrainingview = LayoutInflater.from(parent.getContext()).inflate(RtlHelper.get().isRtl(mActivity) ? R.layout.explore_module_mytraining_rtl : R.layout.explore_module_mytraining, parent, false);
        if (baseVo == null||baseVo.myTrainingListener==null) return null;
        if (mActivity == null) return null;

        List<TrainingModuleCallback.TrainingItem> dataList = baseVo.myTrainingListener.getTrainingList();
        if (dataList == null) return null;

        // The module view is tracked only once a non-null list is known to exist.
        ExploreTracker.trackModule(baseVo.moduleId);

        // A null title is replaced by a style built from the default string. A title whose text is
        // empty keeps its other style fields and only gets the default text.
        if (baseVo.moduleName == null)
            baseVo.moduleName = new TextStyle(mActivity.getString(R.string.explore_mytraining));
        if (TextUtils.isEmpty(baseVo.moduleName.text)) {
            baseVo.moduleName.text = mActivity.getString(R.string.explore_mytraining);
        }
        StyleBinder.bind(mytrainingview, baseVo.moduleName, baseVo.moduleContent);

        RecyclerView recyclerView = (RecyclerView) mytrainingview.findViewById(R.id.explore_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);

        myTrainingListAdapter = new MyTrainingListAdapter(mActivity, dataList);
        recyclerView.setAdapter(myTrainingListAdapter);
        // Only the start-side margin is set: right in RTL, left otherwise, converted from the
        // shared spacing in dp. For example, a spacing of 16 at density 2 gives 32px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int marginLeft = ExploreSpacing.get().value;
        if (RtlHelper.get().isRtl(mActivity)) {
            layoutParams.rightMargin = DensityUtil.dipToPx(mActivity, marginLeft);
        } else {
            layoutParams.leftMargin = DensityUtil.dipToPx(mActivity, marginLeft);
        }
        layoutParams.bottomMargin = DensityUtil.dipToPx(mActivity, baseVo.marginBottom);
        recyclerView.setLayoutParams(layoutParams);

        recyclerView.addOnScrollListener(new ExploreScrollListener(mActivity, baseVo.moduleId));

        return mytrainingview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs both a value object with a listener and an adapter, which onCreateView only makes
        // on success.
        if (baseVo == null||baseVo.myTrainingListener==null) return;
        if (myTrainingListAdapter==null) return;
        List<TrainingModuleCallback.TrainingItem> dataList = baseVo.myTrainingListener.getTrainingList();
        if (dataList == null) return;
        // Replaces the adapter's contents in place rather than creating a new adapter.
        myTrainingListAdapter.update(dataList);
    }

    @Override
    public void initData(MyTrainingModuleVo contentVo) {
        this.baseVo = contentVo;
    }

    /**
     * Maps positions 0 to size-1 to training items and the one position after them to the add
     * card.
     */
    public class MyTrainingListAdapter extends RecyclerView.Adapter<MyTrainingListAdapter.MyTrainingViewHolder> {
        private List<TrainingModuleCallback.TrainingItem> list = null;
        private Activity activity;

        public class MyTrainingViewHolder extends RecyclerView.ViewHolder {
            public CardView explore_cardview;
            public View cardbg;
            public ImageView cardIcon;
            public TextView explore_name_tv;
            public TextView explore_exercise_tv;

            public MyTrainingViewHolder(View itemView) {
                super(itemView);
                explore_cardview = (CardView) itemView.findViewById(R.id.explore_cardview);
                cardbg = itemView.findViewById(R.id.explore_cardview_bg);
                cardIcon = (ImageView) itemView.findViewById(R.id.explore_cardview_icon);
                explore_name_tv = (TextView) itemView.findViewById(R.id.explore_name_tv);
                explore_exercise_tv = (TextView) itemView.findViewById(R.id.explore_exercise_tv);
            }
        }

        public MyTrainingListAdapter(Activity activity, List<TrainingModuleCallback.TrainingItem> list) {
            this.list = list;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            // One extra row for the add card. Three items give four rows, with position 3 as the
            // add card; an empty list shows only the add card.
            return list.size() + 1;
        }

        /**
         * Clears and refills the list given to the constructor, not a copy, then rebinds every
         * row.
         */
        public void update(List<TrainingModuleCallback.TrainingItem> moreList) {
            this.list.clear();
            this.list.addAll(moreList);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final com.cylalor.explore.module.MyTrainingModule.MyTrainingListAdapter.MyTrainingViewHolder holder, final int position) {
            if (activity == null) return;
            // Holders are recycled between the two card kinds, so each branch resets the
            // background, icon, both texts and the click listener.
            if (position >= list.size()) {
                //增加添加训练的条目
                holder.cardbg.setBackgroundResource(R.drawable.explore_module_mytraining_newitembg);
                holder.cardIcon.setImageResource(R.drawable.explore_ic_mytraining_addnew);
                holder.explore_name_tv.setText(activity.getString(R.string.explore_addnew));
                holder.explore_exercise_tv.setText("");
                holder.cardbg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // baseVo is checked when the card is tapped, not when it is bound.
                        if (baseVo != null&&baseVo.myTrainingListener!=null) {
                            baseVo.myTrainingListener.onAddTrainingClick();
                        }
                    }
                });
                return;
            }
            final TrainingModuleCallback.TrainingItem myTrainingItem = list.get(position);
            if (myTrainingItem == null) return;

            Activity mActivity = MyTrainingModule.this.mActivity;
            // A show event is sent on every bind, so a card scrolled back into view is tracked
            // again.
            ExploreTracker.trackShow(baseVo.moduleId, position, -1, -1);

            holder.cardbg.setBackgroundResource(R.drawable.explore_module_mytraining_itembg);
            holder.cardIcon.setImageResource(R.drawable.explore_ic_mytraining_item);
            holder.explore_name_tv.setText("");
            holder.explore_exercise_tv.setText("0" + activity.getString(R.string.explore_exercise));

            //点击事件
            holder.cardbg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (baseVo != null&&baseVo.myTrainingListener!=null) {
                        Activity mActivity = MyTrainingModule.this.mActivity;

                        // position is the value captured at bind time.
                        ExploreTracker.trackClick(baseVo.moduleId, position, -1, -1);
                        baseVo.myTrainingListener.onTrainingClick(myTrainingItem);
                    }
                }
            });
        }

        @Override
        public MyTrainingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Item layout follows the same RTL choice as the module layout.
            return new MyTrainingViewHolder(LayoutInflater.from(parent.getContext()).inflate(RtlHelper.get().isRtl(mActivity) ? R.layout.explore_module_mytraining_item_rtl : R.layout.explore_module_mytraining_item, parent, false));
        }

    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    /**
     * The module's and the value object's getModuleType both return this constant.
     */
    public static final int TYPE = 6;//我的训练


    public static class MyTrainingModuleVo extends ExploreModuleVo<TrainingModuleCallback> {

        @Override
        public boolean init(int moduleId, JSONObject dataObj, ExploreCallback exploreCallback, TrainingModuleCallback trainingModuleCallback) {
            // Returns false when the callback or its training listener is missing. JSON errors are
            // only logged and still return true, so the module is built with whatever was read.
            // The margin is read before "data", so it survives a missing "data" object, and a
            // missing title falls back to the default in onCreateView.
            if (trainingModuleCallback == null) return false;
            myTrainingListener = trainingModuleCallback.trainingListener;
            if (myTrainingListener == null) return false;

            this.moduleId = moduleId;
            try {
                marginBottom = StyleBinder.readMargin(dataObj);

                // 读取列表内容
                JSONObject data = dataObj.getJSONObject("data");
                if (data.has("modname"))
                    moduleName = new TextStyle(data.getJSONObject("modname"));
                if (data.has("modcontent"))
                    moduleContent = new TextStyle(data.getJSONObject("modcontent"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public int getModuleType() {
            return MyTrainingModule.TYPE;
        }

        private TextStyle moduleName;
        private TextStyle moduleContent;
        private TrainingModuleCallback.TrainingListener myTrainingListener;
        public int moduleId;
        /**
         * Bottom margin in dp, applied to the recycler view; 0 unless the JSON sets it.
         */
        private int marginBottom = 0;
    }
}
