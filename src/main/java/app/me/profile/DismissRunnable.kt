/*
 * Runnable that dismisses the given LoginDialog when it runs, for example after a posted delay.
 */
package app.me.profile

class DismissRunnable(val dialog: LoginDialog) : Runnable {
    override fun run() {
        dialog.dismiss()
    }
}
