package app.settings.base;

import android.graphics.Typeface;

/**
 * One row of a settings list. Its id becomes the row view's id and is what clicks report. Sizes of
 * 0 and colours of -1 are unset.
 */
public class RowItem {

    public int id;
    public int minHeight;
    public int paddingHorizontal;
    public int titleSize;
    public int titleColor = -1;
    public Typeface titleTypeface;
    public int subTitleSize;
    public int subTitleColor = -1;
    public Typeface subTitleTypeface;
    public int rightSize;
    public int rightColor = -1;
    public Typeface rightTypeface;

    public RowItem(int id) {
        this.id = id;
    }
}
