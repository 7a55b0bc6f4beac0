package com.example.lwyread.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {
    /** Shows a dialog with an OK button that runs listener (which may be null) and returns it. */
    public AlertDialog create(Context context, String title, String message,
                              DialogInterface.OnClickListener listener, boolean cancelable) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", listener).setCancelable(cancelable).show();
    }
}
