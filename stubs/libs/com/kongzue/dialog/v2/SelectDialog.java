// Stand-in for kongzue dialog v2's SelectDialog: a two-button android.app.AlertDialog.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class SelectDialog {

    public static void show(Context context, String title, String msg,
                            String okButtonCaption, DialogInterface.OnClickListener okButtonClickListener,
                            String cancelButtonCaption, DialogInterface.OnClickListener cancelButtonClickListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(okButtonCaption, okButtonClickListener)
                .setNegativeButton(cancelButtonCaption, cancelButtonClickListener)
                .show();
    }
}
