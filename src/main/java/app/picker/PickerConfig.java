package app.picker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import app.wheel.WheelGroup;
import com.contrarywind.view.WheelView;

/** What a wheel picker shows and how: as a dialog or over a container, its content layout, wheels' look and first choices. */
public class PickerConfig {
    /** The page whose own content layout the picker shows. */
    public static class FragmentHolder {
        public Fragment fragment;
    }

    /** Told of the three wheels' choices when the picker is confirmed. */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int option1, int option2, int option3, View view);
    }

    public Context context;
    public boolean isDialog;
    public ViewGroup container;
    public FragmentHolder fragmentHolder;
    public int layoutId;
    public int backgroundColor = -1;
    public WheelGroup.OnItemSelectedListener itemSelectedListener;
    public int visibleItemCount = 9;
    public Typeface typeface = Typeface.MONOSPACE;
    public int dividerColor = -2763307;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    public float lineSpacingMultiplier = 1.6f;
    public int centerTextColor = -14013910;
    public int initialOption1;
    public int initialOption2;
    public int initialOption3;
    public OnOptionsSelectListener listener;

    public PickerConfig(Context context) {
        this.context = context;
    }
}
