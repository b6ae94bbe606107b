package app.settings.rows;

/**
 * Listener for row interactions.
 */
public interface RowListener {

    /**
     * Called when any non-toggle row is tapped.
     *
     * @param rowId the id of the tapped row.
     */
    void onRowClicked(int rowId);

    /**
     * Called when the user taps a {@link ToggleRowItem} row.
     *
     * @param rowId the id of the tapped row.
     * @param newValue the row's {@link ToggleRowItem#checked} value at the time of the tap.
     */
    void onToggleChanged(int rowId, boolean newValue);

}
