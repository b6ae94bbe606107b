package app.settings.rows;

import app.settings.base.RowItem;
import zalnoren.bratenia.cyritro.sleep.R;

/**
 * A row that displays the app version as plain text.
 *
 * <p>Rendered by {@link TextRowView}.
 */
public final class VersionRowItem extends RowItem {

    /** The version text to display. */
    public String version;

    /**
     * The id is fixed, so every version row gets the same view id.
     */
    public VersionRowItem() {
        super(R.id.me_version);
    }
}
