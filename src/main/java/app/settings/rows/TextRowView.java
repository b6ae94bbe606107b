/*
 * Shows a VersionRowItem's version string in one TextView. inflateLayout inflates the layout and
 * finds the view, bind sets the text and any style the item carries, and a tap sends the item's id
 * to the listener.
 */
package app.settings.rows;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.settings.base.RowItem;
import app.settings.base.RowView;
import zalnoren.bratenia.cyritro.sleep.R;

/**
 * Renders a {@link VersionRowItem} as a single {@link TextView}
 * inflated from {@code widget_text_row}.
 */
public final class TextRowView extends RowView implements View.OnClickListener {

    public TextView text;

    public TextRowView(Context context) {
        super(context);
    }

    @Override
    public final void inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.widget_text_row, this);
        text = findViewById(R.id.text);
    }

    @Override
    public final void bind(RowItem item) {
        this.item = (VersionRowItem) item;
        VersionRowItem versionRowItem = (VersionRowItem) item;

        text.setText(versionRowItem.version);

        // Only the title style fields apply here; a size of 0 and a color of -1 leave the layout's
        // own style.
        if (versionRowItem.titleSize > 0) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, versionRowItem.titleSize);
        }
        if (versionRowItem.titleColor >= 0) {
            text.setTextColor(getResources().getColor(versionRowItem.titleColor));
        }
        if (versionRowItem.titleTypeface != null) {
            text.setTypeface(versionRowItem.titleTypeface);
        }

        setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The id comes from the item, which VersionRowItem's constructor sets to R.id.me_version.
        if (listener != null) {
            listener.onRowClicked(((VersionRowItem) item).id);
        }
    }
}
