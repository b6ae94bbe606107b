/*
 * Renders a RowGroupConfig as a vertical card of row views with optional dividers between them.
 * bind copies the config's group-level values into fields. rebuildRows then clears the card,
 * applies background and corner radius, and for each RowItem fills unset style values from the
 * config, creates a view, binds it and adds it. bind has to run first, because the row loop reads
 * this.config, and rows are changed in place, so the filled-in defaults stay on the items
 * afterwards.
 */
package app.settings.rows;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.settings.base.RowItem;
import app.settings.base.RowView;
import app.ui.VersionTracker;
import app.ui.WindowUtils;
import zalnoren.bratenia.cyritro.sleep.R;

public final class RowGroupView extends CardLayout {

    public RowGroupConfig config;
    public ArrayList<RowItem> rows;
    public int titleColor;
    public int titleSize;
    public Typeface titleTypeface;
    public boolean showDividers;
    public int backgroundRes;
    public int cornerRadius;
    public int dividerColor;
    public int leftPadding = -1;
    public int bottomPadding = 16;
    public int leftMargin = -1;
    public int rightMargin = -1;
    /**
     * Side margin in pixels, used when leftMargin or rightMargin is negative; the constructor sets
     * it to 20dp.
     */
    public int defaultMargin;
    public RowListener listener;
    public Context context;

    public RowGroupView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.setting_background_color);
        // The cast truncates: density 2.0 gives 40, and 2.625 gives 52.5, stored as 52.
        defaultMargin = (int) (20.0f * context.getResources().getDisplayMetrics().density);
        setRadius(15);
    }

    /**
     * Fallback mapping from row type to view; any other row type yields null, which rebuildRows
     * turns into IllegalArgumentException.
     */
    public final RowView createRowViewFor(RowItem row) {
        if (row instanceof TitleRowItem) {
            return new IconRowView(context);
        }
        if (row instanceof ToggleRowItem) {
            return new ToggleRowView(context);
        }
        if (row instanceof VersionRowItem) {
            return new TextRowView(context);
        }
        if (row instanceof PlainRowItem) {
            return new PlainRowView(context);
        }
        return null;
    }

    /**
     * Copies values only; nothing is drawn until rebuildRows. The listener set here is handed to
     * every row view built later.
     */
    public final void bind(RowGroupConfig config, RowListener listener) {
        this.config = config;
        this.rows = config.rows;
        this.titleColor = config.titleColor;
        this.titleSize = config.titleSize;
        this.titleTypeface = config.titleTypeface;
        this.showDividers = config.showDividers;
        this.backgroundRes = config.backgroundColor;
        this.cornerRadius = config.cornerRadius;
        this.dividerColor = config.dividerColor;
        this.bottomPadding = config.bottomPadding;
        this.leftPadding = config.leftPadding;
        this.leftMargin = config.leftMargin;
        this.rightMargin = config.rightMargin;
        this.listener = listener;
    }

    public final void rebuildRows() {
        // Clearing first lets rebuildRows run again without duplicating rows or dividers.
        removeAllViews();
        if (!TextUtils.isEmpty(null)) {
            Context context = this.context;
            LayoutInflater.from(context).inflate(R.layout.widget_group_header, this);
            TextView textView = (TextView) findViewById(R.id.tv_group_header);
            if (WindowUtils.isRtlLocale(context)) {
                textView.setGravity(5);
            }
            int i = this.titleColor;
            if (i > 0) {
                textView.setTextColor(getResources().getColor(i));
            }
            int i2 = this.titleSize;
            if (i2 > 0) {
                textView.setTextSize(2, i2);
            }
            Typeface typeface = this.titleTypeface;
            if (typeface != null) {
                textView.setTypeface(typeface);
            }
            textView.setText(null);
            int i3 = this.leftPadding;
            if (i3 > 0) {
                this.defaultMargin = VersionTracker.dpToPx(getContext(), i3);
            }
            int dpToPx = VersionTracker.dpToPx(getContext(), 16.0f);
            textView.setPadding(this.defaultMargin, dpToPx, this.defaultMargin, VersionTracker.dpToPx(getContext(), this.bottomPadding));
        }
        // A non-positive backgroundRes keeps the current background, which starts as
        // setting_background_color from the constructor.
        int i4 = this.backgroundRes;
        if (i4 > 0) {
            setBackgroundResource(i4);
        }
        setRadius(this.cornerRadius);
        // The default is written back into the field, so it stays in place for later rebuilds
        // until bind copies a new value.
        if (this.dividerColor == -1) {
            this.dividerColor = R.color.default_line_color;
        }
        // Resolved once before the loop and shared by every divider.
        int color = getResources().getColor(this.dividerColor);
        if (rows != null && this.rows.size() > 0) {
            int i5 = 0;
            while (i5 < rows.size()) {
                RowItem row = (RowItem) rows.get(i5);
                RowGroupConfig rowGroupConfig = this.config;
                // Group-wide defaults only fill values the row left unset
                int i6 = rowGroupConfig.rowTitleSize;
                // Example: rowTitleSize 18 sets a row whose titleSize is 0 to 18, while a row
                // already at 14 keeps 14. A row color counts as set when it is not -1, and only
                // positive config colors are copied.
                if (i6 > 0 && row.titleSize == 0) {
                    row.titleSize = i6;
                }
                int i7 = rowGroupConfig.rowTitleColor;
                if (i7 > 0 && row.titleColor == -1) {
                    row.titleColor = i7;
                }
                Typeface typeface2 = rowGroupConfig.rowTitleTypeface;
                if (typeface2 != null && row.titleTypeface == null) {
                    row.titleTypeface = typeface2;
                }
                int i8 = rowGroupConfig.rowSubTitleSize;
                if (i8 > 0 && row.subTitleSize == 0) {
                    row.subTitleSize = i8;
                }
                int i9 = rowGroupConfig.rowSubTitleColor;
                if (i9 > 0 && row.subTitleColor == -1) {
                    row.subTitleColor = i9;
                }
                Typeface typeface3 = rowGroupConfig.rowSubTitleTypeface;
                if (typeface3 != null && row.subTitleTypeface == null) {
                    row.subTitleTypeface = typeface3;
                }
                int i10 = rowGroupConfig.rowRightSize;
                if (i10 > 0 && row.rightSize == 0) {
                    row.rightSize = i10;
                }
                int i11 = rowGroupConfig.rowRightColor;
                if (i11 > 0 && row.rightColor == -1) {
                    row.rightColor = i11;
                }
                Typeface typeface4 = rowGroupConfig.rowRightTypeface;
                if (typeface4 != null && row.rightTypeface == null) {
                    row.rightTypeface = typeface4;
                }
                // Unlike the style values, leftPadding and rowMinHeight overwrite the row's own
                // value whenever they are positive; leftPadding becomes the row's horizontal
                // padding.
                int i12 = rowGroupConfig.leftPadding;
                if (i12 > 0) {
                    row.paddingHorizontal = i12;
                }
                int i13 = rowGroupConfig.rowMinHeight;
                if (i13 > 0) {
                    row.minHeight = i13;
                }
                // A custom factory is tried first. Its null result falls through to
                // createRowViewFor, and the exception is thrown only if both give null.
                RowGroupConfig.RowFactory rowFactory = rowGroupConfig.rowFactory;
                if (rowFactory != null) {
                    RowView createRowView = rowFactory.createRowView(row);
                    if (createRowView == null) {
                        createRowView = createRowViewFor(row);
                    }
                    if (createRowView == null) {
                        throw new IllegalArgumentException("you forget to initialize the right RowView with ".concat(row.getClass().getSimpleName()));
                    }
                    // The view id is the row id, so row ids must differ within one card for
                    // findViewById to tell rows apart.
                    createRowView.setId(row.id);
                    createRowView.setOnRowChangedListener(this.listener);
                    createRowView.bind(row);
                    addView(createRowView);
                } else {
                    RowView createRowViewFor = createRowViewFor(row);
                    if (createRowViewFor == null) {
                        throw new IllegalArgumentException("you forget to initialize the right RowView with ".concat(row.getClass().getSimpleName()));
                    }
                    createRowViewFor.setId(row.id);
                    createRowViewFor.setOnRowChangedListener(this.listener);
                    createRowViewFor.bind(row);
                    addView(createRowViewFor);
                }
                // Divider params are full width and 0.5dp high. A non-negative margin is taken as
                // dp, e.g. leftMargin 16 gives 16dp, while -1 uses defaultMargin, which is already
                // in pixels.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, VersionTracker.dpToPx(getContext(), 0.5f));
                int i14 = this.leftMargin;
                layoutParams.leftMargin = i14 >= 0 ? VersionTracker.dpToPx(getContext(), i14) : this.defaultMargin;
                int i15 = this.rightMargin;
                layoutParams.rightMargin = i15 >= 0 ? VersionTracker.dpToPx(getContext(), i15) : this.defaultMargin;
                if (this.showDividers) {
                    // No divider after the last row
                    if (i5 != this.rows.size() - 1) {
                        View view = new View(this.context);
                        view.setBackgroundColor(color);
                        addView(view, layoutParams);
                    }
                }
                i5++;
            }
        }
    }
}
