package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

import androidx.appcompat.app.j_2;

import app.permission.PermissionDialogController;

/**
 * Abstract themed dialog base that holds icon and row views and a PermissionDialogController.
 * Subclasses bind the views in bindViews and handle taps in onClick.
 */
public abstract class ThemeDialogBase extends j_2 {
    public PermissionDialogController adapter;
    public ImageView firstIcon;
    public TableRow firstRow;
    public ImageView fourthIcon;
    public ImageView secondIcon;
    public TableRow secondRow;
    public ImageView thirdIcon;

    public ThemeDialogBase(Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract void bindViews();

    public abstract void onClick(View view);
}
