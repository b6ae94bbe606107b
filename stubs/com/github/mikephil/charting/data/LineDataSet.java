// Stand-in for MPAndroidChart (not served here): written from this app's calls only.
// Member names are the ones the app's code calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A line: C its mode, D circle colours, H cubic intensity, J draw circles; u/v draw the highlight
 * lines; line width and circle radius via v0/w0.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    public boolean u = true;
    public boolean v = true;
    public Mode C = Mode.LINEAR;
    public List<Integer> D = new ArrayList<>();
    public int E = Color.WHITE;
    public float F = Utils.c(8f);
    public float G = Utils.c(4f);
    public float H = 0.2f;
    public boolean I = true;
    public boolean J = true;
    public boolean K = false;
    public float L = Utils.c(2.5f);
    public int N = Color.rgb(140, 234, 255);

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
        D.add(Color.rgb(140, 234, 255));
    }

    public LineDataSet(String label, List<Entry> entries) {
        this(entries, label);
    }

    /** Line width in dp. */
    public void v0(float width) {
        L = Utils.c(Math.max(0.2f, Math.min(10f, width)));
    }

    /** Circle radius in dp. */
    public void w0(float radius) {
        if (radius >= 1f) {
            F = Utils.c(radius);
        }
    }

    @Override
    public int p() {
        return E;
    }

    @Override
    public boolean h0() {
        return J;
    }

    @Override
    public float C() {
        return F;
    }

    @Override
    public float k0() {
        return G;
    }

    @Override
    public boolean n0() {
        return I;
    }

    @Override
    public float u() {
        return H;
    }

    @Override
    public boolean D() {
        return K;
    }

    @Override
    public boolean o0() {
        return C == Mode.STEPPED;
    }

    @Override
    public float m() {
        return L;
    }

    @Override
    public int a() {
        return D.size();
    }

    @Override
    public int c0(int index) {
        return D.get(index % D.size());
    }

    @Override
    public int s() {
        return N;
    }

    @Override
    public boolean t0() {
        return u;
    }

    @Override
    public boolean u0() {
        return v;
    }
}
