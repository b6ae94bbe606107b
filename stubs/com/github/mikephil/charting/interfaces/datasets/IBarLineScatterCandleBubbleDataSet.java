// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IBarLineScatterCandleBubbleDataSet<T extends Entry> extends IDataSet<T> {
}
