/*
 * Renders a titled module whose items scroll sideways in a grid of rownum rows, each cell showing
 * a cover, a title and an optional small icon. ModuleVo.init parses the module JSON into item
 * styles and dp sizes, and initData hands that VO to the module. onCreateView then converts the
 * sizes to pixels in initSize, inflates an RTL or LTR layout, and attaches a horizontal
 * GridLayoutManager, HorizontalListAdapter, a scroll tracker and GridSpacingItemDecoration to the
 * RecyclerView. While binding, the adapter reads the pixel sizes stored in the module's fields and
 * the shared baseVo, so initData must run before onCreateView.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zalnoren.bratenia.cyritro.sleep.R;
import com.cylalor.explore.view.CoverView;
import com.cylalor.explore.view.IconView;

import java.util.ArrayList;
import java.util.List;

import lib.common.base.device.display.metrics.DensityUtil;
import lib.explore.core.event.ClickEvent;
import lib.explore.core.event.ExploreCallback;
import lib.explore.core.style.CoverStyle;
import lib.explore.core.style.ExploreSpacing;
import lib.explore.core.style.IconStyle;
import lib.explore.core.style.TextStyle;
import lib.explore.core.util.ExploreScrollListener;
import lib.explore.core.util.ExploreTracker;
import lib.explore.core.util.RtlHelper;
import lib.explore.core.util.StyleBinder;
import lib.explore.core.vo.ExploreModuleVo;
import lib.ui.view.layout.ViewInflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The generic parameter ties initData to ModuleVo, and TYPE 9 is what both the module and its VO
 * return from getModuleType.
 */
public final class HorizontalListModule extends ExploreModuleBase<HorizontalListModule.ModuleVo> {
    public static final int TYPE = 9;

    private HorizontalListAdapter horizontalListAdapter;
    /**
     * Pixel width of one cell: the converted cover width plus both converted margins. initSize
     * sets it and every item view uses it.
     */
    private int itemWidth;
    /**
     * Pixel copies of the cover size and margins made by initSize, which the adapter reads when it
     * builds each cover's LayoutParams.
     */
    private int coverImageHeight;
    private int coverImageWidth;
    private int coverImageMarginLeft;
    private int coverImageMarginRight;

    /**
     * Fallbacks passed to optInt in ModuleVo.init, in dp; they equal ModuleVo's own field
     * initializers.
     */
    private static final int COVERIMAGE_HEIGHT_DEFAULT = 95;
    private static final int COVERIMAGE_WIDTH_DEFAULT = 130;
    private static final int COVERIMAGE_LEFTMARGIN_DEFAULT = 0;
    private static final int COVERIMAGE_RIGHTMARGIN_DEFAULT = 8;

    /**
     * Parsed data from initData. It is null until then, and onCreateView returns null in that
     * case.
     */
    private ModuleVo baseVo;

    public HorizontalListModule(Activity mContext) {
        super(mContext);
    }

    /**
     * Overwrites baseVo's four dp size fields with the values DensityUtil.toPx returns, so the VO
     * holds pixels afterwards, then copies them into this module's fields. For example, if the
     * width and the left and right margins convert to 260, 0 and 16, itemWidth becomes 276.
     * Without an Activity it returns early and every pixel field stays 0.
     */
    private void initSize() {
        if (mActivity == null) {
            return;
        }
        baseVo.coverImageHeight = DensityUtil.toPx(mActivity, baseVo.coverImageHeight);
        baseVo.coverImageWidth = DensityUtil.toPx(mActivity, baseVo.coverImageWidth);
        baseVo.coverImageMarginLeft = DensityUtil.toPx(mActivity, baseVo.coverImageMarginLeft);
        baseVo.coverImageMarginRight = DensityUtil.toPx(mActivity, baseVo.coverImageMarginRight);

        itemWidth = baseVo.coverImageWidth + baseVo.coverImageMarginLeft + baseVo.coverImageMarginRight;
        coverImageHeight = baseVo.coverImageHeight;
        coverImageWidth = baseVo.coverImageWidth;
        coverImageMarginLeft = baseVo.coverImageMarginLeft;
        coverImageMarginRight = baseVo.coverImageMarginRight;
    }


    /**
     * The layout is inflated first, chosen by RtlHelper's direction check, and the method then
     * returns null when there is no VO, item list or Activity.
     */
    @Override
    public View onCreateView(ViewGroup container) {
        View view = null;

        view = ViewInflater.inflate(container,
                RtlHelper.getInstance().isRtl(mActivity) ? R.layout.explore_module_horizontallist_rtl : R.layout.explore_module_horizontallist,
                container,
                false);

        if (baseVo == null || baseVo.itemList == null || mActivity == null) {
            return null;
        }

        // Reports one module impression for each created view.
        ExploreTracker.trackModuleShow(baseVo.moduleId);

        StyleBinder.bind(view, baseVo.moduleNameStyle, baseVo.moduleContentStyle);
        // Must run before the adapter binds, because binding reads the pixel fields it fills.
        initSize();
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.explore_recycler);
        // GridLayoutManager extends LinearLayoutManager, so the cast holds. With HORIZONTAL
        // orientation, rownum is the number of rows, and items fill each column top to bottom
        // before moving right.
        RecyclerView.LayoutManager mLayoutManger = new GridLayoutManager(mActivity, baseVo.rownum);
        ((LinearLayoutManager) mLayoutManger).setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManger);

        horizontalListAdapter = new HorizontalListAdapter(mActivity, baseVo.itemList);
        mRecyclerView.setAdapter(horizontalListAdapter);

        // Replaces the layout's params so the list spans the parent's width, wraps its height and
        // carries the module's bottom margin converted to pixels.
        LinearLayout.LayoutParams rvPara = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rvPara.bottomMargin = DensityUtil.toPx(mActivity, baseVo.marginBottom);
        mRecyclerView.setLayoutParams(rvPara);

        mRecyclerView.addOnScrollListener(new ExploreScrollListener(mActivity, baseVo.moduleId));
        // Row spacing and the leading left inset are converted from dp here, because the
        // decoration works only in pixels.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(baseVo.rownum, DensityUtil.toPx(mActivity, baseVo.rowMargin),
                DensityUtil.toPx(mActivity, ExploreSpacing.getInstance().margin)));

        return view;
    }


    /**
     * An inner class, so binding can read the module's baseVo and pixel sizes directly. It holds
     * the VO's list itself, not a copy.
     */
    public class HorizontalListAdapter extends RecyclerView.Adapter<HorizontalListAdapter.HorizontalListViewHolder> {


        private List<HorizontalListModule.ModuleVo.ItemVo> list;
        private Activity activity;

        public HorizontalListAdapter(Activity mActivity, List<ModuleVo.ItemVo> mDatas) {
            this.list = mDatas;
            this.activity = mActivity;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Clears and then refills the shared list, so the module's ItemVo list changes too.
         * Passing that same list would leave it empty, because it is cleared before it is copied
         * from.
         */
        public void update(List<ModuleVo.ItemVo> datas) {
            list.clear();
            list.addAll(datas);
            notifyDataSetChanged();
        }


        /**
         * Visibility and sizes are set again on every bind because holders are recycled between
         * positions; after that the item's styles are applied.
         */
        @Override
        public void onBindViewHolder(HorizontalListViewHolder holder, final int position) {
            if (activity == null) {
                return;
            }

            // Failures while setting visibility or LayoutParams are printed, and binding carries
            // on with the item's styles.
            try {
                if (baseVo != null) {
                    // textInCoverImage picks which of the two title TextViews is visible. The
                    // other is set to GONE so only one title shows.
                    if (baseVo.textInCoverImage) {
                        holder.explore_name_tv.setVisibility(View.GONE);
                        holder.explore_name_tv_in.setVisibility(View.VISIBLE);
                    } else {
                        holder.explore_name_tv_in.setVisibility(View.GONE);
                        holder.explore_name_tv.setVisibility(View.VISIBLE);
                    }
                }
                LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(coverImageWidth, coverImageHeight);
                clp.leftMargin = coverImageMarginLeft;
                clp.rightMargin = coverImageMarginRight;

                // The cover gets a bottom margin, sized by the explore_view_elevation dimension,
                // only when the title sits inside the cover.
                if (baseVo != null && baseVo.textInCoverImage) {
                    if (mActivity != null) {
                        clp.bottomMargin = (int) mActivity.getResources().getDimension(R.dimen.explore_view_elevation);
                    }
                }
                holder.explore_iconcard.setLayoutParams(clp);

                // Fixes each cell's width to itemWidth so all columns line up whatever their
                // content; the height follows the content.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.itemView.setLayoutParams(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }


            final HorizontalListModule.ModuleVo.ItemVo itemVo = list.get(position);
            if (itemVo == null) {
                return;
            }

            if (itemVo.clickEvent != null) {
                // click events are not supported
                throw new NullPointerException();
            }

            // An item impression is reported on each bind, so an item scrolled back into view is
            // reported again.
            ExploreTracker.trackItemShow(baseVo.moduleId, position, -1, -1);


            // The small icon is shown only when a style exists and apply reports success.
            // Otherwise it is hidden, so a recycled holder does not keep another item's icon.
            if (itemVo.iconStyle != null && itemVo.iconStyle.apply(holder.explore_smallIcon)) {
                holder.explore_smallIcon.setBackgroundColor(Color.TRANSPARENT);
                holder.explore_smallIcon.setVisibility(View.VISIBLE);
            } else {
                holder.explore_smallIcon.setVisibility(View.GONE);
            }

            // The text goes to whichever title view the visibility step above left visible.
            if (itemVo.textStyle != null) {
                if (baseVo.textInCoverImage) {
                    itemVo.textStyle.apply(holder.explore_name_tv_in);
                } else {
                    itemVo.textStyle.apply(holder.explore_name_tv);
                }
            }

            if (itemVo.coverStyle != null) {
                itemVo.coverStyle.apply(holder.explore_iconcard);
            }


            holder.explore_iconcard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemVo != null && itemVo.clickEvent != null) {
                        if (mActivity != null) {
                            // click events are not supported
                            throw new NullPointerException();
                        }
                    }
                }
            });


        }

        /**
         * The item layout follows the same RTL or LTR choice as the module layout.
         */
        @Override
        public HorizontalListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new HorizontalListViewHolder(ViewInflater.inflate(parent,
                    RtlHelper.getInstance().isRtl(mActivity) ? R.layout.explore_module_horizontallist_item_rtl : R.layout.explore_module_horizontallist_item,
                    parent,
                    false));

        }


        /**
         * Caches the four views found by id in the item layout.
         */
        public class HorizontalListViewHolder extends RecyclerView.ViewHolder {

            public CoverView explore_iconcard;
            public TextView explore_name_tv;
            public IconView explore_smallIcon;
            public TextView explore_name_tv_in;


            public HorizontalListViewHolder(View rootView) {
                super(rootView);

                explore_iconcard = (CoverView) rootView.findViewById(R.id.explore_iconcard);
                explore_name_tv = (TextView) rootView.findViewById(R.id.explore_name_tv);
                explore_smallIcon = (IconView) rootView.findViewById(R.id.explore_smallicon);
                explore_name_tv_in = (TextView) rootView.findViewById(R.id.explore_name_tv_in);
            }


        }


    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    /**
     * Must be called before onCreateView, because the VO is read both when the view is created and
     * when items are bound.
     */
    @Override
    public void initData(ModuleVo baseVo) {
        this.baseVo = baseVo;
    }

    /**
     * Holds the parsed module settings. Its size fields start in dp and are overwritten in place
     * with pixels by initSize.
     */
    public static class ModuleVo extends ExploreModuleVo {
        private List<ItemVo> itemList = new ArrayList<>();
        private TextStyle moduleNameStyle;
        private TextStyle moduleContentStyle;
        public int moduleId;

        public int coverImageHeight = 95;

        public int coverImageWidth = 130;

        public int coverImageMarginLeft = 0;

        public int coverImageMarginRight = 8;

        public int marginBottom = 0;

        public boolean textInCoverImage = false;

        /**
         * Number of grid rows. init clamps values of zero or less to 1, so the span count and the
         * decoration's modulo always get a value of at least 1.
         */
        public int rownum = 1;

        public int rowMargin = 0;


        /**
         * Module-level settings are read from mod, and item content from
         * mod.data.childs.datavalue. It returns true only when data contains childs and no child
         * has a clickevent. A missing data, name or icon object throws JSONException, which is
         * printed and yields false.
         */
        @Override
        public boolean init(int moduleId, JSONObject mod, ExploreCallback exploreCallback, Object object) {
            try {
                this.moduleId = moduleId;
                JSONObject data = mod.getJSONObject("data");
                if (data.has("modname")) {
                    JSONObject name = data.getJSONObject("modname");
                    moduleNameStyle = new TextStyle(name);
                }

                if (data.has("modcontent")) {
                    JSONObject content = data.getJSONObject("modcontent");
                    moduleContentStyle = new TextStyle(content);
                }

                marginBottom = StyleBinder.getMarginBottom(mod);

                if (mod.has("rownum")) {
                    rownum = mod.optInt("rownum", 1);
                    if (rownum <= 0) {
                        rownum = 1;
                    }
                }

                if (mod.has("rowmargin")) {//DP单位
                    rowMargin = mod.optInt("rowmargin", 0);
                }

                if (mod.has("submodname_position")) {
                    // A position value of 2 puts the titles inside the cover; any other value
                    // keeps them below it.
                    textInCoverImage = (mod.optInt("submodname_position", 1) == 2);
                }

                // Without a style object the sizes keep their defaults: 95 by 130 dp, with margins
                // of 0 and 8.
                if (mod.has("style")) {
                    JSONObject style = mod.getJSONObject("style");
                    if (style.has("itemheight")) {
                        coverImageHeight = style.optInt("itemheight", COVERIMAGE_HEIGHT_DEFAULT);//coverImageHeight单位dp
                    }
                    if (style.has("itemwidth")) {
                        coverImageWidth = style.optInt("itemwidth", COVERIMAGE_WIDTH_DEFAULT);//coverImageWidth单位dp
                    }
                    if (style.has("marginleft")) {
                        coverImageMarginLeft = style.optInt("marginleft", COVERIMAGE_LEFTMARGIN_DEFAULT);//coverImageMarginLeft单位dp
                    }
                    if (style.has("marginright")) {
                        coverImageMarginRight = style.optInt("marginright", COVERIMAGE_RIGHTMARGIN_DEFAULT);//coverImageMarginRight单位dp
                    }
                }

                if (data.has("childs")) {
                    JSONArray array = data.getJSONObject("childs").getJSONArray("datavalue");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject module = array.getJSONObject(i);
                        if (module != null) {
                            JSONObject moduleEvent = module.getJSONObject("data");
                            if (moduleEvent != null) {
                                ItemVo itemVo = new ItemVo();
                                JSONObject name = moduleEvent.getJSONObject("name");
                                itemVo.textStyle = new TextStyle(name);

                                JSONObject icon = moduleEvent.getJSONObject("icon");
                                itemVo.coverStyle = new CoverStyle(icon);


                                // smallicon is optional, while name and icon are required.
                                if (moduleEvent.has("smallicon")) {
                                    JSONObject smallicon = moduleEvent.getJSONObject("smallicon");
                                    itemVo.iconStyle = new IconStyle(smallicon);
                                }

                                // A child with a clickevent stops parsing and returns false at
                                // once; items added before it stay in itemList.
                                if (module.has("clickevent")) {
                                    module.getJSONObject("clickevent");
                                    // click events are not supported
                                    return false;
                                }
                                itemList.add(itemVo);
                            }
                        }
                    }
                    // An empty datavalue array still returns true, with no items.
                    return true;
                }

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
            public TextStyle textStyle;
            public CoverStyle coverStyle;
            public ClickEvent clickEvent;
            public IconStyle iconStyle;
        }
    }

    /**
     * In this horizontal grid, positions that share a column are consecutive, so position %
     * spanCount gives the row and position < spanCount marks the first column.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private int leftMargin;

        public GridSpacingItemDecoration(int spanCount, int spacing, int leftMargin) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.leftMargin = leftMargin;
        }

        /**
         * Rows after the first get spacing above them, and the first column gets the leading
         * inset. With spanCount 2, position 0 gets only the left inset, position 1 gets both, and
         * position 3 gets only the top spacing.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            try {
                int position = parent.getChildAdapterPosition(view);
                if (position % spanCount > 0) {
                    outRect.top = spacing;
                }
                if (position < spanCount) {
                    outRect.left = leftMargin;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
