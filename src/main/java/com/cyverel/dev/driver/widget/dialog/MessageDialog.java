/*
 * Confirmation helper. Each getDialog call builds and shows a new AlertDialog with a title, a
 * message and two buttons. The listener is read when a button is clicked rather than when the
 * dialog is built, so seteditDialogListener can be called before or after getDialog. With no
 * listener set, either button only closes the dialog.
 */
package com.cyverel.dev.driver.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认对话框：确定调用 sure()，取消调用 cancel()
 */
public class MessageDialog {
    private final Context context;
    private MessageDialogListener listener;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public MessageDialog getDialog(Context context, String title, String message) {
        // Returns this so calls can be chained. Closing with back or an outside touch cancels the
        // dialog without calling sure or cancel.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.sure();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.cancel();
                        }
                    }
                })
                .show();
        return this;
    }

    public void seteditDialogListener(MessageDialogListener listener) {
        this.listener = listener;
    }

    public interface MessageDialogListener {
        void sure();

        void cancel();
    }
}
