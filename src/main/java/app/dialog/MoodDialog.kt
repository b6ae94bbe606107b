package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialog
import databinding.DialogMoodBinding

/** Asks how the sleeper feels on waking: three moods (0, 1, 2); cancelling answers -1. */
class MoodDialog(context: Context) : AppCompatDialog(context) {
    val binding: DialogMoodBinding = DialogMoodBinding.inflate(LayoutInflater.from(context))

    /** Hears the chosen mood (the journal's mood row). */
    var moodListener: ((Any?) -> Unit)? = null

    /** Hears the chosen mood (the wake-up screen). */
    var onSelected: ((Int) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.firstMoodView.setOnClickListener { it.post(ZeroResultRunnable(this)) }
        binding.secondMoodView.setOnClickListener { it.post(OneResultRunnable(this)) }
        binding.thirdMoodView.setOnClickListener { onResult(2) }
        setOnCancelListener(DialogCancelListener(this))
    }

    fun onResult(mood: Int) {
        moodListener?.invoke(mood)
        onSelected?.invoke(mood)
        if (mood != -1) dismiss()
    }
}
