/*
 * Builds a horizontally scrolling row of progress cards from a JSON module description, and lets
 * the user move a selection mark between cards. The nested value class parses the "data" object
 * into an optional title, an optional content line and a list of item records. initData stores
 * that record, and onCreateView, which needs it first, inflates the module layout, attaches an
 * adapter over the same item list and scrolls to the first selected item. updateDate later
 * replaces the list contents through the adapter, and tapping a card in the off state moves the
 * mark to it and redraws every row. Layouts and the side margin switch when the activity is
 * right-to-left.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zalnoren.bratenia.cyritro.sleep.R;
import com.cylalor.explore.view.CoverView;

import java.util.ArrayList;
import java.util.List;

import lib.explore.core.event.ClickEvent;
import lib.explore.core.event.ExploreCallback;
import lib.explore.core.style.CoverStyle;
import lib.explore.core.style.ExploreSpacing;
import lib.explore.core.style.TextStyle;
import lib.explore.core.util.ExploreScrollListener;
import lib.explore.core.util.ExploreTracker;
import lib.explore.core.util.RtlHelper;
import lib.explore.core.util.StyleBinder;
import lib.explore.core.vo.ExploreModuleVo;
import lib.common.base.device.display.metrics.DensityUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SelectHListModule extends ExploreModuleBase<SelectHListModule.SelectHListModuleVo> {

    /**
     * Module type code, returned by both the module and its value class so the two can be matched.
     */
    public static final int TYPE = 8;
    /**
     * Set only by initData; until then onCreateView returns null, and the adapter reads moduleId
     * and the item list from it while binding and handling taps.
     */
    private SelectHListModuleVo baseVo;
    private SelectHListAdapter selectHListAdapter;
    /**
     * Kept after onCreateView so updateDate can tell whether a view exists yet.
     */
    private RecyclerView explore_recycler;


    public SelectHListModule(Activity activity) {
        super(activity);
    }


    @Override
    public View onCreateView(ViewGroup parent) {
        // Without data, an activity or an item list there is nothing to draw, so no view is
        // created.
        if (baseVo == null || mActivity == null || baseVo.listItemVos == null) {
            return null;
        }

        // Tracking runs on every call, so a module whose view is recreated is reported again.
        ExploreTracker.trackModule(baseVo.moduleId);

        int layoutId = R.layout.explore_module_selecthlist;
        if(RtlHelper.getInstance().isRtl(mActivity)) {
            layoutId = R.layout.explore_module_selecthlist_rtl;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        StyleBinder.bindNameAndContent(view, baseVo.moduleName, baseVo.moduleContent);

        explore_recycler = view.findViewById(R.id.explore_recycler);
        // A horizontal linear layout makes the cards scroll sideways in one row.
        LinearLayoutManager mgr = new LinearLayoutManager(mActivity);
        mgr.setOrientation(LinearLayoutManager.HORIZONTAL);
        explore_recycler.setLayoutManager(mgr);

        // The adapter keeps a reference to baseVo.listItemVos itself, so selection changes made by
        // the click handler on that list are what the adapter draws.
        selectHListAdapter = new SelectHListAdapter(mActivity, baseVo.listItemVos);
        explore_recycler.setAdapter(selectHListAdapter);


        // The margin goes on the start side only: the right edge for right-to-left, otherwise the
        // left, both taken from the shared spacing value in dp; the bottom margin comes from the
        // parsed marginBottom.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = ExploreSpacing.getInstance().margin;
        if (RtlHelper.getInstance().isRtl(mActivity)) {
            layoutParams.rightMargin = DensityUtil.dpToPx(mActivity, margin);
        } else {
            layoutParams.leftMargin = DensityUtil.dpToPx(mActivity, margin);
        }
        layoutParams.bottomMargin = DensityUtil.dpToPx(mActivity, baseVo.marginBottom);
        explore_recycler.setLayoutParams(layoutParams);

        // Scrolls to the first item marked on and stops there; if none is marked on, the row stays
        // at its first item.
        for(int i = 0; i < baseVo.listItemVos.size(); i++) {
            SelectHListModuleVo.ItemVo itemVo = baseVo.listItemVos.get(i);
            if(itemVo.isSelected == SelectHListModuleVo.ItemVo.SELECT_ON) {
                explore_recycler.scrollToPosition(i);
                break;
            }
        }



        // The scroll listener is given the activity and the module id.
        explore_recycler.addOnScrollListener(new ExploreScrollListener(mActivity, baseVo.moduleId));

        return view;

    }

    @Override
    public void initData(SelectHListModuleVo baseVo) {
        // Only stores the record; no view work happens here, so it has to be called before
        // onCreateView.
        this.baseVo = baseVo;
    }

    @Override
    public void updateDate(SelectHListModuleVo baseVo) {
        // Updates that arrive before onCreateView, or that carry no list, are dropped.
        if(selectHListAdapter == null || baseVo == null ||
                baseVo.listItemVos == null || explore_recycler == null) {
            return;
        }

        List<SelectHListModuleVo.ItemVo> itemVos =  baseVo.listItemVos;
        // The adapter clears its own list and copies these entries in; that list is the one held
        // by the record given to initData, so both see the new items.
        selectHListAdapter.update(itemVos);
    }


    @Override
    public int getModuleType() {
        return TYPE;
    }


    /**
     * Value record filled from JSON by init and then read by the module and its adapter.
     */
    public static class SelectHListModuleVo extends ExploreModuleVo<Object> {

        public TextStyle moduleName;
        public TextStyle moduleContent;

        /**
         * Starts empty; init appends one entry per parsed child.
         */
        public List<ItemVo> listItemVos = new ArrayList<>();


        public int moduleId;
        public int marginBottom = 0;

        @Override
        public boolean init(int moduleId, JSONObject attrJson, ExploreCallback exploreCallback, Object params) {
            // Both the attribute JSON and the callback are required, even though the callback is
            // not used further here.
            if(attrJson == null || exploreCallback == null) {
                return false;
            }
            this.moduleId = moduleId;

            try {
                // The bottom margin is read first, so it keeps its value even if later parsing
                // fails and init returns false.
                marginBottom = StyleBinder.parseMarginBottom(attrJson);

                // getJSONObject throws when "data" is missing; the catch below turns that into a
                // false result.
                JSONObject data = attrJson.getJSONObject("data");
                if(data.has("modname")) {
                    JSONObject modname = data.getJSONObject("modname");
                    moduleName = new TextStyle(modname);
                }

                if(data.has("modcontent")) {
                    JSONObject modcontent = data.getJSONObject("modcontent");
                    moduleContent = new TextStyle(modcontent);
                }

                // "modname" and "modcontent" are optional, but without "childs" there are no cards
                // and init fails.
                if(!data.has("childs")) {
                    return false;
                }

                JSONObject childs = data.getJSONObject("childs");
                JSONArray datavalue = childs.getJSONArray("datavalue");

                // For each child, "data.name" and an integer "progress.datavalue" are required and
                // anything else is optional; a missing required field throws, init returns false,
                // and items already appended stay in listItemVos.
                for(int i = 0; i < datavalue.length(); i++) {

                    JSONObject datavalueArray = datavalue.getJSONObject(i);
                    if(datavalueArray != null) {
                        JSONObject dataInChilds = datavalueArray.getJSONObject("data");
                        if(dataInChilds != null) {

                            ItemVo itemVo = new ItemVo();

                            JSONObject name = dataInChilds.getJSONObject("name");
                            itemVo.name = new TextStyle(name);

                            if(dataInChilds.has("progressstring")) {
                                JSONObject progressstring = dataInChilds.getJSONObject("progressstring");
                                itemVo.progressString = new TextStyle(progressstring);
                            }
                            JSONObject progress = dataInChilds.getJSONObject("progress");
                            itemVo.progress = progress.getInt("datavalue");

                            // Selection is three-state: a "selected" flag of true gives SELECT_ON,
                            // false gives SELECT_OFF, and no flag gives SELECT_NONE.
                            if(dataInChilds.has("selected")) {
                                JSONObject selected = dataInChilds.getJSONObject("selected");
                                boolean selectedDatavalue = selected.getBoolean("datavalue");
                                if(selectedDatavalue) {
                                    itemVo.isSelected = ItemVo.SELECT_ON;
                                } else {
                                    itemVo.isSelected = ItemVo.SELECT_OFF;
                                }
                            } else {
                                itemVo.isSelected = ItemVo.SELECT_NONE;
                            }

                            if(dataInChilds.has("coverimage")) {
                                JSONObject coverimage = dataInChilds.getJSONObject("coverimage");
                                itemVo.coverStyle = new CoverStyle(coverimage);
                            }

                            if(datavalueArray.has("clickevent")) {
                                datavalueArray.getJSONObject("clickevent");
                                // items with a click event are not supported and fail here
                                return false;
                            }

                            listItemVos.add(itemVo);

                        }

                    }

                }


            } catch (JSONException e) {
                // Any JSON error from a missing key or a wrong type rejects the whole module.
                e.printStackTrace();
                return false;
            }

            return true;

        }

        @Override
        public int getModuleType() {
            return TYPE;
        }

        /**
         * One card: its name, optional progress text, optional cover, progress value and selection
         * state.
         */
        public static class ItemVo {
            public TextStyle name;
            public TextStyle progressString;
            public CoverStyle coverStyle;
            public int progress;
            public ClickEvent event;
            /**
             * Holds one of the three SELECT_ constants below.
             */
            public int isSelected;

            /**
             * Items left at SELECT_NONE never gain the mark by tapping, because the click handler
             * acts only on SELECT_OFF.
             */
            public static final int SELECT_NONE = 0;
            public static final int SELECT_ON = 1;
            public static final int SELECT_OFF = 2;
        }

    }


    /**
     * Inner, non-static class, so binding and taps read the enclosing module's baseVo.
     */
    public class SelectHListAdapter extends RecyclerView.Adapter<SelectHListAdapter.SelectHViewHolder> {

        private List<SelectHListModuleVo.ItemVo> list;

        private Activity activity;


        public SelectHListAdapter(Activity activity, List<SelectHListModuleVo.ItemVo> list) {
            this.list = list;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Clears and refills the list in place instead of replacing the reference, then redraws
         * every row.
         */
        public void update(List<SelectHListModuleVo.ItemVo> list) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(SelectHViewHolder holder, final int position) {
            // A missing activity or a null entry leaves the holder as it was.
            if(activity == null) {
                return;
            }

            final SelectHListModuleVo.ItemVo itemVo = list.get(position);
            if(itemVo == null) {
                return;
            }

            int moduleId = baseVo.moduleId;
            ClickEvent event = itemVo.event;
            // items with a click event are not supported and fail here
            if(event != null) {
                throw null;
            }
            // Reported on every bind, so the same position can be tracked again after scrolling
            // back or after notifyDataSetChanged.
            ExploreTracker.trackItem(moduleId, position, -1, -1);

            // name is always set for parsed items, since init throws when it is missing.
            itemVo.name.apply(holder.explore_name);

            holder.explore_progress.setProgress(itemVo.progress);

            // With no progress text, or when apply returns false, the text is made INVISIBLE
            // rather than GONE, so it keeps its space and cards stay the same height.
            if(itemVo.progressString == null || !itemVo.progressString.apply(holder.explore_progress_text)) {
                holder.explore_progress_text.setVisibility(View.INVISIBLE);
            } else {
                holder.explore_progress_text.setVisibility(View.VISIBLE);
            }


            if(itemVo.coverStyle != null) {
                itemVo.coverStyle.apply(holder.explore_cardview);
            }

            // The mark shows only for SELECT_ON; SELECT_OFF and SELECT_NONE both hide it without
            // leaving space.
            if(itemVo.isSelected == SelectHListModuleVo.ItemVo.SELECT_ON) {
                holder.explore_selected_iv.setVisibility(View.VISIBLE);
            } else {
                holder.explore_selected_iv.setVisibility(View.GONE);
            }

            // A new listener is set on each bind and captures this row's item record.
            holder.explore_cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: states [ON, OFF, NONE] and a tap on index 1 set index 0 to OFF and
                    // index 1 to ON, leave index 2 untouched, and redraw all rows so the mark
                    // moves; tapping the item that is already ON changes nothing.
                    if(itemVo.isSelected == SelectHListModuleVo.ItemVo.SELECT_OFF) {
                        if(baseVo != null && baseVo.listItemVos != null) {
                            // Clears every item marked on, not just one, so after the tap only the
                            // tapped item carries the mark.
                            for(SelectHListModuleVo.ItemVo vo : baseVo.listItemVos) {
                                if(vo != null && vo.isSelected == SelectHListModuleVo.ItemVo.SELECT_ON) {
                                    vo.isSelected = SelectHListModuleVo.ItemVo.SELECT_OFF;
                                }
                            }
                        }

                        itemVo.isSelected = SelectHListModuleVo.ItemVo.SELECT_ON;
                        notifyDataSetChanged();
                    }

                    // Items without an event stop here, after any selection change.
                    if(itemVo.event == null) {
                        return;
                    }

                    List<String> trackParams = ExploreTracker.trackParams;
                    // click events are not supported and fail here
                    throw null;
                }
            });

        }

        @Override
        public SelectHViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Each row uses the right-to-left item layout when the activity is right-to-left,
            // matching the module layout.
            int layoutId = R.layout.explore_module_selecthlist_item;
            if(RtlHelper.getInstance().isRtl(mActivity)) {
                layoutId = R.layout.explore_module_selecthlist_item_rtl;
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            SelectHViewHolder holder = new SelectHViewHolder(view);
            return holder;
        }


        /**
         * Caches the row's child views once, at creation, so binding does not search the view tree
         * again.
         */
        public class SelectHViewHolder extends RecyclerView.ViewHolder {

            public CoverView explore_cardview;
            public ProgressBar explore_progress;
            public TextView explore_progress_text;
            public TextView explore_name;
            public ImageView explore_selected_iv;

            public SelectHViewHolder(View itemView) {
                super(itemView);


                explore_cardview = (CoverView) itemView.findViewById(R.id.explore_cardview);
                explore_progress = itemView.findViewById(R.id.explore_progress);
                explore_progress_text = itemView.findViewById(R.id.explore_progress_text);
                explore_name = itemView.findViewById(R.id.explore_name);
                explore_selected_iv = itemView.findViewById(R.id.explore_selected_iv);

            }
        }
    }



}
