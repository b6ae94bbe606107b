/*
 * Vertical settings list that rebuilds one SettingItemView for each SettingItem. Callers set style
 * defaults through the setters, hand over the list and click listener with b, then call c. c
 * clears every child, copies each default into any item field still at its unset value, binds and
 * renders a view per item, and adds it with a density-scaled top margin when the item has a
 * header. The defaults are written into the SettingItem objects themselves, so the caller's list
 * is changed in place. a and d look up a child by view id to read or replace its descriptor.
 */
package zalnoren.bratenia.cyritro.sleep.weight;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.peppa.widget.setting.view.ContainerView;

import java.util.List;

import descriptor.DescriptorItemView;
import descriptor.ItemDescriptor;

import setting.ItemClickListener;
import setting.SettingItem;
import setting.SettingItemView;

public class MyContainerView extends ContainerView {

    public ItemClickListener callback;
    public List<SettingItem> items;
    public Context context;
    // -1 means "not set"; only values >= 0 are applied to the items
    public int headerColor =0xFFFFFFFF;
    /**
     * Null leaves each item's own header typeface alone; c copies this only into items whose
     * headerTypeface is still null.
     */
    public Typeface headerTypeface =null;
    /**
     * Sizes use 0 as unset: c copies a size only when it is above 0 and the item's size is still
     * 0.
     */
    public int headerSize=0;

    public int titleSize=0;
    /**
     * Like headerColor, this defaults to -1 (not set), so items keep their own titleColor unless
     * a color is set here. The same applies to subTitleColor and rightTextColor.
     */
    public int titleColor=-1;
    public Typeface titleTypeface =null;

    public boolean firstItemFlag;
    public int subTitleSize=0;
    public int subTitleColor=-1;
    public Typeface subTitleTypeface =null;

    public int rightTextSize=0;
    public int rightTextColor=-1;
    public Typeface rightTextTypeface =null;


    // -1 means "not set"; only values >= 0 are applied to the items
    public int dividerColor = 0xFFFFFFFF;
    /**
     * These dimension defaults are copied only when above 0, so a 0 can never be pushed down to an
     * item; the item's own value must still be -1.
     */
    public int dividerMarginLeft =-1;
    public int dividerMarginRight=-1;
    public int itemPadding=-1;
    public int itemHeight=-1;
    /**
     * Density-independent units; c multiplies by screen density, e.g. the default 10 on a density
     * of 2.0 gives a 20 px top margin.
     */
    public int headerTopMargin=10;

    /**
     * The context is kept for building child views and reading display density in c; vertical
     * orientation stacks the items top to bottom.
     */
    public MyContainerView(Context context, AttributeSet set) {
        super(context, set);
        this.context=context;
        this.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Setup the container header color (default: -1, not set)
     */
    @Override
    public void setHeaderColor(final int color) {
        this.headerColor=color;
    }

    /**
     * Set the style of the the header font
     */
    @Override
    public void setHeaderStyle(final Typeface fontTypeface) {
        this.headerTypeface =fontTypeface;
    }

    /**
     * Like every setter here, this only stores the value; the views change only when c rebuilds
     * them, and only items whose own field is still unset take it.
     */
    @Override
    public void setHeaderSize(final int textSize) {
        this.headerSize=textSize;
    }

    @Override
    public void setTitleSize(final int textSize) {
        this.titleSize=textSize;
    }

    @Override
    public void setTitleColor(int color) {
        this.titleColor=color;
    }

    @Override
    public void setTitleStyle(Typeface fontTypeface) {
        this.titleTypeface =fontTypeface;
    }

    @Override
    public void setSubTitleSize(int textSize) {
        this.subTitleSize=textSize;
    }

    @Override
    public void setSubTitleColor(int color) {
        this.subTitleColor=color;
    }

    @Override
    public void setSubTitleStyle(Typeface fontTypeface) {
        this.subTitleTypeface =fontTypeface;
    }

    @Override
    public void setRightTextSize(int textSize) {
        this.rightTextSize=textSize;
    }

    @Override
    public void setRightTextColor(int color) {
        this.rightTextColor=color;
    }

    @Override
    public void setRightTextStyle(Typeface fontTypeface) {
        this.rightTextTypeface =fontTypeface;
    }



    @Override
    public void setDividerColor(int color) {
        this.dividerColor=color;
    }

    @Override
    public void setDividerMarginLeft(int marginLeft) {
        this.dividerMarginLeft=marginLeft;
    }

    @Override
    public void setDividerMarginRight(int marginRight) {
        this.dividerMarginRight=marginRight;
    }

    @Override
    public void setItemPadding(int padding) {
        this.itemPadding = padding;
    }

    @Override
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    /**
     * Top margin (dp) above items that have a header
     */
    public void setHeaderTopMargin(int topMargin) {
        this.headerTopMargin=topMargin;
    }

    public int getHeaderTopMargin() {
        return headerTopMargin;
    }

    /**
     * Stores the list and listener without building any views; c must be called afterwards for
     * items to appear. c reads these same references, so later changes to the list show on the
     * next c.
     */
    @Override
    public void b(List<SettingItem> items, ItemClickListener callback) {
        this.items=items;
        this.callback=callback;
    }

    /**
     * Re-generates all items and re-populates its children
     */
    @Override
    public void c() {
        // Clearing every child first means each call rebuilds from scratch; views from an earlier
        // call are discarded, not reused.
        removeAllViews();

        // A null or empty list hides the whole container with GONE rather than leaving an empty
        // block.
        if (items!=null && items.size()>0) {

            float density=this.context.getResources().getDisplayMetrics().density;

            for(int i=0;i<items.size();i++) {

                SettingItemView itemView=new SettingItemView(this.context);
                SettingItem settingItem = items.get(i);
                //header 设定 settingItem的值
                int headerS = this.headerSize;
                // Every field follows this pattern: the container default wins only if it is set
                // and the item is still at its unset marker, so explicit item values are kept.
                // Because the default is written into the item, a second c after changing a
                // default leaves already-filled items unchanged.
                if (headerS>0 &&settingItem.headerSize==0){
                    settingItem.headerSize=headerS;
                }
                int headerC = this.headerColor;
                // The color defaults start at -1 (0xFFFFFFFF as an int is -1), so nothing is
                // copied until a non-negative color is set.
                if (headerC >=0 && settingItem.headerColor==-1){
                    settingItem.headerColor= headerC;
                }
                Typeface headerT=this.headerTypeface;
                if (headerT!=null && settingItem.headerTypeface ==null){
                    settingItem.headerTypeface = headerT;
                }

                //title 设定 settingItem的值
                int titleS = this.titleSize;
                if (titleS>0 &&settingItem.titleSize==0){
                    settingItem.titleSize=titleS;
                }
                int titleC = this.titleColor;
                if (titleC >=0 && settingItem.titleColor==-1){
                    settingItem.titleColor= titleC;
                }
                Typeface titleT=this.titleTypeface;
                if (titleT!=null && settingItem.titleTypeface ==null){
                    settingItem.titleTypeface = titleT;
                }


                //subTitle 设定 settingItem的值
                int subTitleS = this.subTitleSize;
                if (subTitleS>0 &&settingItem.subTitleSize==0){
                    settingItem.subTitleSize=subTitleS;
                }
                int subTitleC = this.subTitleColor;
                if (subTitleC >=0 && settingItem.subTitleColor==-1){
                    settingItem.subTitleColor= subTitleC;
                }
                Typeface subTitleT=this.subTitleTypeface;
                if (subTitleT!=null && settingItem.subTitleTypeface ==null){
                    settingItem.subTitleTypeface = subTitleT;
                }

                //rightText 设定 settingItem的值
                int rightTextS = this.rightTextSize;
                if (rightTextS>0 &&settingItem.rightTextSize==0){
                    settingItem.rightTextSize=rightTextS;
                }
                int rightTextC = this.rightTextColor;
                if (rightTextC >=0 && settingItem.rightTextColor==-1){
                    settingItem.rightTextColor= rightTextC;
                }
                Typeface rightTextT=this.rightTextTypeface;
                if (rightTextT!=null && settingItem.rightTextTypeface ==null){
                    settingItem.rightTextTypeface = rightTextT;
                }

                //divider 设定 settingItem的值
                int dividerCO = this.dividerColor;
                if (dividerCO >=0 && settingItem.dividerColor==-1){
                    settingItem.dividerColor = dividerCO;
                }
                int itemH = this.itemHeight;
                // Height, padding and divider margins need the container value above 0, unlike
                // colors, which accept 0.
                if (itemH >0 && settingItem.itemHeight==-1){
                    settingItem.itemHeight = itemH;
                }
                int itemP = this.itemPadding;
                if (itemP >0 && settingItem.itemPadding==-1){
                    settingItem.itemPadding = itemP;
                }
                int dividerMR = this.dividerMarginRight;
                if (dividerMR >0 && settingItem.dividerMarginRight==-1){
                    settingItem.dividerMarginRight = dividerMR;
                }
                int dividerML = this.dividerMarginLeft;
                if (dividerML >0 && settingItem.dividerMarginLeft==-1){
                    settingItem.dividerMarginLeft = dividerML;
                }

                // Binding comes before render so the view draws from this item's now-filled fields
                // and forwards clicks to the stored listener.
                itemView.bindItem(settingItem, this.callback);
                if (i==0) {
                    boolean isFirst = this.firstItemFlag;
                }
                itemView.render();

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only items flagged hasHeader get the gap; e.g. headerTopMargin 10 at density 3.0
                // gives 30 px, with the int cast truncating any fraction.
                if (items.get(i).hasHeader) {
                    params.topMargin = (int) (headerTopMargin * density);
                } else {
                    params.topMargin=0;
                }
                // Full width, content height; children are appended in list order.
                this.addView(itemView, params);

            }

            // Restores visibility if an earlier call with an empty list had set GONE.
            this.setVisibility(View.VISIBLE);

        } else {
            this.setVisibility(View.GONE);
        }
    }

    @Override
    public ItemDescriptor a(int itemId) {
        // A missing id returns null, but a view found under this id that is not a
        // DescriptorItemView makes the cast throw ClassCastException.
        DescriptorItemView descriptorItemView=(DescriptorItemView)this.findViewById(itemId);
        if (descriptorItemView!=null) {
            return descriptorItemView.getDescriptor();
        } else {
            return null;
        }
    }

    @Override
    public void d(int itemId, ItemDescriptor descriptor) {
        // Does nothing when no view has this id.
        DescriptorItemView descriptorItemView=(DescriptorItemView)this.findViewById(itemId);
        if (descriptorItemView!=null) {
            descriptorItemView.updateDescriptor(descriptor);
        }
    }

}
