/*
 * An AlertDialog with a title, a message, and Yes and No buttons that both report to the same
 * click listener.
 */
package com.android.library.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks a yes/no question. Both buttons reach the listener with this dialog.
 */
public class YesNoDialog extends AlertDialog {

    public YesNoDialog(Context context, DialogInterface.OnClickListener listener, int titleRes, String message) {
        // Resolves the title string resource and delegates to the String constructor.
        this(context, listener, context.getString(titleRes), message);
    }

    public YesNoDialog(Context context, DialogInterface.OnClickListener listener, String title, String message) {
        super(context);
        setTitle(title);
        setMessage(message);
        // The listener tells the two buttons apart by its which argument, BUTTON_POSITIVE or
        // BUTTON_NEGATIVE.
        setButton(BUTTON_POSITIVE, "Yes", listener);
        setButton(BUTTON_NEGATIVE, "No", listener);
    }
}
