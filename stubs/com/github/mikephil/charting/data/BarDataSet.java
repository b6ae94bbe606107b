// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/** Bars: x is the highlight alpha, y the shadow colour. */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    public int x = 120;
    public int y = Color.rgb(215, 215, 215);

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
        c = Color.BLACK;
    }

    public BarDataSet(String label, List<BarEntry> entries) {
        this(entries, label);
    }

    @Override
    public int j() {
        return Color.BLACK;
    }

    @Override
    public float q() {
        return 0f;
    }

    @Override
    public int I() {
        return y;
    }

    @Override
    public boolean X() {
        return false;
    }

    @Override
    public int Q() {
        return 1;
    }

    @Override
    public int U() {
        return x;
    }
}
