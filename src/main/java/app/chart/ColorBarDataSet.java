/*
 * Bar data set that colours each bar by comparing its value with the set's largest value and
 * smallest non-zero value. Both are found once in the constructor and read by G. mode picks a
 * two-colour or a three-colour scheme from the inherited list a.
 */
package app.chart;

import com.github.mikephil.charting.data.BarDataSet;

import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

public final class ColorBarDataSet extends BarDataSet {
    public int extraCount;
    public final List<BarEntry> entries;
    public final int mode;
    public float maxValue = 0f;
    // Lowest non-zero value
    public float minValue = 0f;
    public ColorBarDataSet(int mode, ArrayList<BarEntry> entries) {
        super("" + mode, entries);
        this.mode = mode;
        this.entries = entries;
        // Needs at least one entry. maxValue starts at 0 and only grows, so all-negative data
        // leaves it at 0.
        minValue = entries.get(0).a;
        for (int i = 0; i < this.entries.size(); i++) {
            maxValue = Math.max(maxValue, this.entries.get(i).a);
            if (minValue == 0f) minValue = this.entries.get(i).a;
            if (this.entries.get(i).a != 0f)
                minValue = Math.min(minValue, this.entries.get(i).a);
        }
    }
    // The highest bar gets a highlight colour; modes 0 and 4 also mark the lowest non-zero bar
    @Override
    public final int G(int index) {
        float y = entries.get(index).a;
        float maxValue = this.maxValue;
        float minValue = this.minValue;
        int i = this.mode;
        if (i != 0 && i != 4) {
            if (maxValue == minValue || minValue == 0f) {
                return extraCount > 1 ? this.a.get(1) : this.a.get(0);
            }
            return y == maxValue ? this.a.get(1) : this.a.get(0);
        } else {
            // Example in mode 0 with values 0, 3, 1, 5: 5 gets a.get(2), 1 gets a.get(1), and 0
            // and 3 get a.get(0). All-zero or all-equal data takes this first branch.
            if (maxValue == minValue || minValue == 0f) {
                return this.a.get(0);
            }
            if (y == maxValue) {
                return this.a.get(2);
            }
            return y == minValue ? this.a.get(1) : this.a.get(0);
        }
    }
}
