package app.settings.rows;

import app.settings.base.RowItem;

/** A row without a view type of its own: the group shows it as a {@link PlainRowView}. */
public class PlainRowItem extends RowItem {

    public PlainRowItem(int id) {
        super(id);
    }
}
