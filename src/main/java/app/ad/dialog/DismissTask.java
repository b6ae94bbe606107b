/*
 * A Runnable that closes the given LoadingDialog when it runs. It does nothing if the dialog is no
 * longer showing, so a late post is harmless.
 */
package app.ad.dialog;

public final class DismissTask implements Runnable {
    public final LoadingDialog dialog;

    public DismissTask(LoadingDialog loadingDialog) {
        this.dialog = loadingDialog;
    }

    @Override
    public final void run() {
        LoadingDialog loadingDialog = this.dialog;
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
