/*
 * Builds an explore-feed module that shows its items as cards in a fixed two-column grid, with
 * optional title and content text above them. ModuleVo.init parses the module JSON into a list of
 * ItemVo and must run first; initData then stores that ModuleVo, and onCreateView inflates the
 * layout and sets the grid's height from the item count. The inner DoubleCardListAdapter binds
 * each ItemVo to a card and records an exposure for it. Both the module and the adapter read the
 * shared baseVo and the base class's mActivity.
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
import lib.explore.core.util.RtlHelper;
import lib.explore.core.util.StyleBinder;
import lib.explore.core.vo.ExploreModuleVo;
import lib.ui.view.layout.ViewInflater;
import lib.common.base.device.display.metrics.DensityUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DoubleCardListModule extends ExploreModuleBase<DoubleCardListModule.ModuleVo> {

    /**
     * Module type id, returned by both the module and its ModuleVo.
     */
    public static final int TYPE = 12;

    /**
     * Set by initData; onCreateView shows nothing until it is non-null.
     */
    private ModuleVo baseVo;
    private RecyclerView explore_recycler;

    private DoubleCardListAdapter doubleCardListAdapter;

    public DoubleCardListModule(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(ViewGroup root) {
        // A null return makes ExploreModuleBase put a hidden placeholder in place of this module,
        // so a module with no data or no activity takes no space.
        if (baseVo == null || mActivity == null || baseVo.listItemVos == null) {
            return null;
        }
        int layoutId = R.layout.explore_module_doublecardlist;
        // Right-to-left locales get a mirrored layout; the item layout is chosen the same way in
        // onCreateViewHolder.
        if (RtlHelper.getInstance().isRtl(mActivity)) {
            layoutId = R.layout.explore_module_doublecardlist_rtl;
        }
        View contentView = ViewInflater.inflate(root, layoutId, root, false);
        StyleBinder.bind(contentView, baseVo.moduleName, baseVo.moduleContent);
        // The module exposure is recorded once per view creation, and getViewHolder caches the
        // holder, so this normally runs once per module instance.
        ExploreTracker.trackModuleExpose(baseVo.moduleId);
        explore_recycler = contentView.findViewById(R.id.explore_recycler);
        // The column count is fixed at 2 here, and the row count below relies on it.
        explore_recycler.setLayoutManager(new GridLayoutManager(mActivity, 2));
        doubleCardListAdapter = new DoubleCardListAdapter(mActivity, baseVo.listItemVos);
        explore_recycler.setAdapter(doubleCardListAdapter);

        if (baseVo != null && baseVo.listItemVos != null) {
            int item_height = (int) mActivity.getResources().getDimension(R.dimen.explore_doublecardlist_item_height);
            int item_margin = (int) mActivity.getResources().getDimension(R.dimen.explore_doublecardlist_item_margin);
            // The row count rounds up. For example, 5 items give 5/2 = 2 plus 5%2 = 1, so 3 rows;
            // 0 items give 0 rows and a grid of height 0.
            int lines = (baseVo.listItemVos.size() / 2) + (baseVo.listItemVos.size() % 2);
            // Each row adds one item height plus a margin above and below. With an item height of
            // 100 px, a margin of 8 px and 3 rows, the grid is (100 + 16) * 3 = 348 px tall.
            int height = (item_height + item_margin * 2) * lines;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, height);
            int outp = ExploreSpacing.getInstance().margin;
            // One item margin is taken off the shared outer spacing on each side, so the cards'
            // outer edges line up with that spacing and not with the item margin inside it.
            params.leftMargin = DensityUtil.dpToPx(mActivity, outp) - item_margin;
            params.rightMargin = DensityUtil.dpToPx(mActivity, outp) - item_margin;
            // marginBottom is stored in dp and converted to pixels here.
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

    public class DoubleCardListAdapter extends RecyclerView.Adapter<DoubleCardListAdapter.DoubleCardListHolder> {

        /**
         * This is the same list object as baseVo.listItemVos, not a copy, so any later change to
         * the VO's list shows up in getItemCount.
         */
        private List<ModuleVo.ItemVo> list;
        private Activity activity;

        public DoubleCardListAdapter(Activity activity, List<ModuleVo.ItemVo> list) {
            this.list = list;
            this.activity = activity;
        }

        @Override
        public DoubleCardListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layoutId = R.layout.explore_module_doublecardlist_item;
            // The mirrored item layout is chosen from the outer module's mActivity, not from this
            // adapter's own activity field.
            if (RtlHelper.getInstance().isRtl(mActivity)) {
                layoutId = R.layout.explore_module_doublecardlist_item_rtl;
            }
            return new DoubleCardListHolder(ViewInflater.inflate(parent, layoutId, parent, false));
        }

        @Override
        public void onBindViewHolder(DoubleCardListHolder holder, int position) {
            // Binding is skipped when the adapter's activity is null, and the card then keeps
            // whatever content it last showed.
            if (activity == null) {
                return;
            }
            final ModuleVo.ItemVo itemVo = list.get(position);
            if (itemVo == null) {
                return;
            }
            // name and item_bg are always set for every item that init adds to the list, so they
            // are not null-checked here.
            itemVo.name.apply(holder.name_tv);
            itemVo.item_bg.apply(holder.explore_cardview);

            // without a click event both tracked values are -1
            ClickEvent event = itemVo.event;
            if (event != null) {
                throw null;
            }
            if (event != null) {
                throw null;
            }
            // An item exposure is recorded on every bind, so an item that scrolls back into view
            // is counted again.
            ExploreTracker.trackItemExpose(baseVo.moduleId, position, -1, -1);
            // A new listener is set on each bind, so a recycled card never keeps the listener of
            // the item it showed before.
            holder.explore_cardview.setOnClickListener(new View.OnClickListener() {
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

        public class DoubleCardListHolder extends RecyclerView.ViewHolder {
            public CoverView explore_cardview;
            public TextView name_tv;

            public DoubleCardListHolder(View itemView) {
                super(itemView);
                explore_cardview = itemView.findViewById(R.id.explore_cardview);
                name_tv = itemView.findViewById(R.id.name_tv);
            }
        }

    }

    public static class ModuleVo extends ExploreModuleVo {

        /**
         * Starts out empty and non-null; init appends to it, so calling init twice on one instance
         * adds the items twice.
         */
        public List<ItemVo> listItemVos;
        public TextStyle moduleName;
        public TextStyle moduleContent;
        public int moduleId;
        public int marginBottom = 0;

        public ModuleVo() {
            listItemVos = new ArrayList<>();
        }

        @Override
        public boolean init(int moduleId, JSONObject moudleData, ExploreCallback callback, Object extend) {
            // Without module data or a callback, init reports failure without changing any field.
            if (moudleData == null || callback == null) {
                return false;
            }
            this.moduleId = moduleId;
            try {
                // marginBottom and moduleId are set before the body is parsed, so they stay set
                // even if parsing fails later.
                marginBottom = StyleBinder.parseMarginBottom(moudleData);
                JSONObject moduleData_data = moudleData.getJSONObject("data");
                // The title and content styles are optional. If they are missing, they stay null
                // and are passed as null to StyleBinder.bind.
                if (moduleData_data.has("modname")) {
                    JSONObject jsonObject = moduleData_data.getJSONObject("modname");
                    moduleName = new TextStyle(jsonObject);
                }
                if (moduleData_data.has("modcontent")) {
                    JSONObject jsonObject = moduleData_data.getJSONObject("modcontent");
                    moduleContent = new TextStyle(jsonObject);
                }
                // A module without "childs" is rejected. The getJSONObject and getJSONArray calls
                // throw JSONException for missing keys, and the catch below turns that into a
                // false result.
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
                    // Each item must have "data" with "name" and "coverimage" objects. If any is
                    // missing, the exception fails the whole module, not just this item.
                    JSONObject obj_data = obj.getJSONObject("data");
                    if (obj_data == null) {
                        continue;
                    }
                    ItemVo itemVo = new ItemVo();
                    JSONObject obj_data_name = obj_data.getJSONObject("name");
                    itemVo.name = new TextStyle(obj_data_name);
                    JSONObject obj_data_coverimage = obj_data.getJSONObject("coverimage");
                    itemVo.item_bg = new CoverStyle(obj_data_coverimage);
                    // Items whose cover style is not valid are left out. This shrinks the list and
                    // so lowers the row count used for the grid height.
                    if (!itemVo.item_bg.isValid()) {
                        continue;
                    }
                    if (obj.has("clickevent")) {
                        obj.getJSONObject("clickevent");
                        return false;
                    }
                    listItemVos.add(itemVo);
                }
                // Success is reported even if no item was added, which leads to an empty grid of
                // height 0.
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
            public CoverStyle item_bg;
            public ClickEvent event;
        }
    }
}
