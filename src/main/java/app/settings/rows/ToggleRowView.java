package app.settings.rows;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.settings.base.RowItem;
import app.settings.base.RowView;
import app.ui.VersionTracker;
import app.ui.WindowUtils;
import zalnoren.bratenia.cyritro.sleep.R;

/**
 * RowView for the {@link ToggleRowItem} settings row type.
 * Inflates {@code widget_toggle_row} (or its RTL variant), hides the icon, and displays
 * the title and switch bound from {@link ToggleRowItem} fields.
 *
 * A tap on the row forwards the row id and its checked state to the
 * listener's {@code onToggleChanged()}.
 *
 * Returns the boolean checked state as the content string.
 */
public final class ToggleRowView extends RowView implements View.OnClickListener {

    public ImageView icon;
    public TextView title;
    public TextView subTitle;
    public SwitchCompat toggle;

    public ToggleRowView(Context context) {
        super(context);
    }

    @Override
    public final void inflateLayout() {
        // Unlike IconRowView, the choice depends only on the locale, not on the app's RTL flag.
        if (WindowUtils.isRtlLocale(context)) {
            LayoutInflater.from(context).inflate(R.layout.widget_toggle_row_rtl, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.widget_toggle_row, this);
        }

        // Defaults are a 64dp minimum height and 20dp horizontal padding. bind replaces them when
        // the row sets positive values.
        setMinimumHeight(VersionTracker.dpToPx(getContext(), 64));
        setPadding(VersionTracker.dpToPx(getContext(), 20), 0,
                VersionTracker.dpToPx(getContext(), 20), 0);
        setGravity(Gravity.CENTER_VERTICAL);

        icon    = findViewById(R.id.icon);
        title   = findViewById(R.id.title);
        subTitle   = findViewById(R.id.sub_title);
        toggle  = findViewById(R.id.switch_btn);
    }

    @Override
    public final void bind(RowItem item) {
        this.item = (ToggleRowItem) item;
        super.bindCommon();

        if (item.minHeight > 0) {
            setMinimumHeight(VersionTracker.dpToPx(getContext(), item.minHeight));
        }
        if (item.paddingHorizontal > 0) {
            setPadding(VersionTracker.dpToPx(getContext(), item.paddingHorizontal), VersionTracker.dpToPx(getContext(), 0), VersionTracker.dpToPx(getContext(), item.paddingHorizontal), VersionTracker.dpToPx(getContext(), 0));
        }

        icon.setVisibility(GONE);

        ToggleRowItem toggleRowItem = (ToggleRowItem) item;

        // titleResId must be a valid string resource, because setText(int) looks it up. There is
        // no plain-text fallback as in TitleRowItem.
        title.setText(toggleRowItem.titleResId);
        if (toggleRowItem.titleSize > 0) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, toggleRowItem.titleSize);
        }
        if (toggleRowItem.titleColor >= 0) {
            title.setTextColor(getResources().getColor(toggleRowItem.titleColor));
        }
        if (toggleRowItem.titleTypeface != null) {
            title.setTypeface(toggleRowItem.titleTypeface);
        }

        subTitle.setVisibility(GONE);

        boolean isChecked = toggleRowItem.checked;
        // The switch shows the item's state each time the row is bound.
        toggle.setChecked(isChecked);

        setOnClickListener(this);
    }

    /** Returns the boolean checked state as a string. */
    @Override public String getContent() { return String.valueOf(((ToggleRowItem) item).checked); }

    // ── onClick ───────────────────────────────────────────────────────────────

    @Override public final void onClick(View v) {
        // The value sent is the checked state as bound, not the inverse. The listener must update
        // the item and rebind to change what is shown.
        if (listener != null) {
            ToggleRowItem item = (ToggleRowItem) this.item;
            listener.onToggleChanged(item.id, item.checked);
        }
    }
}
