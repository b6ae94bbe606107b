/*
 * Shows a confirmation prompt asking whether the user is done, built in Compose and returned as
 * the dialog's view. It has a bold question line and two equal-width buttons. The filled gradient
 * button closes the dialog and ends the hosting activity. The outlined button only closes the
 * dialog, so the user stays where they were.
 */
package zalnoren.bratenia.cyritro.sleep.music.dialog

import databinding.DialogBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.framework.base.b_2
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.music.vm.MeditationViewModel
import theme.dialogBackground
import ui.composeView

class MeditationQuitDialog : b_2() {
    lateinit var binding: DialogBinding
    private val viewModel: MeditationViewModel by viewModels()

    /**
     * Supplies the style resource used as this dialog's theme, so any window-level look comes from
     * that style rather than from the Compose code below.
     */
    override fun getTheme(): Int {
        return R.style.MeditationQuitDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The whole layout is composed inside composeView and handed back as the dialog's root
        // view, so onCreateView never inflates an XML layout.
        return composeView {
            // Only the two top corners are rounded by 24dp and the bottom corners stay square; the
            // panel spans the full available width.
            Surface(
                Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(24.dp, 24.dp, 0.dp, 0.dp),
                color = dialogBackground
            ) {
                Column(Modifier.padding(horizontal = 24.dp, vertical = 32.dp)) {
                    Text(
                        text = getString(R.string.done_now),
                        color = androidx.compose.ui.graphics.Color(0xFF1E1E1E),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 20.sp
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    // Both buttons take weight 1f, so they split what is left after the 12dp
                    // spacer evenly. For example, on a 360dp-wide surface the column padding
                    // leaves 312dp, minus 12dp gives 300dp, so each button is 150dp wide.
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // Dismiss runs before finishing the activity. The safe call on activity
                        // means that when the dialog is no longer attached, only the dismiss takes
                        // effect.
                        PrimeButton(
                            modifier = Modifier.weight(1f),
                            text = getString(R.string.yes),
                            textSize = 16.78887.sp,
                            height = 44.dp,
                            roundCorner = 12.dp,
                            textColor = androidx.compose.ui.graphics.Color.White,
                            gradient = androidx.compose.ui.graphics.Brush.linearGradient(
                                listOf(
                                    androidx.compose.ui.graphics.Color(0xFF918CFF),
                                    androidx.compose.ui.graphics.Color(0xFF4B46D9)
                                )
                            ),
                            gradientOffsetY = 44f,
                            gradientOffsetX = 320f,
                            translatePercent = 3.346f,
                            hasShadow = true,
                            onClick = {
                                dismiss()
                                activity?.finish()
                            }
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                        // This is an outlined variant with a transparent fill and a light grey
                        // stroke. Its click only dismisses the dialog, so the activity keeps
                        // running.
                        PrimeButton(
                            modifier = Modifier.weight(1f),
                            text = getString(R.string.cancel),
                            textSize = 16.78887.sp,
                            height = 44.dp,
                            roundCorner = 12.dp,
                            textColor = androidx.compose.ui.graphics.Color(0xFF949494),
                            backgroundColor = androidx.compose.ui.graphics.Color.Transparent,
                            strokeWidth = 2f,
                            strokeColor = androidx.compose.ui.graphics.Color(0xFFDEDEDE),
                            translatePercent = 1f,
                            onClick = { dismiss() }
                        )
                    }
                }

            }
            LaunchedEffect(Unit) {
            }
        }
    }
}
