package app.settings.rows;

import app.settings.base.RowItem;

/**
 * A row with a title and a trailing SwitchCompat.
 */
public final class ToggleRowItem extends RowItem {

    public int titleResId;
    /**
     * Shown on the switch when bound. A tap reports this value as-is; the row view never flips it.
     */
    public boolean checked;

    public ToggleRowItem(int id) {
        super(id);
    }
}
