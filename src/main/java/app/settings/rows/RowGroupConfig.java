/*
 * Holds the styling and row list for one settings group. RowGroupView.bind copies the group-level
 * fields, and rebuildRows pushes the row* defaults into each row. Sizes use 0 and colors, paddings
 * and margins use -1 to mean unset, and colors are resource ids.
 */
package app.settings.rows;

import android.graphics.Typeface;

import java.util.ArrayList;

import app.settings.base.RowItem;
import app.settings.base.RowView;
import zalnoren.bratenia.cyritro.sleep.R;

public final class RowGroupConfig {

    /**
     * Optional; when it is null, or returns null for a row, RowGroupView falls back to its own
     * mapping from row type to view.
     */
    public RowFactory rowFactory;
    public ArrayList<RowItem> rows;
    public int titleColor = -1;
    public Typeface titleTypeface = null;
    public int titleSize;
    public int rowTitleSize = 0;
    public int rowTitleColor = -1;

    public Typeface rowTitleTypeface = null;
    public int rowSubTitleSize = 0;
    public int rowSubTitleColor = -1;
    public Typeface rowSubTitleTypeface = null;
    public int rowRightSize = 0;
    public int rowRightColor = -1;
    public Typeface rowRightTypeface = null;
    public int backgroundColor = R.color.setting_background_color;
    public int cornerRadius;
    public boolean showDividers = false;
    public int dividerColor = -1;
    public boolean rowsEnabled = true;
    public int leftPadding = -1;
    public int rowMinHeight = -1;
    public final int bottomPadding;
    public int leftMargin;
    public int rightMargin;

    public RowGroupConfig() {
        bottomPadding = 16;
        leftMargin = -1;
        rightMargin = -1;
    }

    /**
     * The list is created on first use, so rows stays null for a group with no rows.
     */
    public final void addRow(RowItem row) {
        if (rows == null) {
            rows = new ArrayList<>();
        }
        rows.add(row);
    }

    public interface RowFactory {
        RowView createRowView(RowItem row);
    }
}
