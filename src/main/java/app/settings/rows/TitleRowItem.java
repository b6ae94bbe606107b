package app.settings.rows;

import app.settings.base.RowItem;

/**
 * A plain title-only row with no icon and no description.
 */
public final class TitleRowItem extends RowItem {

    public int       titleResId; // string resource for title if set, otherwise uses `title`
    public String    title;

    /**
     * The id becomes the view id and is passed to the click callback.
     */
    public TitleRowItem(int id) {
        super(id);
    }
}
