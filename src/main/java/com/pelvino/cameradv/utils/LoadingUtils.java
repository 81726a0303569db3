package com.pelvino.cameradv.utils;

import android.app.Activity;
import android.content.Context;

import com.pelvino.cameradv.widget.LoadingDialog;

/**
 * The spinning "loading" dialog (widget.LoadingDialog, layout dialog_loading, style
 * LoadingDialogStyle) that screens show around camera commands.
 */
public class LoadingUtils {

    public static LoadingDialog createLoadingDialog(Context context) {
        return new LoadingDialog(context);
    }

    /**
     * Shows the dialog unless it is null, already showing, or its Activity is going away.
     */
    public static void showDialog(LoadingDialog dialog) {
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        Context context = dialog.getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        dialog.show();
    }

    /**
     * Dismisses the dialog only while it shows: LoadingDialog.dismiss needs the views that the
     * first show() creates.
     */
    public static void closeDialog(LoadingDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
