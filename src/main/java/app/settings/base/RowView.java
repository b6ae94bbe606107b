package app.settings.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.settings.rows.RowListener;

/**
 * A row's view. The constructor inflates its layout through the hook that the subclass overrides
 * (inflateLayout, or inflateView / initLayout); bind shows a {@link RowItem}.
 */
public abstract class RowView extends LinearLayout {

    public Context context;
    public Context mContext;
    public RowItem item;
    public RowListener listener;

    public RowView(Context context) {
        this(context, null, 0);
    }

    public RowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.mContext = context;
        inflateLayout();
    }

    public void inflateLayout() {
        inflateView();
        initLayout();
    }

    public void inflateView() {
    }

    public void initLayout() {
    }

    /** Called by the subclasses once their layout is inflated. */
    public void initView() {
        setOrientation(HORIZONTAL);
    }

    public abstract void bind(RowItem item);

    /** What every row does with its item: the view takes the row's id. */
    public void bindCommon() {
        if (item != null) {
            setId(item.id);
        }
    }

    public void setOnRowChangedListener(RowListener listener) {
        this.listener = listener;
    }

    public String getContent() {
        return "";
    }
}
