/*
 * Shared Compose pieces and formatting for the result pages. They provide a title row whose back
 * icon finishes the hosting activity, a clickable icon, and a label-and-figure row with a colour
 * swatch. Helpers format whole numbers through FloatFormatter and minutes as hours plus minutes.
 * The pages paint PageBackground themselves and stack these rows in a column.
 */
package zalnoren.bratenia.cyritro.sleep.statistics.activity

import android.app.Activity
import android.content.Context
import androidx.annotation.DrawableRes
import format.FloatFormatter
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import zalnoren.bratenia.cyritro.sleep.R

/** The result pages' parts: the back row with the page's title, and a label with its figure. */
internal val PageBackground = Color(0xFF14162B)

@Composable
internal fun TitleRow(activity: Activity, title: String) {
    Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // Back finishes the given activity directly, without saving any state.
        ResultIcon(R.drawable.result_back, stringResource(R.string.result_back)) { activity.finish() }
        Spacer(Modifier.width(16.dp))
        Text(title, color = Color.White, fontSize = 20.sp)
    }
}

@Composable
internal fun ResultIcon(@DrawableRes icon: Int, description: String, onClick: () -> Unit) {
    // The clickable area is the 24 dp image itself; the description goes to accessibility
    // services.
    Image(painterResource(icon), description, Modifier.size(24.dp).clickable(onClick = onClick))
}

@Composable
internal fun FigureRow(label: String, figure: String, color: Color = Color.White) {
    // SpaceBetween keeps the label group at the left edge and the figure at the right.
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A Spacer with a background serves as the 10 dp colour square; with the default
            // colour it is a white square.
            Spacer(Modifier.size(10.dp).background(color))
            Spacer(Modifier.width(8.dp))
            Text(label, color = Color.White)
        }
        Text(figure, color = Color.White)
    }
}

/** A whole number as the user's locale writes it. */
internal fun number(value: Int): String = FloatFormatter.format(value)

/** Minutes as hours and minutes, e.g. "7 h 5 m". */
internal fun minutesLabel(context: Context, minutes: Int): String =
    number(minutes / 60) + " " + context.getString(R.string.time_hour) + " " +
        number(minutes % 60) + " " + context.getString(R.string.abbre_minute)
