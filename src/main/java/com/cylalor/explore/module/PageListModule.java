/*
 * Shows list entries as horizontally swiped pages, each holding up to a fixed number of stacked
 * rows. The value object's init parses JSON child entries into groups of page_item items, plus
 * layout settings. initData copies these into module fields, and onCreateView must follow it.
 * onCreateView sizes the RecyclerView to one page of rows and installs a ViewPagerLayoutManager
 * and an adapter that builds each page's rows on bind. Show tracking runs per page through
 * sendedPagePosition, which remembers sent pages in sendedPageSet so each page is tracked once per
 * module instance.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import zalnoren.bratenia.cyritro.sleep.R;
import com.cylalor.explore.util.TagHelper$Tag;
import com.cylalor.explore.util.ViewPagerLayoutManager;
import com.cylalor.explore.view.IconView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lib.common.base.device.display.metrics.DensityUtil;
import lib.explore.core.event.ClickEvent;
import lib.explore.core.event.ExploreCallback;
import lib.explore.core.style.ExploreSpacing;
import lib.explore.core.style.IconStyle;
import lib.explore.core.style.TextStyle;
import lib.explore.core.util.ExploreScrollListener;
import lib.explore.core.util.ExploreTracker;
import lib.explore.core.util.RtlHelper;
import lib.explore.core.util.StyleBinder;
import lib.explore.core.vo.ExploreModuleVo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PageListModule extends ExploreModuleBase<PageListModule.ListModuleVo> {

    private int moduleId;
    private TextStyle moduleName;
    private TextStyle moduleContent;
    private RecyclerView recyclerView;
    private int marginBottom = 0;
    private static final int NAME_TEXT_SIZE = 18;
    private static final int CONTENT_TEXT_SIZE = 14;
    /**
     * Default row and icon height in dp, used when the JSON style gives no itemheight.
     */
    private static final int ICON_SIZE = 88;//图片大小
    /**
     * Default number of rows per page, used when the JSON has no rownum.
     */
    private static final int PAGE_ITEM = 3; //页个数
    private int page_item ;    //页个数
    /**
     * Holds dp from initData until initSize converts it to px in place; every later use treats it
     * as px.
     */
    private int iconSize;
    /**
     * Vertical margin above and below each icon in px: 8dp, plus padding when the icon is shorter
     * than the minimum row height.
     */
    private int iconMargin;
    private int iconMarginLeft;
    /**
     * Minimum row height in px, read from a dimension resource.
     */
    private float minitemHeight;
    /**
     * Shared spacing in px, added to each icon's start margin.
     */
    private int itemMarginLeft = 0;
    /**
     * Screen width minus 40dp, in px; every page but the last uses it as its width.
     */
    private int itemWidth;

    private ListViewPageAdapter listViewPageAdapter;
    /**
     * Indices of pages whose show events were already sent.
     */
    private Set<Integer> sendedPageSet = new HashSet<>();
    /**
     * Current page; starts at 0 to match the sendedPagePosition(0) call in initViewPager.
     */
    private int mThisPosition = 0;

    public PageListModule(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        if (mActivity == null) return null;

        // The module is tracked before any layout work.
        ExploreTracker.trackModule(moduleId);

        LinearLayout listlayout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(RtlHelper.get().isRtl(mActivity) ? R.layout.explore_module_pagelist_rtl : R.layout.explore_module_pagelist, parent, false);
        StyleBinder.bind(listlayout, moduleName, moduleContent);
        recyclerView = (RecyclerView) listlayout.findViewById(R.id.explore_rv);
        // Must run before the height below, because it turns iconSize and iconMargin into px.
        initSize();
        // Height is one row times page_item. At density 2 with iconSize 88 and a smaller minimum
        // height, a row is 176 + 2*16 = 208px, and 3 rows make 624px.
        int longHeight = iconSize + iconMargin * 2;
        longHeight = longHeight * page_item;
        LinearLayout.LayoutParams recyclerlayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, longHeight);
        recyclerlayoutParams.bottomMargin = DensityUtil.dipToPx(mActivity, marginBottom);
        recyclerView.setLayoutParams(recyclerlayoutParams);
        recyclerView.addOnScrollListener(new ExploreScrollListener(mActivity, moduleId));
        // Computed before initViewPager so the adapter's binds already see it.
        itemMarginLeft = DensityUtil.dipToPx(mActivity, ExploreSpacing.get().value);
        initViewPager();
        return listlayout;
    }

    private void initSize() {
        if (mActivity == null) return;
        iconMargin = DensityUtil.dipToPx(mActivity, 8);
        minitemHeight = mActivity.getResources().getDimension(R.dimen.explore_pagelist_item_minheight);
        iconSize = DensityUtil.dipToPx(mActivity, iconSize);
        // Half the shortfall is added to each side, so a row becomes the minimum height plus 16dp.
        // For example, 200px minimum and a 176px icon add 12 to each margin. The compound
        // assignment truncates the float, so a shortfall of 25 adds 12, not 12.5.
        if (iconSize < minitemHeight) {
            iconMargin += ((minitemHeight - iconSize) / 2f);
        }
        // Converted in place, like iconSize.
        iconMarginLeft = DensityUtil.dipToPx(mActivity, iconMarginLeft);
    }

    private void initViewPager() {
        // With no pages the RecyclerView gets no layout manager or adapter.
        if (mActivity == null || listItemVos == null) return;
        itemWidth = DensityUtil.dipToPx(mActivity, 40);
        itemWidth = mActivity.getResources().getDisplayMetrics().widthPixels - itemWidth;
        // 0: horizontal
        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(mActivity, 0, false);
        layoutManager.listener = new ViewPagerLayoutManager.PageChangeListener() {

            @Override
            public void onInitComplete() {
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {

            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Repeated callbacks for the page already current are ignored, so only real page
                // changes reach the tracker.
                if (position == mThisPosition) return; // if current page is same, never changed
                mThisPosition = position;
                sendedPagePosition(mThisPosition);
            }
        };

        // The first page is sent here because onPageSelected ignores position 0 while
        // mThisPosition is still 0.
        sendedPagePosition(0);
        recyclerView.setLayoutManager(layoutManager);
        listViewPageAdapter = new ListViewPageAdapter(mActivity, listItemVos);
        recyclerView.setAdapter(listViewPageAdapter);
    }

    /**
     * Returns without sending for an out-of-range index, a null page or a page already sent.
     * Otherwise it tracks the page and then records it. An exception is logged and leaves the page
     * unrecorded, so a later selection of that page tries again.
     */
    private void sendedPagePosition(int currentPosition) {
        try {
            if (listItemVos == null || listItemVos.size() <= currentPosition) return;
            List<ListModuleVo.ListItemVo> listItemVoList = listItemVos.get(currentPosition);
            if (listItemVoList == null) return;
            if (sendedPageSet.contains(currentPosition)) return;

            for (ListModuleVo.ListItemVo itemVo : listItemVoList) {
                if (itemVo == null) continue;
                // click events are not supported by this module
                if (itemVo.event != null) throw null;
                // The page index, not the item index, is passed, so each non-null item sends the
                // same arguments.
                ExploreTracker.trackShow(moduleId, currentPosition, -1, -1);
            }
            // Recorded only after the loop completes without throwing.
            sendedPageSet.add(currentPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each adapter position is one page, backed by one inner list from the value object.
     */
    public class ListViewPageAdapter extends RecyclerView.Adapter<ListViewPageAdapter.ListViewHould> {

        private List<List<ListModuleVo.ListItemVo>> listItemVoList;
        private Activity context;

        public class ListViewHould extends RecyclerView.ViewHolder {
            public LinearLayout view;

            public ListViewHould(View itemView) {
                super(itemView);
                view = (LinearLayout) itemView;
            }
        }

        public ListViewPageAdapter(Activity context, List<List<ListModuleVo.ListItemVo>> voList) {
            this.context = context;
            this.listItemVoList = voList;
        }

        @Override
        public int getItemCount() {
            int size = listItemVoList.size();
            return size;
        }

        @Override
        public void onBindViewHolder(ListViewHould holder, final int position) {
            int itemWidthT ;
            // The last page fills the RecyclerView width; earlier pages take the narrower
            // itemWidth.
            if(position==listItemVoList.size()-1){
                holder.view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
            } else {
                itemWidthT = itemWidth;
                holder.view.setLayoutParams(new RecyclerView.LayoutParams(itemWidthT, RecyclerView.LayoutParams.MATCH_PARENT));
            }
            holder.view.setTag(position);
            // Holders are recycled, so the page's rows are removed and rebuilt from scratch on
            // every bind.
            holder.view.removeAllViews();
            for (final ListModuleVo.ListItemVo listItemVo : listItemVoList.get(position)) {
                int layoutId = R.layout.explore_module_pagelist_item;
                if (RtlHelper.get().isRtl(mActivity)) {
                    layoutId = R.layout.explore_module_pagelist_item_rtl;
                }
                View contentView = context.getLayoutInflater().from(context).inflate(layoutId, holder.view, false);
                final IconView iconView = (IconView) contentView.findViewById(R.id.explore_icon);
                TextView nameTv = (TextView) contentView.findViewById(R.id.explore_name);
                final TextView shortContentTv = (TextView) contentView.findViewById(R.id.explore_shortcontent);
                final View underline_view = contentView.findViewById(R.id.line);
                TextView tagTv = (TextView) contentView.findViewById(R.id.explore_tag);
                final TextView explore_tag = tagTv;
                // Rows on the last page get the fixed itemWidth, so they match the rows of the
                // earlier, itemWidth-wide pages even though that page itself is full width. Both
                // branches use the same row height as onCreateView's calculation.
                if(position==listItemVoList.size()-1){
                    int contentHeight = iconSize + iconMargin * 2;
                    contentView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, contentHeight));
                }else{
                    int contentHeight = iconSize + iconMargin * 2;
                    contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
                }
                // A square icon is centred vertically and anchored to the start side, right in RTL
                // and left otherwise. Its margin is the style's marginleft plus the shared
                // spacing.
                ConstraintLayout.LayoutParams iconLayoutParams = new ConstraintLayout.LayoutParams(iconSize, iconSize);
                iconLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                iconLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                if (RtlHelper.get().isRtl(context)) {
                    iconLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                    iconLayoutParams.rightMargin = iconMarginLeft + itemMarginLeft;
                } else {
                    iconLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                    iconLayoutParams.leftMargin = iconMarginLeft + itemMarginLeft;
                }
                iconView.setLayoutParams(iconLayoutParams);
                try {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) underline_view.getLayoutParams();
                    // When the minimum height exceeds the icon, the underline is anchored to the
                    // bottom of explore_view, which is taller; otherwise it is anchored to the
                    // icon's bottom. A failed cast is logged and the underline keeps its layout
                    // params.
                    if (minitemHeight > iconSize) {
                        layoutParams.bottomToBottom = R.id.explore_view;
                    } else {
                        layoutParams.bottomToBottom = R.id.explore_icon;
                    }
                    underline_view.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listItemVo.name.applyTo(nameTv);
                // Short content is hidden when absent or when applyTo returns false.
                if (listItemVo.shortContent == null || !listItemVo.shortContent.applyTo(shortContentTv))
                    shortContentTv.setVisibility(View.GONE);
                else shortContentTv.setVisibility(View.VISIBLE);
                selectTag(tagTv, listItemVo.tag);
                // The icon is requested at the px row size computed in initSize.
                listItemVo.icon.loadInto(iconView, iconSize, iconSize);
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listItemVo.event != null) {
                            if (listItemVo.tag != null && mActivity != null) {
                                listItemVo.tag.click(mActivity);
                                selectTag(explore_tag, listItemVo.tag);
                            }
                            // click events are not supported by this module
                            throw null;
                        }
                    }
                });

                holder.view.addView(contentView);

            }
        }

        /**
         * Hides the tag view when the tag or the context is null; otherwise shows the tag's text.
         */
        private void selectTag(TextView tagTv, TagHelper$Tag tag) {
            if (tag == null || context == null) {
                tagTv.setVisibility(View.GONE);
            } else {
                tagTv.setVisibility(View.VISIBLE);
                String tagString = tag.getText(context);
                tagTv.setText(tagString);
            }
        }

        @Override
        public ListViewHould onCreateViewHolder(ViewGroup parent, int viewType) {

            // Each page is the same container layout, filled with rows in onBindViewHolder.
            return new ListViewHould(context.getLayoutInflater().from(context).inflate(R.layout.explore_module_pagelist_viewpage, parent, false));
        }
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    @Override
    public void initData(ListModuleVo data) {
        // A null value object leaves every module field unchanged. iconSize and iconMarginLeft are
        // still in dp here; initSize converts them later.
        if (data == null) return;
        listItemVos = data.listItemVos;
        moduleName = data.moduleName;
        moduleContent = data.moduleContent;
        page_item = data.page_item;
        iconSize = data.iconSize;
        iconMarginLeft = data.iconMarginLeft;
        marginBottom = data.marginBottom;
        moduleId = data.moduleId;
    }

    /**
     * One inner list per page, in page order; filled by initData.
     */
    private List<List<ListModuleVo.ListItemVo>> listItemVos;

    public static final int TYPE = 3;

    public static class ListModuleVo extends ExploreModuleVo {

        public TextStyle moduleName;
        public TextStyle moduleContent;
        public int moduleId;
        /**
         * Overwritten by the JSON rownum when present.
         */
        public int page_item = PAGE_ITEM; //一页显示多少个
        public int iconSize = ICON_SIZE;
        public int iconMarginLeft = 0;
        public int marginBottom = 0;

        public List<List<ListItemVo>> listItemVos = new ArrayList<>();

        public static class ListItemVo {

            public TextStyle name;
            public TextStyle shortContent;
            public TagHelper$Tag tag;
            public IconStyle icon;
            public ClickEvent event;
        }

        @Override
        public boolean init(int moduleId, JSONObject dataObj, ExploreCallback exploreCallback, Object o) {
            if (dataObj == null || exploreCallback == null) return false;
            this.moduleId = moduleId;
            try {
                marginBottom = StyleBinder.readMargin(dataObj);
                if (dataObj.has("rownum")) {  //一页显示的个数
                    // optInt falls back to PAGE_ITEM when rownum is not a number. A value of 0 or
                    // less makes each item a page of its own, because the size check below is met
                    // at once.
                    page_item = dataObj.optInt("rownum", PAGE_ITEM);
                }
                // 读取列表内容
                JSONObject data = dataObj.getJSONObject("data");
                if (data.has("modname"))
                    moduleName = new TextStyle(data.getJSONObject("modname"));
                if (data.has("modcontent"))
                    moduleContent = new TextStyle(data.getJSONObject("modcontent"));
                if (dataObj.has("style")) {
                    JSONObject styleObj = dataObj.getJSONObject("style");
                    if (styleObj.has("itemheight")) {
                        iconSize = styleObj.optInt("itemheight", ICON_SIZE);
                    }
                    if (styleObj.has("marginleft")) {
                        iconMarginLeft = styleObj.optInt("marginleft", 0);
                    }
                } // 增加风格，修改item的大小和图片的位置
                // A module without children is rejected before any items are parsed.
                if (!data.has("childs")) return false;
                JSONObject childs = data.getJSONObject("childs");
                JSONArray datavalue = childs.getJSONArray("datavalue");
                List<ListItemVo> itemVoList = null;
                for (int i = 0; i < datavalue.length(); i++) {
                    try {
                        JSONObject contentObj = datavalue.getJSONObject(i);
                        if (contentObj == null) continue;
                        JSONObject dataContent = contentObj.getJSONObject("data");
                        if (dataContent == null) continue;
                        // The page list is created on demand, so no empty trailing page appears
                        // when the item count divides evenly.
                        if (itemVoList == null) itemVoList = new ArrayList<>();
                        ListItemVo listItemVo = new ListItemVo();
                        listItemVo.name = new TextStyle(dataContent.getJSONObject("name"));
                        listItemVo.icon = new IconStyle(dataContent.getJSONObject("icon"));
                        if (dataContent.has("shortcontent")) {
                            listItemVo.shortContent = new TextStyle(dataContent.getJSONObject("shortcontent"));
                        }
                        if (dataContent.has("tag")) {
                            JSONObject tagObj = dataContent.getJSONObject("tag");
                            // getString throws when the tag has no datavalue, which drops the
                            // whole item through the inner catch.
                            String tagString = tagObj.getString("datavalue");
                            DensityUtil.sanitize(tagString);
                            listItemVo.tag = null;
                        }
                        if (contentObj.has("clickevent")) {
                            JSONObject eventObj = contentObj.getJSONObject("clickevent");
                            // click events are not supported by this module
                            return false;
                        }
                        itemVoList.add(listItemVo);
                        // Groups items into pages. For example, 7 items with page_item 3 give
                        // pages of 3, 3 and 1.
                        if (itemVoList.size() >= page_item) {
                            this.listItemVos.add(itemVoList);
                            itemVoList = null;
                        }
                    } catch (JSONException e) {
                        // Only this entry is skipped, for example when it lacks "data", "name" or
                        // "icon"; parsing goes on with the next one.
                        e.printStackTrace();
                    }
                }
                // Adds the last, partly filled page.
                if (itemVoList != null && itemVoList.size() > 0) this.listItemVos.add(itemVoList);
                return true;
            } catch (JSONException e) {
                // Structural JSON errors reject the module. Any other exception is also logged and
                // returns false.
                e.printStackTrace();
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public int getModuleType() {
            return PageListModule.TYPE;
        }
    }
}
