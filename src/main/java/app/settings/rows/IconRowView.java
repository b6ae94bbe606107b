/*
 * Draws a TitleRowItem as a row 64dp high with 20dp side padding. inflateLayout picks a layout and
 * caches the child views. bind then fills them from the item, whose positive fields override those
 * defaults, and onClick reports the row id to the listener. bind reads the views that
 * inflateLayout looks up, so they are null until it has run.
 */
package app.settings.rows;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.settings.base.RowItem;
import app.settings.base.RowView;
import app.ui.VersionTracker;
import app.ui.WindowUtils;
import zalnoren.bratenia.cyritro.sleep.R;

/**
 * RowView for the {@link TitleRowItem} settings row type.
 * Inflates {@code widget_general_row} (or its RTL variant), hides the icon and the
 * subtitle, and displays the title bound from {@link TitleRowItem} fields.
 */
public final class IconRowView extends RowView implements View.OnClickListener {

    public ImageView icon;
    public TextView title;
    public TextView subTitle;

    public TextView rightText;


    public IconRowView(Context context) {
        super(context);
    }

    @Override
    public final void inflateLayout() {
        // When the application declares RTL support, the shared layout is used for every locale;
        // the separate RTL layout is only chosen when that flag is absent and the locale is
        // right-to-left.
        boolean isRTL = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) == ApplicationInfo.FLAG_SUPPORTS_RTL;

        if (isRTL) {
            LayoutInflater.from(context).inflate(R.layout.widget_general_row, this);
        } else {
            if (WindowUtils.isRtlLocale(context)) {
                LayoutInflater.from(context).inflate(R.layout.widget_general_row_rtl, this);
            } else {
                LayoutInflater.from(context).inflate(R.layout.widget_general_row, this);
            }
        }

        // These defaults hold unless bind finds a positive minHeight or paddingHorizontal on the
        // item.
        setMinimumHeight(VersionTracker.dpToPx(getContext(), 64));
        setPadding(VersionTracker.dpToPx(getContext(), 20), 0, VersionTracker.dpToPx(getContext(), 20), 0);
        setGravity(Gravity.CENTER_VERTICAL);

        icon        = findViewById(R.id.icon);
        title       = findViewById(R.id.title);
        subTitle    = findViewById(R.id.sub_title);
        rightText   = findViewById(R.id.tv_right);
    }


    @Override
    public final void bind(RowItem item) {
        // Any row that is not a TitleRowItem fails this cast with ClassCastException.
        TitleRowItem titleRowItem = (TitleRowItem) item;
        this.item = titleRowItem;
        super.bindCommon();

        // Zero or negative values mean unset and keep the 64dp height and 20dp padding; e.g.
        // paddingHorizontal 16 gives 16dp on the left and right and none on the top or bottom.
        if (item.minHeight > 0) {
            setMinimumHeight(VersionTracker.dpToPx(getContext(), item.minHeight));
        }
        if (item.paddingHorizontal > 0) {
            setPadding(VersionTracker.dpToPx(getContext(), item.paddingHorizontal), VersionTracker.dpToPx(getContext(), 0), VersionTracker.dpToPx(getContext(), item.paddingHorizontal), VersionTracker.dpToPx(getContext(), 0));
        }

        icon.setVisibility(GONE);

        // A positive titleResId wins over the title string, so a row with both shows the resource
        // text.
        if (titleRowItem.titleResId > 0) {
            title.setText(titleRowItem.titleResId);
        } else {
            title.setText(titleRowItem.title);
        }
        if (item.titleSize > 0) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
        }
        // Colors are resource ids passed through getColor, not ARGB values, and -1 marks unset.
        if (item.titleColor >= 0) {
            title.setTextColor(getResources().getColor(item.titleColor));
        }
        if (item.titleTypeface != null) {
            title.setTypeface(item.titleTypeface);
        }

        subTitle.setVisibility(GONE);


        if (TextUtils.isEmpty(null)) {
            rightText.setVisibility(GONE);
        } else {
            rightText.setVisibility(VISIBLE);
            rightText.setText(null);
            if (item.rightSize > 0) {
                rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.rightSize);
            }
            if (item.rightColor >= 0) {
                rightText.setTextColor(getResources().getColor(item.rightColor));
            }
            if (item.rightTypeface != null) {
                rightText.setTypeface(item.rightTypeface);
            }
        }


        setOnClickListener(this);
    }



    @Override
    public final void onClick(View view) {
        // With no listener set the tap is ignored.
        if (listener != null) {
            listener.onRowClicked(((TitleRowItem) item).id);
        }
    }



    @Override public final void   onLayout(boolean changed, int l, int t, int r, int b) { super.onLayout(changed, l, t, r, b); }
}
