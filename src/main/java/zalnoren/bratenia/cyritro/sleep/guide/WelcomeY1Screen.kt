/*
 * Lays out the Y1 welcome as a full-screen column on the guide background, padded 24 dp, with one
 * full-width button at its bottom that calls the view model's start.
 */
package zalnoren.bratenia.cyritro.sleep.guide

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import viewmodel.WelcomeViewModel
import zalnoren.bratenia.cyritro.sleep.R

/** The Y1 welcome: its start button goes on to the guide. */
@Composable
fun WelcomeY1Screen(activity: WelcomeY1Activity) {
    // Scoped to the activity's store, so the same instance survives recompositions and is the one
    // the activity itself gets.
    val viewModel: WelcomeViewModel = viewModel(activity)
    Column(
        Modifier.fillMaxSize().background(colorResource(R.color.guide_background)).padding(24.dp),
        verticalArrangement = Arrangement.Bottom,
    ) {
        // The method reference hands start over as the handler, so it runs only on a tap, never
        // during composition.
        Button(onClick = viewModel::start, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.iap_continue))
        }
    }
}
