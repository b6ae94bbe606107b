/*
 * Renders a titled vertical list in which each row shows a title and an optional icon.
 * ItemListModuleVo.init parses the module JSON into row styles and a bottom margin, and initData
 * passes the VO to the module. onCreateView inflates an RTL or LTR layout, sizes the RecyclerView
 * to fit every row, and attaches ItemListAdapter with a LinearLayoutManager. The adapter binds
 * each row from the VO's list and reads baseVo for impression tracking, so initData must run
 * before views are created.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zalnoren.bratenia.cyritro.sleep.R;
import com.cylalor.explore.view.IconView;

import java.util.ArrayList;
import java.util.List;

import lib.common.base.device.display.metrics.DensityUtil;
import lib.explore.core.event.ClickEvent;
import lib.explore.core.event.ExploreCallback;
import lib.explore.core.style.ExploreSpacing;
import lib.explore.core.style.IconStyle;
import lib.explore.core.style.TextStyle;
import lib.explore.core.util.ExploreTracker;
import lib.explore.core.util.RtlHelper;
import lib.explore.core.util.StyleBinder;
import lib.explore.core.vo.ExploreModuleVo;
import lib.ui.view.layout.ViewInflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TYPE 13 is what both the module and its VO return from getModuleType.
 */
public final class ItemListModule extends ExploreModuleBase<ItemListModule.ItemListModuleVo> {


  public static final int TYPE = 13;

  private ItemListModuleVo baseVo;
  private ItemListAdapter itemListAdapter;
  private RecyclerView explore_recycler;

  public ItemListModule(Activity mActivity) {
    super(mActivity);
  }


  /**
   * Returns null, without inflating, when there is no VO, Activity or item list.
   */
  @Override
  public View onCreateView(ViewGroup container) {
    View view = null;
    if (baseVo != null && mActivity != null && baseVo.listItemVos != null) {
      ExploreTracker.trackModuleShow(baseVo.moduleId);

      LinearLayout.LayoutParams layoutParams = null;
      view = ViewInflater.inflate(container,
          RtlHelper.getInstance().isRtl(mActivity) ? R.layout.explore_module_itemlist_rtl : R.layout.explore_module_itemlist,
          container,
          false);
      StyleBinder.bind(view, baseVo.moduleName, baseVo.moduleContent);

      explore_recycler = (RecyclerView) view.findViewById(R.id.explore_recycler);
      int itemHeight = (int) mActivity.getResources().getDimension(R.dimen.explore_itemlist_item_height);
      // The height is the per-row dimension times the row count, so every row is laid out at once.
      // If the dimension resolves to 48 px, 5 rows give 240 px, and an empty list gives a height
      // of 0.
      layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight * baseVo.listItemVos.size());

      // The side inset goes on the right in RTL and on the left otherwise.
      if (RtlHelper.getInstance().isRtl(mActivity)) {
        layoutParams.rightMargin = DensityUtil.toPx(mActivity, ExploreSpacing.getInstance().margin);
      } else {
        layoutParams.leftMargin = DensityUtil.toPx(mActivity, ExploreSpacing.getInstance().margin);
      }
      layoutParams.bottomMargin = DensityUtil.toPx(mActivity, baseVo.marginBottom);

      explore_recycler.setLayoutParams(layoutParams);

      explore_recycler.setLayoutManager(new LinearLayoutManager(mActivity));
      itemListAdapter = new ItemListAdapter(mActivity, baseVo.listItemVos);
      explore_recycler.setAdapter(itemListAdapter);
    }
    return view;
  }

  @Override
  public void initData(ItemListModuleVo baseVo) {
    this.baseVo = baseVo;
  }

  @Override
  public int getModuleType() {
    return TYPE;
  }

  /**
   * Holds the VO's list itself, not a copy.
   */
  public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemListHolder> {

    private List<ItemListModuleVo.ItemVo> list;
    private Activity activity;

    public ItemListAdapter(Activity activity, List<ItemListModuleVo.ItemVo> list) {
      this.list = list;
      this.activity = activity;
    }

    @Override
    public int getItemCount() {
      return list.size();
    }

    /**
     * Each row is bound from scratch on every call because holders are recycled.
     */
    @Override
    public void onBindViewHolder(ItemListHolder holder, final int position) {
      if (activity == null) {
        return;
      }

      final ItemListModuleVo.ItemVo itemVo = list.get(position);
      if (itemVo == null) {
        return;
      }

      // init always sets name for a parsed row, so it is applied without a null check.
      itemVo.name.apply(holder.name_tv);

      // The icon shows only when it is present and apply succeeds. Hiding it otherwise keeps a
      // recycled row from showing a previous icon.
      if (itemVo.icon != null && itemVo.icon.apply(holder.icon_iv)) {
        holder.icon_iv.setVisibility(View.VISIBLE);
      } else {
        holder.icon_iv.setVisibility(View.GONE);
      }

      if (itemVo.event != null) {
        // click events are not supported
        throw new NullPointerException();
      }

      // An impression is reported on each bind, so a rebound row is reported again.
      ExploreTracker.trackItemShow(baseVo.moduleId, position, -1, -1);

      holder.v.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                      if (itemVo == null || itemVo.event == null) {
                                        return;
                                      }

                                      // click events are not supported
                                      throw new NullPointerException();
                                    }
                                  }
      );
    }

    @Override
    public ItemListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ItemListHolder(
          ViewInflater.inflate(parent,
              RtlHelper.getInstance().isRtl(mActivity) ? R.layout.explore_module_itemlist_item_rtl : R.layout.explore_module_itemlist_item,
              parent,
              false));

    }


    public class ItemListHolder extends RecyclerView.ViewHolder {

      public View v;
      public IconView icon_iv;
      public TextView name_tv;

      public ItemListHolder(View rootView) {
        super(rootView);
        this.v = rootView;
        icon_iv = (IconView) rootView.findViewById(R.id.icon_iv);
        name_tv = (TextView) rootView.findViewById(R.id.name_tv);
      }
    }
  }

  /**
   * Parsed data for the module, which reads listItemVos, moduleId and marginBottom from it.
   */
  public static class ItemListModuleVo extends ExploreModuleVo {
    public TextStyle moduleName;
    public TextStyle moduleContent;
    public List<ItemVo> listItemVos = new ArrayList<>();
    public int moduleId;

    public int marginBottom = 0;

    /**
     * Returns false for a null mod or callback, a missing childs entry, any child with a
     * clickevent, or a JSONException such as a missing data or name object. An empty datavalue
     * array returns true.
     */
    @Override
    public boolean init(int moduleId, JSONObject mod, ExploreCallback callback, Object object) {
      if (mod == null || callback == null) {
        return false;
      }

      this.moduleId = moduleId;
      try {

        marginBottom = StyleBinder.getMarginBottom(mod);

        JSONObject data = mod.getJSONObject("data");
        if (data.has("modname")) {
          JSONObject o = data.getJSONObject("modname");
          moduleName = new TextStyle(o);
        }

        if (data.has("modcontent")) {
          JSONObject o = data.getJSONObject("modcontent");
          moduleContent = new TextStyle(o);
        }

        if (!data.has("childs")) {
          return false;
        }

        JSONArray jsonArray = data.getJSONObject("childs").getJSONArray("datavalue");
        for (int i = 0; i < jsonArray.length(); i++) {
          JSONObject jsonObject = jsonArray.getJSONObject(i);
          if (jsonObject == null) {
            continue;
          }
          JSONObject object2 = jsonObject.getJSONObject("data");
          if (object2 == null) {
            continue;
          }
          ItemVo itemVo = new ItemVo();
          JSONObject name = object2.getJSONObject("name");
          itemVo.name = new TextStyle(name);

          // icon is optional, while name is required.
          if (object2.has("icon")) {
            JSONObject icon = object2.getJSONObject("icon");
            itemVo.icon = new IconStyle(icon);
          }
          // Parsing stops here and returns false; rows added before this child remain in
          // listItemVos.
          if (jsonObject.has("clickevent")) {
            jsonObject.getJSONObject("clickevent");
            // click events are not supported
            return false;
          }
          listItemVos.add(itemVo);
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

    public static class ItemVo {
      public IconStyle icon;
      public TextStyle name;
      public ClickEvent event;
    }
  }
}
