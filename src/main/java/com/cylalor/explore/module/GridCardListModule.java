/*
 * Builds an explore-feed module that lays out cards, each with a name and a short description, in
 * a grid of one to three columns with spacing between cells. ModuleVo.init reads the column count,
 * an optional card height and the items from the module JSON; initData stores that VO, and
 * onCreateView inflates the layout, sets up the grid and lets it size itself to its content.
 * GridCardListAdapter binds each ItemVo to a card, applies the card height if one was set, and
 * records an exposure. The module and its adapter read the shared baseVo and the base class's
 * mActivity.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import lib.explore.core.util.ExploreTracker;
import lib.explore.core.util.GridSpacingDecoration;
import lib.explore.core.util.RtlHelper;
import lib.explore.core.util.StyleBinder;
import lib.explore.core.vo.ExploreModuleVo;
import lib.ui.view.layout.ViewInflater;
import lib.common.base.device.display.metrics.DensityUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GridCardListModule extends ExploreModuleBase<GridCardListModule.ModuleVo>{

    /**
     * Module type id, returned by both the module and its ModuleVo.
     */
    public static final int TYPE = 15;

    private ModuleVo baseVo;
    private RecyclerView explore_recycler;

    private GridCardListAdapter gridCardListAdapter;

    public GridCardListModule(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(ViewGroup root) {
        // A null return makes ExploreModuleBase show a hidden placeholder, so an uninitialised
        // module takes no space.
        if (baseVo == null || mActivity == null || baseVo.listItemVos == null) {
            return null;
        }
        int layoutId = R.layout.explore_module_gridcardlist;
        if (RtlHelper.getInstance().isRtl(mActivity)) {
            layoutId = R.layout.explore_module_gridcardlist_rtl;
        }
        View contentView = ViewInflater.inflate(root, layoutId, root, false);
        StyleBinder.bind(contentView, baseVo.moduleName, baseVo.moduleContent);
        ExploreTracker.trackModuleExpose(baseVo.moduleId);
        explore_recycler = contentView.findViewById(R.id.explore_recycler);
        // columnCount is always between 1 and 3 after init, and defaults to 2 when "colnum" is
        // absent.
        explore_recycler.setLayoutManager(new GridLayoutManager(mActivity, baseVo.columnCount));
        gridCardListAdapter = new GridCardListAdapter(mActivity, baseVo.listItemVos);
        explore_recycler.setAdapter(gridCardListAdapter);
        // Spacing is fixed at 8 dp for the outer edges and 10 dp between cells, whatever the
        // column count.
        int out = DensityUtil.dpToPx(mActivity, 8);
        int inner = DensityUtil.dpToPx(mActivity, 10);
        // The decoration is added each time the view is created, but getViewHolder normally
        // creates the view only once.
        explore_recycler.addItemDecoration(new GridSpacingDecoration(baseVo.columnCount, out, inner));

        if (baseVo != null && baseVo.listItemVos != null) {

            // Width MATCH_PARENT (-1) and height WRAP_CONTENT (-2). Unlike the fixed-height
            // double-card grid, this grid lets its content decide its height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            int out_margin = ExploreSpacing.getInstance().margin;
            // Here the full outer spacing becomes the margin, with no item margin subtracted.
            params.leftMargin = DensityUtil.dpToPx(mActivity, out_margin);
            params.rightMargin = DensityUtil.dpToPx(mActivity, out_margin);
            params.bottomMargin = DensityUtil.dpToPx(mActivity, baseVo.marginBottom);
            explore_recycler.setLayoutParams(params);
        }

        return contentView;
    }

    @Override
    public void initData(ModuleVo baseVo) {
        this.baseVo = baseVo;
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    public class GridCardListAdapter extends RecyclerView.Adapter<GridCardListAdapter.GridCardListHolder> {

        private List<ModuleVo.ItemVo> list;
        private Activity activity;

        public GridCardListAdapter(Activity activity, List<ModuleVo.ItemVo> list) {
            this.list = list;
            this.activity = activity;
        }

        @Override
        public GridCardListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layoutId = R.layout.explore_module_gridcardlist_item;
            if (RtlHelper.getInstance().isRtl(mActivity)) {
                layoutId = R.layout.explore_module_gridcardlist_item_rtl;
            }
            return new GridCardListHolder(ViewInflater.inflate(parent, layoutId, parent, false));
        }

        @Override
        public void onBindViewHolder(GridCardListHolder holder, int position) {
            if (activity == null) {
                return;
            }
            // This list is the same object as baseVo.listItemVos, so its size and contents follow
            // that list.
            final ModuleVo.ItemVo itemVo = list.get(position);
            if (itemVo == null) {
                return;
            }
            // name, des and item_bg are always set for every item that init keeps, so they are not
            // null-checked.
            itemVo.name.apply(holder.nameTv);
            itemVo.des.apply(holder.desTv);
            itemVo.item_bg.apply(holder.cardView);
            // A card height of 0 keeps the layout's own height. A positive value, in dp, is set on
            // every bound card, so recycled cards all get the same height.
            if (baseVo.cardHeight > 0) {
                // The cast requires the card's parent in the item layout to be a LinearLayout; any
                // other parent would throw ClassCastException here.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.cardView.getLayoutParams();
                layoutParams.height = DensityUtil.dpToPx(mActivity, baseVo.cardHeight);
                holder.cardView.setLayoutParams(layoutParams);
            }
            // without a click event both tracked values are -1
            ClickEvent event = itemVo.event;
            if (event != null) {
                throw null;
            }
            if (event != null) {
                throw null;
            }
            // An item exposure is recorded on every bind, so a card that scrolls back into view is
            // counted again.
            ExploreTracker.trackItemExpose(baseVo.moduleId, position, -1, -1);
            // A new listener is set on each bind, so a recycled card never keeps a previous item's
            // listener.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemVo.event == null) {
                        return;
                    }
                    throw null;
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class GridCardListHolder extends RecyclerView.ViewHolder {
            public CoverView cardView;
            public TextView nameTv;
            public TextView desTv;

            public GridCardListHolder(View view) {
                super(view);
                cardView = view.findViewById(R.id.explore_cardview);
                nameTv = view.findViewById(R.id.name_tv);
                desTv = view.findViewById(R.id.des_tv);
            }
        }

    }

    public static class ModuleVo extends ExploreModuleVo {

        /**
         * Starts out empty and non-null; init appends to it, so a second init call adds the items
         * twice.
         */
        public List<ItemVo> listItemVos;
        public TextStyle moduleName;
        public TextStyle moduleContent;
        public int moduleId;
        public int marginBottom;
        public int cardHeight;
        public int columnCount; // 每行多少列

        public ModuleVo() {
            listItemVos = new ArrayList<>();
            marginBottom = 0;
            cardHeight = 0;
            columnCount = 2;
        }

        @Override
        public boolean init(int moduleId, JSONObject moudleData, ExploreCallback callback, Object extend) {
            // Without module data or a callback, init fails and leaves the defaults set in the
            // constructor.
            if (moudleData == null || callback == null) {
                return false;
            }
            this.moduleId = moduleId;
            try {
                marginBottom = StyleBinder.parseMarginBottom(moudleData);
                if (moudleData.has("style")) {
                    JSONObject moduleData_style = moudleData.getJSONObject("style");
                    // The card height is read only when "style.cardheight" exists, and it falls
                    // back to the current value if that entry is not a number. The adapter passes
                    // the value to dpToPx, so it is treated as dp.
                    if (moduleData_style.has("cardheight")) {
                        int cardHeight_px = moduleData_style.optInt("cardheight", cardHeight);
                        cardHeight = cardHeight_px;
                    }
                }
                if (moudleData.has("colnum")) {
                    // Example: colnum 4 or 0 is out of range and resets to 2; a value that is not
                    // a number gives the fallback 1, which passes the range check and so gives a
                    // single column.
                    columnCount = moudleData.optInt("colnum", 1);
                    if (columnCount < 1 || columnCount > 3) {
                        columnCount = 2;
                    }
                }
                JSONObject moduleData_data = moudleData.getJSONObject("data");
                if (moduleData_data.has("modname")) {
                    JSONObject jsonObject = moduleData_data.getJSONObject("modname");
                    moduleName = new TextStyle(jsonObject);
                }
                if (moduleData_data.has("modcontent")) {
                    JSONObject jsonObject = moduleData_data.getJSONObject("modcontent");
                    moduleContent = new TextStyle(jsonObject);
                }
                // A module without "childs" is rejected. Missing required keys below throw
                // JSONException, which the catch turns into a false result.
                if (!moduleData_data.has("childs")) {
                    return false;
                }
                JSONObject childs = moduleData_data.getJSONObject("childs");
                JSONArray jsonArray = childs.getJSONArray("datavalue");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    if (obj == null) {
                        continue;
                    }
                    JSONObject obj_data = obj.getJSONObject("data");
                    if (obj_data == null) {
                        continue;
                    }
                    ItemVo itemVo = new ItemVo();
                    // Each item needs "name", "shortcontent" and "coverimage" objects. If any is
                    // missing, the exception fails the whole module, not just this item.
                    JSONObject obj_data_name = obj_data.getJSONObject("name");
                    itemVo.name = new TextStyle(obj_data_name);
                    JSONObject obj_data_shortcontent = obj_data.getJSONObject("shortcontent");
                    itemVo.des = new TextStyle(obj_data_shortcontent);
                    JSONObject obj_data_coverimage = obj_data.getJSONObject("coverimage");
                    itemVo.item_bg = new CoverStyle(obj_data_coverimage);
                    // Items whose cover style is not valid are left out, and later items keep
                    // their order.
                    if (!itemVo.item_bg.isValid()) {
                        continue;
                    }
                    if (obj.has("clickevent")) {
                        obj.getJSONObject("clickevent");
                        return false;
                    }
                    listItemVos.add(itemVo);
                }
                // Success is reported even if no item was added, which leaves the module with an
                // empty, content-sized grid.
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        public int getModuleType() {
            return TYPE;
        }

        public static class ItemVo {
            public TextStyle name;
            public TextStyle des;
            public CoverStyle item_bg;
            public ClickEvent event;
        }
    }
}
