/*
 * A feedback form that checks the typed text and then hands it to an email app. If no email app
 * can take it, the text goes to a generic plain-text share.
 */
package zalnoren.bratenia.cyritro.sleep.me.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.Toast
import base.BaseActivity
import zalnoren.bratenia.cyritro.sleep.R

/** Feedback: the typed message goes out by e-mail (or, with no mail app, by the share sheet); an empty one is refused. */
class FeedbackActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_feedback

    override fun initView() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val input = findViewById<EditText>(R.id.et_feedback)
        findViewById<android.view.View>(R.id.btn_send).setOnClickListener {
            // Trimming means a message made only of spaces counts as empty and gets the tip
            // instead.
            val message = input.text.toString().trim()
            if (message.isEmpty()) {
                Toast.makeText(this, R.string.feedback_empty_tip, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            send(message)
            // The screen closes right after the send intent starts, so the typed text is not kept
            // once it leaves.
            finish()
        }
    }

    private fun send(message: String) {
        val subject = getString(R.string.app_name) + " " + getString(R.string.feedback)
        // A "mailto:" ACTION_SENDTO matches only email apps, and the recipient, subject and body
        // ride along as extras.
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(FEEDBACK_EMAIL))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, message)
        try {
            startActivity(mail)
        } catch (e: ActivityNotFoundException) {
            // The fallback sends only the subject and text, without the recipient, through a
            // system chooser.
            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, message), null))
        }
    }

    /**
     * The up arrow just closes this screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        const val FEEDBACK_EMAIL = "feedback@app.example"
    }
}
