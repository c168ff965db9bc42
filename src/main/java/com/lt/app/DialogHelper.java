package com.lt.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class DialogHelper {

    /**
     * Shows an alert with the message and an OK button, without a title when title is null.
     */
    public static void showDialog(Context context, String title, String message, DialogInterface.OnDismissListener onDismiss) {
        // OK has no listener of its own, so closing by OK, back or a touch outside all reach
        // onDismiss.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
