/*
 * Looks up the marker view's score text view each time it is called.
 */
package app.chart

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import zalnoren.bratenia.cyritro.sleep.R

class ScoreTextProvider(val chart : SleepMarkerView) : () -> AppCompatTextView {

    override fun invoke(): AppCompatTextView {
        // The cast throws if tv_score is missing or is not an AppCompatTextView.
        return chart.findViewById<View>(R.id.tv_score) as AppCompatTextView
    }
}
