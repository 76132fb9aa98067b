/*
 * Builds alert dialogs from a title, message and cancelable flag: createDialog returns the builder
 * unshown so callers can add their own buttons, and showMessageDialog adds one positive button and
 * shows it.
 */
package com.raltalia.library.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class DialogUtils {

    public static AlertDialog.Builder createDialog(Context context, String title, boolean cancelable, String message) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setCancelable(cancelable)
                .setMessage(message);
    }

    /**
     * An empty button text shows no button; the dialog is then closed by back or an outside tap
     * when cancelable.
     */
    public static void showMessageDialog(Context context, String title, boolean cancelable, String message,
                                         String button, DialogInterface.OnClickListener listener) {
        // The listener runs on the button press, and a positive button click also dismisses the
        // dialog.
        createDialog(context, title, cancelable, message)
                .setPositiveButton(button, listener)
                .show();
    }
}
