package app.settings.rows;

import android.content.Context;

import app.settings.base.RowItem;
import app.settings.base.RowView;

/** The view of a {@link PlainRowItem}: an empty row that takes the item's id. */
public class PlainRowView extends RowView {

    public PlainRowView(Context context) {
        super(context);
    }

    @Override
    public void bind(RowItem item) {
        this.item = item;
        bindCommon();
    }
}
